/*
 * Category record whose isSelected is the only mutable field and defaults to false.
 */
package com.ly.zyzthkx.bean

data class CategoriesBean (
        val id: Int,
        val name: String,
        val pic: String,
        val pid: Int,
        var isSelected: Boolean = false
)
