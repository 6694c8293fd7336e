/*
 * Holds an email string and a tel string together as one immutable value.
 */
package com.ly.zyzthkx.bean

data class Contact (
        val email: String,
        val tel: String
)
