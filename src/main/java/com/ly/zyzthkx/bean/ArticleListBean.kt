/*
 * Holds one list of ArticleBean items with current_page, last_page, per_page and total counts.
 */
package com.ly.zyzthkx.bean

data class ArticleListBean (
        val current_page: Int,
        val last_page: Int,
        val list: List<ArticleBean>,
        val per_page: Int,
        val total: Int
)
