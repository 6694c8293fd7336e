/*
 * Unwraps server replies: code 200 yields data, 401 throws TokenExpiredException, and any other
 * code, such as 500, throws ApiErrorException, each carrying msg.
 */
package com.ly.zyzthkx.base

/** The server's envelope around every answer. */
data class BaseResponse<T>(val code: Int, val msg: String?, val data: T?) {

    /** The data of a successful answer; a failure code becomes the matching exception. */
    fun unwrap(): T = when (code) {
        SUCCESS -> data as T
        TOKEN_EXPIRED -> throw TokenExpiredException(msg)
        else -> throw ApiErrorException(msg)
    }

    companion object {
        const val SUCCESS = 200
        const val TOKEN_EXPIRED = 401
    }
}
