/*
 * Pairs a token string with a guid string as one immutable value.
 */
package com.ly.zyzthkx.bean

data class DeviceBean (
    val token: String,
    val guid: String
)
