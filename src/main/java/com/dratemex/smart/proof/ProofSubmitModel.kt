/*
 * Carries no data; item type 2 marks the submit-button row.
 */
package com.dratemex.smart.proof

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @Pcodecf: 复核页面顶部按钮
 */
class ProofSubmitModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 2
    }
}
