/*
 * Wraps a list of CategoriesBean items in a single immutable value.
 */
package com.ly.zyzthkx.bean

data class CategoriesListBean (
    val list: List<CategoriesBean>
)
