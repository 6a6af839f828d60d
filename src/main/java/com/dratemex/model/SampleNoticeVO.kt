/*
 * Links an order id and name to its specimen-collection notice text.
 */
package com.dratemex.model

class SampleNoticeVO(var orderId: Long, //编号Id
                     var orderName: String, //医嘱名称
                     var sampleNotice: String) //标本注意事项
