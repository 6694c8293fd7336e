/*
 * Adapts a nullable error message into onFailure on a ResultCallback typed for SysConfigBean.
 */
package com.ly.zyzthkx.base

import com.ly.zyzthkx.bean.SysConfigBean

class SysConfigFailure(
    private val call: ResultCallback<SysConfigBean>
) : (String?) -> Unit {

    override fun invoke(msg: String?) {
        call.onFailure(msg)
    }
}
