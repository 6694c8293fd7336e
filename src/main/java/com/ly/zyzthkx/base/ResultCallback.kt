/*
 * Implemented inline by each screen and handed to BaseViewModel's single-result calls.
 */
package com.ly.zyzthkx.base

/** The outcome of one server call: its data, or the error message. */
interface ResultCallback<T> {
    fun onSuccess(result: T)

    fun onFailure(msg: String?)
}
