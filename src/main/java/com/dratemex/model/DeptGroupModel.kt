/*
 * Expandable group of DeptModel children that reports item type 1 and level 1, with expansion
 * state kept by AbstractExpandableItem.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class DeptGroupModel : AbstractExpandableItem<DeptModel>(), MultiItemEntity, DeptModelSection {
    var hospitalId = ""
    var hospitalName = ""
    var groupId = ""
    var groupName = ""

    /**
     * Only forwards to the base class, so expansion works as inherited.
     */
    override fun isExpanded(): Boolean {
        return super.isExpanded()
    }

    override fun getItemType(): Int {
        return 1
    }

    override fun getLevel(): Int {
        return 1
    }
}
