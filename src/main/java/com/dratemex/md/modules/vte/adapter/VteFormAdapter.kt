/*
 * Renders a VTE scoring form with one row per ScoringItemModel. Each row has a title and a
 * flex-wrapping nested list of its options drawn by VteFromCheckAdapter. Tapping an option changes
 * selected or itemContent on the shared ScoringItemValueModel objects, refreshes the affected
 * chips and fires selectCallBack so the owner can react. scoringAlertVoList, risk and totalScore
 * are held for callers, and convert never reads them.
 */
package com.dratemex.md.modules.vte.adapter

import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.dratemex.md.modules.vte.callback.SelectedCallBack
import com.dratemex.model.ScoringAlertModel
import com.dratemex.model.ScoringItemModel
import com.dratemex.model.ScoringItemValueModel
import com.dratemex.nurseinternet.R
import com.cyrorel.lib.xpopup.XPopup

class VteFormAdapter : BaseQuickAdapter<ScoringItemModel, BaseViewHolder>(R.layout.adapter_vte_form_item) {

    /**
     * The default callback does nothing, so taps still work before a real callback is assigned.
     */
    var selectCallBack: SelectedCallBack = object : SelectedCallBack {
        override fun selected() {
        }
    }

    var scoringAlertVoList: List<ScoringAlertModel> = listOf()

    var risk = ""

    var totalScore = "0"

    override fun convert(helper: BaseViewHolder, item: ScoringItemModel) {

        helper.setText(R.id.tvTab, item.itemName)

        val v = helper.getView<RecyclerView>(R.id.rvCheckList)

        // A fresh inner adapter, layout manager and listener are made on every bind, so a recycled
        // row never keeps another item's listener. Selection state lives only in the models.
        val adapter = VteFromCheckAdapter()
        v.adapter = adapter
        val manager = FlexboxLayoutManager(this.mContext)
        manager.flexDirection = FlexDirection.ROW
        //按正常方向换行
        manager.flexWrap = FlexWrap.WRAP
        manager.alignItems = AlignItems.STRETCH
        v.layoutManager = manager

        adapter.setNewData(item.scoringItemValueVoList)

        // The listener captures this row's item, so item.itemType decides how a tap is handled.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter1, view, position ->

            val d = adapter1.getItem(position) as ScoringItemValueModel
            //1、单选 2、多选 3、单行文本
            if (TextUtils.equals(item.itemType, "1")){

                // For single choice, every other option is cleared before the tapped one is
                // toggled, so tapping the selected option leaves none selected. For example, with
                // option 0 selected, a tap on option 2 clears 0 and selects 2.
                adapter.data.forEachIndexed { index, scoringItemValueModel ->
                    if (index != position) {
                        scoringItemValueModel.selected = false
                        adapter1.notifyItemChanged(index)
                    }
                }
                d.selected = !d.selected
                adapter1.notifyItemChanged(position)
                selectCallBack.selected()
            } else if (TextUtils.equals(item.itemType, "2") || TextUtils.equals(item.itemType, "4")) {
                d.selected = !d.selected
                adapter1.notifyItemChanged(position)
                selectCallBack.selected()
            } else if (TextUtils.equals(item.itemType, "3")) {
                // The text type opens an input dialog prefilled with the current content. The
                // model changes only when the dialog is confirmed.
                XPopup.Builder(mContext).asInputConfirm(d.itemDisplay, "", d.itemContent, "请输入文本内容") {
                    text ->
                    d.itemContent = text
                    adapter1.notifyItemChanged(position)
                    selectCallBack.selected()
                }.show()
            }

        }

    }
}
