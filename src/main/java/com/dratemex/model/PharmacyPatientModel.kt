/*
 * Models a patient header row in an expandable pharmacy list; it reports view type 1 and level 0
 * and offers patDrugList as its child rows, which the adapter can show or hide. Expansion state
 * lives only in mExpandable and changes only through setExpanded.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

class PharmacyPatientModel : MultiItemEntity, IExpandable<PharmacyPatentDrugModel> {
    var patDrugList: MutableList<PharmacyPatentDrugModel> = mutableListOf()
    var zyDispenseRecordIds: MutableList<String> = mutableListOf()  //中药收录ids，String类型
    var allRecordReceive: Boolean = false//是否全部已领取
    var patInHosCode: String = ""
    var bedNo: String = ""
    var sexName: String = ""
    var ageName: String = ""
    var patName: String = ""
    var inHosDay: String = ""
    var mainDiagName: String = ""
    var patInHosId: String = ""
    private var mExpandable: Boolean = false
    var selected: Boolean = false //是否被选择
    var chosen: Boolean = false // 是否选中
    override fun isExpanded(): Boolean {
        return mExpandable
    }

    override fun setExpanded(expanded: Boolean) {
        mExpandable = expanded
    }

    /**
     * Returns the list itself, not a copy, so later changes to patDrugList change the children
     * shown on expansion.
     */
    override fun getSubItems(): MutableList<PharmacyPatentDrugModel> {
        return patDrugList
    }

    override fun getItemType(): Int
    {
        return 1
    }

    override fun getLevel(): Int {
        return 0
    }
}
