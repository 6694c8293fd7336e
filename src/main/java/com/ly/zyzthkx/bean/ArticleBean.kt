/*
 * Immutable record pairing an integer id and hot_num with a title string.
 */
package com.ly.zyzthkx.bean

data class ArticleBean (
        val hot_num: Int,
        val id: Int,
        val title: String
)
