/*
 * Sends the temp request with an identifier kept in MMKV under "randomStr". If no value is stored
 * yet, it creates a new MD5 hex value and saves it, so later calls reuse the same value.
 */
package com.ly.zyzthkx.base

import com.ly.zyzthkx.bean.TempBean
import com.tencent.mmkv.MMKV
import java.security.MessageDigest
import java.util.UUID

class TempRequest(
    private val model: BaseViewModel
) {
    suspend operator fun invoke(): BaseResponse<TempBean> {

        val randomStr = MMKV.defaultMMKV().getString("randomStr", "")
        var sendStr = ""
        if (randomStr?.isEmpty() == true) {
            // first use: store the MD5 hex of the current time followed by a random UUID
            val timeStr = System.currentTimeMillis().toString()
            val salt = UUID.randomUUID().toString()
            val md5Str = MessageDigest.getInstance("MD5")
                .digest((timeStr + salt).toByteArray())
                .joinToString("") { "%02x".format(it) }
            MMKV.defaultMMKV().putString("randomStr", md5Str)
            sendStr = md5Str
        } else {
            sendStr = randomStr.toString()
        }


        return model.apiService.temp(sendStr)
    }
}
