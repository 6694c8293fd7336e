/*
 * Calls sysConfig on the view model's API service and returns its BaseResponse of SysConfigBean
 * unchanged.
 */
package com.ly.zyzthkx.base

import com.ly.zyzthkx.bean.SysConfigBean

class SysConfigRequest(
    private val model: BaseViewModel
) {

    suspend operator fun invoke(): BaseResponse<SysConfigBean> {
        return model.apiService.sysConfig()
    }

}
