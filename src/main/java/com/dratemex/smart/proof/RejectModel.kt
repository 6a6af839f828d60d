/*
 * A group of reject tags under one heading; tags starts empty, never null.
 */
package com.dratemex.smart.proof

/**
 * @Pcodecf: 联动标二级列表数据
 */
class RejectModel {
    var groupName: String = ""
    var tags: MutableList<RejectTagModel> = arrayListOf()
}
