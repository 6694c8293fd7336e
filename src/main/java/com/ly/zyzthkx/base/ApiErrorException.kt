package com.ly.zyzthkx.base

/** The server answered with a failure code; the message is the server's. */
open class ApiErrorException(message: String?) : Exception(message)

/** The server no longer knows the session's user. */
class TokenExpiredException(message: String?) : ApiErrorException(message)
