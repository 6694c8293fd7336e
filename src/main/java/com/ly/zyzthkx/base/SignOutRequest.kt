/*
 * Makes the API service's signOut call, which takes no arguments, and returns its response.
 */
package com.ly.zyzthkx.base

class SignOutRequest(
    private val model: BaseViewModel
) {

    suspend operator fun invoke(): BaseResponse<EmptyResult> {
        return model.apiService.signOut()
    }

}
