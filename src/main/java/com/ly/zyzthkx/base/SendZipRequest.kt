/*
 * Calls sendZip on the API service with the stored id and type, and returns its response
 * unchanged.
 */
package com.ly.zyzthkx.base

class SendZipRequest(
    private val model: BaseViewModel,
    private val id: String,
    private val type: String
) {

    suspend operator fun invoke(): BaseResponse<EmptyResult> {
        return model.apiService.sendZip(id, type)
    }

}
