/*
 * Immutable record of a title, content text and integer hot_num, with no id field.
 */
package com.ly.zyzthkx.bean

data class ArticleInfoBean (
    val title:String,
    val content:String,
    val hot_num:Int
)
