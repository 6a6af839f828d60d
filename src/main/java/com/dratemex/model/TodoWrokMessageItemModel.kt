/*
 * Identifies one patient in a to-do message by bed, ids and name.
 */
package com.dratemex.model

class TodoWrokMessageItemModel {
    var bedNo=""
    var patId=""
    var patInHosCode=""
    var patInHosId=""
    var patName=""
}
