/*
 * checkIsShow can only be set inside this class, and list is read-only and empty.
 */
package com.dratemex.model

class CheckPassWordModel {
    var checkIsShow: Int = 0
        private set
    val list: List<PasswrodModel> = emptyList()
}
