/*
 * Holds a single count as a string, which stays empty until set.
 */
package com.dratemex.model

class TodoWorkModel {
     var total=""//未执行医嘱未校对的所有数
}
