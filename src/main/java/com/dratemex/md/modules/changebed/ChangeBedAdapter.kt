/*
 * Binds each ChangeBedModel to an adapter_bed_item row, showing bed label, price and room, with
 * colors switched by the item's selected flag.
 */
package com.dratemex.md.modules.changebed

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dratemex.nurseinternet.R
import com.cyrorel.lib.core.utils.HResUtils
import java.math.BigDecimal

class ChangeBedAdapter : BaseQuickAdapter<ChangeBedModel, BaseViewHolder>(R.layout.adapter_bed_item) {
    override fun convert(helper: BaseViewHolder, item: ChangeBedModel) {
        // The patient name is appended only when a patient exists with a non-empty name: bedShowNo
        // 12 gives 12床(name), otherwise 12床.
        helper.setText(R.id.tvBed, if (item.patient != null && !TextUtils.isEmpty(item.patient.inPatName)) "${item.bedShowNo}床(${item.patient.inPatName})" else "${item.bedShowNo}床")
        // stripTrailingZeros drops trailing zeros, so 35.00 shows as ¥35; a non-numeric price
        // string throws NumberFormatException.
        helper.setText(R.id.rvPrice, "¥" + BigDecimal(item.price).stripTrailingZeros().toPlainString())
        // Selected rows are red with white text; unselected rows are white with dark bed text and
        // red price.
        helper.setBackgroundRes(R.id.rlMain, if (item.selected) R.color.redtext11 else R.color.white)
        helper.setTextColor(R.id.tvBed, HResUtils.getIntColor(if (item.selected) R.color.white else R.color.blacktext8))
        helper.setTextColor(R.id.rvPrice, HResUtils.getIntColor(if (item.selected) R.color.white else R.color.redtext11))
        helper.setText(R.id.tvRoom, item.roomNo)
    }
}
