/*
 * Requests a code for the stored phone number through the view model's API service.
 */
package com.ly.zyzthkx.base

class SendCodeRequest(
    private val model: BaseViewModel,
    private val phone: String
) {

    suspend operator fun invoke(): BaseResponse<EmptyResult> {
        return model.apiService.sendCode(phone)
    }

}
