/*
 * Plain holder of three read-only strings, each empty by default.
 */
package com.dratemex.aiass

//AiAssPatModel
class AiAssPatModel {
    val pageUrl: String = ""/*跳转页地址*/
    val inPatName: String = ""/*患者姓名*/
    val bedNo: String = ""/*床位号*/
}
