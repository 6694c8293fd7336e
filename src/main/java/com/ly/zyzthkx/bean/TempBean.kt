/*
 * Wraps a single temp_id string as an immutable value.
 */
package com.ly.zyzthkx.bean

data class TempBean(
    val temp_id: String
)
