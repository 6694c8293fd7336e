/*
 * Immutable record of six fields: type, status, platform_name, app_id, space_mark and space_id.
 */
package com.ly.zyzthkx.bean

data class OpenOne (
        val type: String,
        val status: Int,
        val platform_name: String,
        val app_id: String,
        val space_mark: String,
        val space_id: String
)
