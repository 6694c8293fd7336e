/*
 * Describes a version by channel, version_no text, numeric version_code and an update description.
 */
package com.ly.zyzthkx.bean

data class NewVersion (
        val channel: String,
        val version_no: String,
        val version_code: Long,
        val update_description: String
)
