/*
 * Hands a received SysConfigBean directly to the wrapped callback's onSuccess, with no
 * transformation or checks.
 */
package com.ly.zyzthkx.base

import com.ly.zyzthkx.bean.SysConfigBean

class SysConfigSuccess(
    private val call: ResultCallback<SysConfigBean>
) : (SysConfigBean) -> Unit {

    override fun invoke(result: SysConfigBean) {
        call.onSuccess(result)
    }

}
