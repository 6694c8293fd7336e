/*
 * Wraps a single OpenOne value, with equality and copy generated by the data class.
 */
package com.ly.zyzthkx.bean

data class AdsConfig (
        val open_one: OpenOne
)
