/*
 * Shows one scheduled surgery's details in a bottom sheet. open() builds the popup on the last
 * activity, onCreate fills the header TextViews from the model, and setData turns the model into
 * labelled rows for SurgeryDetailAdapter. Each row pairs a label with a list of
 * SugeryDetailMapValue entries, so roles held by several people (doctors, anaesthetists, nurses)
 * share one row. The model sits in a public var but is read only when onCreate and setData run, so
 * changing it later shows nothing until setData is called again.
 */
package com.dratemex.md.modules.scheduledSurgery.popup

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dratemex.md.modules.scheduledSurgery.adapter.SurgeryDetailAdapter
import com.dratemex.md.modules.scheduledSurgery.model.SugeryDetailMap
import com.dratemex.md.modules.scheduledSurgery.model.SugeryDetailMapValue
import com.dratemex.md.modules.scheduledSurgery.model.SurgeryDetailModel
import com.dratemex.nurseinternet.R
import com.cyrorel.lib.core.HLibrary
import com.cyrorel.lib.xpopup.XPopup
import com.cyrorel.lib.xpopup.core.BottomPopupView
import com.cyrorel.lib.xpopup.util.XPopupUtils

import java.util.ArrayList

class SurgeryDetailPopup(context: Context, var surgery: SurgeryDetailModel) : BottomPopupView(context) {

    /**
     * Created with the popup so that onCreate can attach it to the RecyclerView before setData
     * fills it.
     */
    var mAdapter = SurgeryDetailAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.act_scheduled_surgery_detail
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvPatName).text = surgery.patName

        findViewById<TextView>(R.id.tvSex).text = surgery.sexName

        findViewById<TextView>(R.id.tvAge).text = surgery.patAge

        findViewById<TextView>(R.id.tvBed).text = surgery.bedNo + "床"

        findViewById<TextView>(R.id.tvCode).text = surgery.patInHosCode

        val recycler = findViewById<RecyclerView>(R.id.rvList)
        recycler.adapter = mAdapter
        // The layout manager takes its context from HLibrary.getLastActivity(), not from the
        // popup's own context.
        recycler.layoutManager = LinearLayoutManager(HLibrary.getLastActivity())

        // The rows are built once here, after the list is wired to the adapter.
        setData()

    }

    /**
     * Builds the rows in a fixed display order. setNewData replaces the adapter's whole list, so a
     * second call re-renders the rows instead of appending to them.
     */
    fun setData() {
        val values = ArrayList<SugeryDetailMap>()
        values.add(SugeryDetailMap("患者科室:",
                listOf(SugeryDetailMapValue(surgery.patDeptName))))
        values.add(SugeryDetailMap("手术时间:",
                listOf(SugeryDetailMapValue(surgery.trulyOperTime))))
        // The room and sequence fields fall back to a fixed placeholder when null or empty, since
        // TextUtils.isEmpty treats both the same. Other fields are passed through as they are,
        // even when empty.
        values.add(SugeryDetailMap("间:",
                listOf(SugeryDetailMapValue(if (TextUtils.isEmpty(surgery.roomName))"无"
                else surgery.roomName))))

        values.add(SugeryDetailMap("台:",
                listOf(SugeryDetailMapValue(
                        when {
                            TextUtils.isEmpty(surgery.operTimes) -> "无"
                            else -> surgery.operTimes
                        }
                ))))

        values.add(SugeryDetailMap("手术名称:",
                listOf(SugeryDetailMapValue(surgery.surgery))))
        // All seven doctor slots are always added, so empty names still become entries and the
        // adapter decides how they render.
        values.add(SugeryDetailMap("手术医生:",
                listOf(SugeryDetailMapValue(surgery.doctorName),
                        SugeryDetailMapValue(surgery.doctorOneName),
                        SugeryDetailMapValue(surgery.doctorTwoName),
                        SugeryDetailMapValue(surgery.doctorThreeName),
                        SugeryDetailMapValue(surgery.doctorFourName),
                        SugeryDetailMapValue(surgery.doctorFiveName),
                        SugeryDetailMapValue(surgery.doctorSixName))))
        values.add(SugeryDetailMap("麻醉方式:", listOf(SugeryDetailMapValue(surgery.anes))))
        // Only the anaesthetist entries carry a phone number as a second argument.
        values.add(SugeryDetailMap("麻醉医生:",
                listOf(SugeryDetailMapValue(surgery.anesDocName, surgery.anesDocPhoneNumber),
                        SugeryDetailMapValue(surgery.anesDocOneName, surgery.anesDocOnePhoneNumber),
                        SugeryDetailMapValue(surgery.anesDocTwoName, surgery.anesDocTwoPhoneNumber),
                        SugeryDetailMapValue(surgery.anesDocThreeName, surgery.anesDocThreePhoneNumber),
                        SugeryDetailMapValue(surgery.anesDocFourName, surgery.anesDocFourPhoneNumber))))
        values.add(SugeryDetailMap("器械护士:",
                listOf(SugeryDetailMapValue(surgery.scrubNurseOneName),
                        SugeryDetailMapValue(surgery.scrubNurseTwoName))))
        values.add(SugeryDetailMap("巡回护士:",
                listOf(SugeryDetailMapValue(surgery.circuNurseOneName),
                        SugeryDetailMapValue(surgery.circuNurseTwoName),
                        SugeryDetailMapValue(surgery.circuNurseThreeName))))

        mAdapter.setNewData(values)

    }


    /**
     * Caps the sheet at 85% of screen height, truncated by toInt. For example, a 2000 px screen
     * gives 1700 px.
     */
    override fun getMaxHeight(): Int {
        return ((XPopupUtils.getScreenHeight(context) * 0.85f).toInt())
    }

    companion object {
        @JvmStatic
        fun open(surgeryDetail: SurgeryDetailModel) {

            XPopup.Builder(HLibrary.getLastActivity())
                    .asCustom(SurgeryDetailPopup(HLibrary.getLastActivity(), surgeryDetail))
                    .show()

        }
    }
}
