/*
 * Skin-test hint row for a multi-type list adapter, and its item type is always 0.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 皮试提示
 */
class SkinTestHintModel :MultiItemEntity{
    var orderName=""
    var skinTestResult=""
    override fun getItemType(): Int = 0

}
