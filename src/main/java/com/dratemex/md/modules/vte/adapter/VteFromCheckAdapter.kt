/*
 * Draws one option chip of a VTE form item. A text-type option shows its label and entered text,
 * and any other option shows its label alone. A selected non-text option gets a red background
 * with white text, and every other chip is grey-outlined with dark text.
 */
package com.dratemex.md.modules.vte.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dratemex.model.ScoringItemValueModel
import com.dratemex.nurseinternet.R
import com.cyrorel.lib.core.utils.HResUtils

class VteFromCheckAdapter : BaseQuickAdapter<ScoringItemValueModel, BaseViewHolder>(R.layout.adapter_vte_form_check_item) {
    override fun convert(helper: BaseViewHolder, item: ScoringItemValueModel) {
        if (TextUtils.equals(item.itemType, "3")) {
            helper.setText(R.id.tvCheckItem, item.itemDisplay + ":" + item.itemContent)
        } else {
            helper.setText(R.id.tvCheckItem, item.itemDisplay)
        }

        // Text options are never highlighted, even when their selected flag is set, because their
        // content is their state.
        helper.setBackgroundRes(R.id.tvCheckItem, if (item.selected && !TextUtils.equals(item.itemType, "3"))
            R.drawable.shape_round_red
        else
            R.drawable.shape_round_gray_stroke)
        helper.setTextColor(R.id.tvCheckItem, HResUtils.getIntColor(if (item.selected && !TextUtils.equals(item.itemType, "3"))
            R.color.white
        else
            R.color.blacktext9))

    }
}
