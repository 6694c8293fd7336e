/*
 * Holds ad, contact and new-version settings as one immutable value.
 */
package com.ly.zyzthkx.bean

data class SysConfigBean(
    val ad: Ad,
    val contact: Contact,
    val newVersion: NewVersion
)
