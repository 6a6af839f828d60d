/*
 * Shows detail rows, each made of a tab name and a line of values built from SugeryDetailMapValue
 * entries. Entries with no phone number are shown as dark text. Entries with a phone number are
 * shown in blue, followed by a phone icon, and tapping the name opens the dialer.
 */
package com.dratemex.md.modules.scheduledSurgery.adapter

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import com.annimon.stream.Stream
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dratemex.md.modules.scheduledSurgery.model.SugeryDetailMap
import com.dratemex.md.modules.scheduledSurgery.model.SugeryDetailMapValue
import com.dratemex.nurseinternet.R
import com.cyrorel.lib.core.HLibrary
import com.cyrorel.lib.core.utils.HResUtils

class SurgeryDetailAdapter :
    BaseQuickAdapter<SugeryDetailMap, BaseViewHolder>(R.layout.adapter_scheduled_surgery_detail) {
    override fun convert(helper: BaseViewHolder, sugeryDetailMap: SugeryDetailMap) {
        helper.setText(R.id.tvTabName, sugeryDetailMap.startStr)
        // Needed so the ClickableSpans made by getIconSpanStr receive taps.
        helper.getView<TextView>(R.id.tvTabValue).movementMethod = LinkMovementMethod.getInstance()
        helper.setText(R.id.tvTabValue,getSpanStr(sugeryDetailMap.mapList))
    }

    /**
     * index counts the entries actually appended, so the two-space separator goes only between
     * entries; values ["A", "", "B"] give "A  B".
     */
    fun getSpanStr(strList: List<SugeryDetailMapValue>): SpannableStringBuilder {
        var textSpanned = SpannableStringBuilder()
        var index = 0
        Stream.of(strList).forEach {
            if (!TextUtils.isEmpty(it.strString)) {
                if (index > 0) {
                    textSpanned.append("  ")
                }
                index++
                if (TextUtils.isEmpty(it.phoneStr)) {
                    textSpanned.append(getTextSpanStr(it.strString!!, R.color.blacktext2))
                } else {
                    textSpanned.append(getIconSpanStr(it.strString!!, it.phoneStr!!, R.color.bluetext2))
                }
            }
        }
        return textSpanned
    }

    /**
     * Returns a SpannableString; it is appended into the builder like any other CharSequence.
     */
    fun getTextSpanStr(str: String, colorId: Int): SpannableString {
        if (TextUtils.isEmpty(str)) {
            return SpannableString("")
        }
        val strSpannableString = SpannableString(str)
        strSpannableString.setSpan(ForegroundColorSpan(HResUtils.getIntColor(colorId)), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return strSpannableString
    }

    fun getIconSpanStr(str: String, phone: String, colorId: Int): SpannableStringBuilder {
        if (TextUtils.isEmpty(str)) {
            return SpannableStringBuilder("")
        }
        val spannedString = SpannableStringBuilder(str)
        // The click span covers only the name, so tapping the icon added after it does not dial.
        spannedString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                    HLibrary.getLastActivity().startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannedString.setSpan(ForegroundColorSpan(HResUtils.getIntColor(colorId)), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The two appended characters are placeholders; the ImageSpan over exactly those two
        // positions draws the call icon in their place, so the span range must match the appended
        // length.
        spannedString.append("图标")
        spannedString.setSpan(ImageSpan(HResUtils.getDrawable(R.drawable.ic_mvp_call_phone)), str.length, str.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannedString
    }
}
