/*
 * Binds one scheduled-surgery record into a list row: time, room and table, a status badge,
 * patient details, and lists of doctors, anaesthetists and nurses. Each staff line is built by
 * getSpanStr, which starts with a label and appends each non-empty name in colour, separated by
 * two spaces. Anaesthetist names go through the phone-aware overload, which makes each name a
 * tappable span that opens the dialer. setState turns the numeric apply status into a badge label
 * and a tint for the badge background.
 */
package com.dratemex.md.modules.scheduledSurgery.adapter

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.annimon.stream.Stream
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dratemex.md.modules.scheduledSurgery.model.SurgeryDetailModel
import com.dratemex.nurseinternet.R
import com.cyrorel.lib.core.HLibrary
import com.cyrorel.lib.core.utils.HResUtils

/**
 * BaseQuickAdapter calls convert once per visible record, so every view in the row is rewritten on
 * each bind and nothing carries over from a recycled row.
 */
class ScheduledSurgeryAdapter : BaseQuickAdapter<SurgeryDetailModel, BaseViewHolder>(R.layout.adapter_surgery) {
    override fun convert(helper: BaseViewHolder, surgery: SurgeryDetailModel) {
        helper.setText(R.id.tvTime, surgery.trulyOperTime)
        // An empty room name shows the placeholder "无" rather than a bare label, unlike the staff
        // lines, which simply drop empty entries.
        helper.setText(
            R.id.tvRoom, getSpanStr(
                "间:", listOf(
                    if (TextUtils.isEmpty(
                            surgery.roomName
                        )
                    ) "无" else surgery.roomName
                ), R.color.blacktext2
            )
        )
        helper.setText(
            R.id.tvTable, getSpanStr(
                "台:", listOf(
                    if (!TextUtils.isEmpty(
                            surgery.operTimes
                        )
                    ) surgery.operTimes else "无"
                ), R.color.blacktext2
            )
        )
        setState(helper, surgery.applyStatus)
        //病人
        helper.setText(R.id.tvPatName, surgery.patName)
        helper.setText(R.id.tvSex, surgery.sexName)
        helper.setText(R.id.tvAge, surgery.patAge)
        helper.setText(R.id.tvBed, "${surgery.bedNo}床")
        helper.setText(R.id.tvCode, surgery.patInHosCode)
        helper.setText(R.id.tvDept, surgery.patDeptName)
        helper.setText(R.id.tvSurgeryName, surgery.surgery)
        // Registers taps on the patient block as child clicks, so a child-click listener set on
        // this adapter receives them.
        helper.addOnClickListener(R.id.rlPat)

        // Empty doctor slots are skipped; if all seven are empty, only the label is shown.
        helper.setText(
            R.id.tvSurgeryDoc, getSpanStr(
                "手术医生",
                listOf(
                    surgery.doctorName,
                    surgery.doctorOneName,
                    surgery.doctorTwoName,
                    surgery.doctorThreeName,
                    surgery.doctorFourName,
                    surgery.doctorFiveName,
                    surgery.doctorSixName
                )
                , R.color.blacktext2
            )
        )

        helper.setText(R.id.tvAnaesthesia, surgery.anes)

        // Set before the text so the ClickableSpans built for the anaesthetists respond to taps;
        // the other rows hold no clickable spans.
        helper.getView<TextView>(R.id.tvAnaesthesiaDoc).movementMethod = LinkMovementMethod.getInstance()

        // Names and phone numbers are paired by position; a name whose phone is empty is left out
        // entirely rather than shown as plain text.
        helper.setText(
            R.id.tvAnaesthesiaDoc, getSpanStr(
                "麻醉医生",
                listOf(
                    surgery.anesDocName,
                    surgery.anesDocOneName,
                    surgery.anesDocTwoName,
                    surgery.anesDocThreeName,
                    surgery.anesDocFourName
                ), listOf(
                    surgery.anesDocPhoneNumber,
                    surgery.anesDocOnePhoneNumber,
                    surgery.anesDocTwoPhoneNumber,
                    surgery.anesDocThreePhoneNumber,
                    surgery.anesDocFourPhoneNumber
                )
                , R.color.bluetext2
            )
        )

        helper.setText(
            R.id.tvApparatusNurse, getSpanStr(
                "器械护士",
                listOf(surgery.scrubNurseOneName, surgery.scrubNurseTwoName),
                R.color.blacktext2
            )
        )

        helper.setText(
            R.id.tvRoundNurse, getSpanStr(
                "巡回护士",
                listOf(surgery.circuNurseOneName, surgery.circuNurseTwoName, surgery.circuNurseThreeName),
                R.color.blacktext2
            )
        )
    }

    /**
     * Starts from the label and, for each non-empty entry, appends two spaces and the coloured
     * name; for example "间:" with [null, "A"] gives "间:  A", with only "A" coloured.
     */
    fun getSpanStr(startStr: String, strList: List<String?>, colorRes: Int): SpannableStringBuilder {
        val textSpanned = SpannableStringBuilder(startStr)
        Stream.of(strList).forEach {
            if (!TextUtils.isEmpty(it)) {
                textSpanned.append("  ")
                textSpanned.append(getTextSpanStr(it!!, colorRes))
            }
        }
        return textSpanned
    }

    /**
     * phoneList is read by the index of strList, so it must be at least as long as strList.
     */
    fun getSpanStr(
        startStr: String, strList: List<String?>, phoneList: List<String>, colorRes: Int
    ): SpannableStringBuilder {
        val textSpanned = SpannableStringBuilder(startStr)
        Stream.of(strList).forEachIndexed { index, s ->
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(phoneList[index])) {
                textSpanned.append("  ")
                textSpanned.append(getIconSpanStr(s!!, phoneList[index], colorRes))
            }
        }
        return textSpanned
    }

    /**
     * Gives back the name with a click span over its full length plus a colour span; an empty name
     * gives an empty builder.
     */
    fun getIconSpanStr(str: String, phone: String, colorId: Int): SpannableStringBuilder {
        if (TextUtils.isEmpty(str)) {
            return SpannableStringBuilder("")
        }
        val spannedString = SpannableStringBuilder(str)
        spannedString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                    HLibrary.getLastActivity().startActivity(intent)
                } catch (e: Exception) {
                    // Failures, such as no app able to handle the dial intent, are printed and the
                    // tap does nothing.
                    e.printStackTrace()
                }
            }
        }, 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannedString.setSpan(ForegroundColorSpan(HResUtils.getIntColor(colorId)), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannedString
    }

    /**
     * Plain coloured text with no click handling; an empty string gives an empty builder.
     */
    fun getTextSpanStr(str: String, colorId: Int): SpannableStringBuilder {
        if (TextUtils.isEmpty(str)) {
            return SpannableStringBuilder("")
        }
        val strSpannableString = SpannableStringBuilder(str)
        strSpannableString.setSpan(ForegroundColorSpan(HResUtils.getIntColor(colorId)), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return strSpannableString
    }

    /**
     * Maps the apply status code to a status label and its background colour.
     */
    fun setState(helper: BaseViewHolder, t: Int) {
        var status: String
        var color = ""
        // Any code up to 2, negatives included, counts as the first state; several codes share a
        // label, and an unlisted code gives an empty label while color stays empty.
        status = when (t) {
            in Int.MIN_VALUE..2 -> {
                color = "#FBA846"
                "未排班"
            }
            3 -> {
                color = "#00CF99"
                "麻已排"
            }
            6 -> {
                color = "#00CF99"
                "护已排"
            }
            9, 12, 15, 18, 21 -> {
                color = "#1E96FF"
                "准备手术"
            }
            24 -> {
                color = "#FBA846"
                "手术中"
            }
            27, 30, 33, 36, 39, 42, 45, 48, 51 -> {
                color = "#00CF99"
                "手术结束"
            }
            54 -> {
                color = "#BDBDBD"
                "取消手术"
            }
            57, 60 -> {
                color = "#BDBDBD"
                "撤销"
            }
            63, 66 -> {
                color = "#BDBDBD"
                "退回"
            }
            69 -> {
                color = "#BDBDBD"
                "作废"
            }
            72 -> {
                color = "#BDBDBD"
                "已归档"
            }
            else -> {
                ""
            }
        }
        helper.setText(R.id.tvStatus, status)
        // The tint is applied to the badge's existing background drawable, so the layout must give
        // tvStatus a background.
        helper.getView<TextView>(R.id.tvStatus).background.mutate().setTint(HResUtils.parseColor(color))
    }
}
