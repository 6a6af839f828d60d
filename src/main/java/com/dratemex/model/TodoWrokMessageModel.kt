/*
 * Wraps a mutable, initially empty list of patient entries for to-do messages.
 */
package com.dratemex.model

class TodoWrokMessageModel {
    var extInfoToYiXinDTOS= mutableListOf<TodoWrokMessageItemModel>()
}
