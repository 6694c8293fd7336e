package com.ly.zyzthkx.base

import l4.ResultCallback
import z3.EmptyResult

class SendCodeFailure(
    private val call: ResultCallback<EmptyResult>
) : (String?) -> Unit {

    /**
     * The message may be null and is passed to onFailure unchanged.
     */
    override fun invoke(msg: String?) {
        call.onFailure(msg)
    }
}
