/*
 * Forwards a possibly null failure message to the onFailure method of a TempBean ResultCallback.
 */
package com.ly.zyzthkx.base

import com.ly.zyzthkx.bean.TempBean

class TempFailure(
    private val call: ResultCallback<TempBean>
) : (String?) -> Unit {

    override fun invoke(msg: String?) {
        call.onFailure(msg)
    }
}
