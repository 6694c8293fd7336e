/*
 * Forwards a failure message, which may be null, to the callback's onFailure.
 */
package com.ly.zyzthkx.base

class SendZipFailure(
    private val call: ResultCallback<EmptyResult>
) : (String?) -> Unit {

    override fun invoke(msg: String?) {
        call.onFailure(msg)
    }
}
