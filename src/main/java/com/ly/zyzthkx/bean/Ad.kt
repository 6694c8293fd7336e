/*
 * Holds a channel, version code, status and nested AdsConfig as one immutable value.
 */
package com.ly.zyzthkx.bean

data class Ad (
        val channel: String,
        val version_code: Long,
        val status: Int,
        val ads_config: AdsConfig
)
