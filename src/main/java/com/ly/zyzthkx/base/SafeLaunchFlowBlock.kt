/*
 * Runs a suspend request and passes its result to the success callback, or turns any thrown
 * exception into a message for the optional error callback.
 */
package com.ly.zyzthkx.base

class SafeLaunchFlowBlock(
    private val requestCall: suspend () -> Any?,
    private val successBlock: (Any?) -> Unit,
    private val errorBlock: ((String?) -> Unit)?,
    private val model: BaseViewModel
) {

    suspend operator fun invoke() {
        try {
            val result = requestCall()
            successBlock(result)
        } catch (e: TokenExpiredException) {
            // report the error, then send the user back to login
            errorBlock?.invoke(e.message)
            model.redirectToLogin()
        } catch (e: ApiErrorException) {
            errorBlock?.invoke(e.message)
        } catch (e: Exception) {
            // A general exception with a null message falls back to a fixed default text.
            errorBlock?.invoke(e.message ?: "未知错误")
        }
    }
}
