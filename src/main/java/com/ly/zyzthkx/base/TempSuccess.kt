/*
 * Passes the TempBean from a successful request straight into the callback's onSuccess.
 */
package com.ly.zyzthkx.base

import com.ly.zyzthkx.bean.TempBean

class TempSuccess(
    private val call: ResultCallback<TempBean>
) : (TempBean) -> Unit {

    override fun invoke(result: TempBean) {
        call.onSuccess(result)
    }

}
