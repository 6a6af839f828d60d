/*
 * Immutable triple linking a source string to its pinyin and initials.
 */
package com.dratemex.model

class PinYinModel(
    //拼音
    val pinyin: String,
    //拼音首字母
    val initials: String,
    //原符串
    val charStr: String
) {
}
