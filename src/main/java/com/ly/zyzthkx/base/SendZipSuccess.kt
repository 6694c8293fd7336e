/*
 * Passes the EmptyResult of a successful call straight to the callback's onSuccess.
 */
package com.ly.zyzthkx.base

class SendZipSuccess(
    private val call: ResultCallback<EmptyResult>
) : (EmptyResult) -> Unit {

    override fun invoke(result: EmptyResult) {
        call.onSuccess(result)
    }

}
