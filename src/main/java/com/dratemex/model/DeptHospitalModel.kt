/*
 * Represents a hospital as the top row of an expandable list. Its child rows are DeptGroupModel
 * items, and it always reports level 0 and item type 0.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class DeptHospitalModel : AbstractExpandableItem<DeptGroupModel>(),
        MultiItemEntity {

    var hospitalId: String = ""
    var hospitalName: String = ""

    override fun isExpanded(): Boolean {
        return super.isExpanded()
    }

    override fun getLevel(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return 0
    }
}
