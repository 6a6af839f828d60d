/*
 * A single reject tag whose toString returns tagName, so anything rendering it that way shows the
 * name.
 */
package com.dratemex.smart.proof

/**
 * @Pcodecf: 驳回一级tag
 */
class RejectTagModel {
    var id: String = ""
    var tagName: String = ""

    override fun toString(): String {
        return tagName
    }
}
