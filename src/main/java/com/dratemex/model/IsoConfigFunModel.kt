/*
 * Describes a configurable function entry that can nest further entries in funList, so entries
 * form a tree; both lists start empty but may be set to null.
 */
package com.dratemex.model

class IsoConfigFunModel {
    var funId=""
    var funKey=""
    var functionName=""
    var getIsoConfigUrlVoList: MutableList<IsoConfigUrlModel>? = mutableListOf()
    var funList: MutableList<IsoConfigFunModel>? = mutableListOf()

    var type = ""//区分分组还是单个  0 分组  1 单个
    var pageUrl=""
    var level=""
    var icon = ""
    var groupType = ""
    var groupSort=0
    var sort = ""
    var groupName = ""
    var openFlag = false

    /**
     * Leaves out funList and the layout fields.
     */
    override fun toString(): String {
        return "IsoConfigFunModel(funId=$funId, functionName=$functionName, funKey=$funKey, pageUrl=$pageUrl, getIsoConfigUrlVoList=$getIsoConfigUrlVoList)"
    }


}
