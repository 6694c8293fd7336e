/*
 * Holds a user's numeric id, phone and email as one immutable value.
 */
package com.ly.zyzthkx.bean

data class UserBean(
    val id: Int,
    val phone: String,
    val email: String
)
