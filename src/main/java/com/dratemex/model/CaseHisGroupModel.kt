/*
 * Top-level group row in an expandable multi-type list: it reports item type 0 and level 0, and
 * keeps its open state in mExpandable.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

class CaseHisGroupModel : MultiItemEntity, IExpandable<CaseHisModel> {
    var groupName = ""
    var parentMrType = ""
    var sort = ""//0 无父标题，1-3对应父标题
    var list: List<CaseHisModel> = arrayListOf()

    override fun getItemType() = 0

    override fun getLevel() = 0
    //展开
    var mExpandable = false
    override fun isExpanded() = mExpandable

    override fun setExpanded(expanded: Boolean) {
        mExpandable = expanded
    }
    /**
     * Children come straight from list, so replacing list changes what expanding shows.
     */
    override fun getSubItems() = list
}
