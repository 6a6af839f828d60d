/*
 * Holds one ward patient row for an expandable list: order, dispensing and checking counts arrive
 * as strings and are read through integer and fallback getters, while the patient's advice items
 * form the child rows. The IExpandable and MultiItemEntity methods give the adapter a fixed type
 * and level, the expanded flag and adviceList as children. Every sub-item helper reads or edits
 * that same adviceList.
 */
package com.dratemex.model

import android.text.TextUtils

import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

open class PatientModel_Nurse : PatientModel(), MultiItemEntity, IExpandable<DoctorAdviceModel_Nurse> {
    //是否展开
    var mExpandable = false
    /**
     * 主要诊断
     */
    var mainDiagName: String? = ""
    /**
     * 住院日
     */
    var inHosDay: String? = ""
    /**
     * 医嘱总数
     */
    var orderTotalCount: String? = ""
    /**
     * 医嘱执行总数
     */
    var orderExecCount: String? = ""
    /**
     * 病区患者-病人姓名
     */
    var patName: String? = ""
    /**
     * 病区患者-病人年龄
     */
    var ageName: String? = ""


    /**
     * 病区患者-待配液数
     */
    var dispensingTotalCount: String? = ""
    /**
     * 病区患者-未配液数
     */
    var noDispensingCount: String? = ""
    /**
     * 病区患者-已配液数
     */
    var dispensingedCount: String? = ""


    /**
     * 病区患者-已审核配液数
     */
    var auditDispensingedCount: String? = ""
    /**
     * 病区患者-待核对数
     */
    var checkTotalCount: String? = ""
    /**
     * 病区患者-已核对数
     */
    var checkedCount: String? = ""
    /**
     * 病区患者-未核对数
     */
    var noCheckCount: String? = ""


    /**
     * Null or empty text gives 0, otherwise Integer.parseInt; e.g. "12" gives 12, while
     * non-numeric text such as "3a" throws NumberFormatException.
     */
    val parseCheckTotalCount: Int?
        get() = if (TextUtils.isEmpty(checkTotalCount)) 0 else Integer.parseInt(checkTotalCount!!)

    val parseDispensingTotalCount: Int?
        get() = if (TextUtils.isEmpty(dispensingTotalCount)) 0 else Integer.parseInt(dispensingTotalCount!!)

    val parseCheckCount: Int?
        get() = if (TextUtils.isEmpty(checkedCount)) 0 else Integer.parseInt(checkedCount!!)


    val parseDispensingCount: Int?
        get() = if (TextUtils.isEmpty(dispensingedCount)) 0 else Integer.parseInt(dispensingedCount!!)

    val parseAuditTotalCount: Int?
        get() = if (TextUtils.isEmpty(dispensingedCount)) 0 else Integer.parseInt(dispensingedCount!!)

    val parseAuditCount: Int?
        get() = if (TextUtils.isEmpty(auditDispensingedCount)) 0 else Integer.parseInt(auditDispensingedCount!!)

    /**
     * Unlike the parse getters, a null field throws here through !!, and an empty string yields
     * "0".
     */
    val auditTotalCount: String
        get() = if (dispensingedCount!!.isNotEmpty()) dispensingedCount as String else "0"

    val auditExecCount: String
        get() = if (auditDispensingedCount!!.isNotEmpty()) auditDispensingedCount as String else "0"

    // 依次取医嘱数、配液数、核对数中第一个非空的值
    val totalCount: String
        get() = when {
            // E.g. orderTotalCount "" and dispensingTotalCount "8" give "8"; all three empty give
            // "", and a null field reached in the chain throws.
            orderTotalCount!!.isNotEmpty() -> orderTotalCount as String
            dispensingTotalCount!!.isNotEmpty() -> dispensingTotalCount as String
            checkTotalCount!!.isNotEmpty() -> checkTotalCount as String
            else -> ""
        }

    /**
     * Uses the same order as totalCount, with dispensingedCount and checkedCount as the done
     * counts for the second and third steps.
     */
    val execCount: String
        get() = when {
            orderExecCount!!.isNotEmpty() -> orderExecCount as String
            dispensingedCount!!.isNotEmpty() -> dispensingedCount as String
            checkedCount!!.isNotEmpty() -> checkedCount as String
            else -> ""
        }


    var dripNurse: Drip_Nurse? = Drip_Nurse()
    var isSign: String? = ""//0未签药 1已签药
    var seriousFlag = ""//0一般 1输液 2重症
    var isSkinTestAndAllergenRecord = "" // 是否是皮试和过敏
    var skinTestList: List<SkinTestHintModel> = emptyList() //皮试提示列表
    var allergenRecordList: List<AllergenRecordModel> = emptyList() //过敏记录列表

    var patId: String? = ""
    var infusionChannelType: String = "1" // 输液通道标志 1 一号通道，2 二号通道
    var isLastDay = ""//0否1是  随院日是否最后一天
    //扫码返回的明细结果
    var scanCodeResult: ScanCodeResultModel = ScanCodeResultModel()

    var bedOrderNo = ""
    var isSickroom = ""//0否1是 是否是单人间
    var sickroomId = ""//单人间病区Id
    var roomNo = ""//单人间病区名称
    var patWardId = ""
    var unitDeptId = ""
    var unitDeptName = ""

    // 对应的创建诊断的list
    var inHosDiagnosisList: List<HosDiagnosisModel>? = ArrayList()
    // 对应的归属于该诊断的医嘱的list
    var adviceList: MutableList<DoctorAdviceModel_Nurse>? = ArrayList()

    var selected: Boolean? = false//非转换实体字段
    var hasScan: Boolean? = false//非转换实体字段


    /**
     * True only when adviceList is non-null and has at least one element.
     */
    fun hasSubItem() = adviceList?.run { adviceList!!.size > 0 } ?: false
    /**
     * Returns the same list instance that the add and remove helpers below edit.
     */
    override fun getSubItems(): List<DoctorAdviceModel_Nurse>? = adviceList
    override fun isExpanded(): Boolean = mExpandable
    fun setSubItems(list: MutableList<DoctorAdviceModel_Nurse>) {
        adviceList = list
    }
    override fun setExpanded(expanded: Boolean) {
        mExpandable = expanded
    }
    override fun getItemType(): Int = 0
    override fun getLevel(): Int = 0
    /**
     * Returns null for an absent or empty list or a position past the end; e.g. with size 3,
     * position 3 gives null.
     */
    fun getSubItem(position: Int): DoctorAdviceModel_Nurse? =
            if (hasSubItem() && position < adviceList!!.size) adviceList?.get(position) else null

    /**
     * Gives -1 when the list is null or lacks the item; matching uses the item's equals.
     */
    fun getSubItemPosition(subItem: DoctorAdviceModel_Nurse): Int = adviceList?.run { adviceList!!.indexOf(subItem) } ?: -1
    /**
     * Creates the list first if it was set to null, so adding never fails on a null list.
     */
    fun addSubItem(subItem: DoctorAdviceModel_Nurse) {
        if (adviceList == null) adviceList = ArrayList()
        adviceList!!.add(subItem)
    }
    fun addSubItems(subItem: List<DoctorAdviceModel_Nurse>) {
        if (adviceList == null) adviceList = ArrayList()
        adviceList!!.addAll(subItem)
    }
    /**
     * Always installs a new list holding copies of the given references, so later edits to the
     * argument's list don't reach this patient.
     */
    fun setNewSubItems(subItem: List<DoctorAdviceModel_Nurse>) {
        adviceList = ArrayList()
        adviceList!!.clear()
        adviceList!!.addAll(subItem)
    }
    operator fun contains(subItem: DoctorAdviceModel_Nurse): Boolean = adviceList?.contains(subItem) ?: false
    fun removeSubItem(subItem: DoctorAdviceModel_Nurse): Boolean = adviceList?.run { adviceList!!.remove(subItem) } ?: false
    /**
     * Leaves the list unchanged and returns false for a null list or an index outside 0 until
     * size.
     */
    fun removeSubItem(position: Int): Boolean {
        adviceList?.run {
            if (position >= 0 && position < adviceList!!.size) {
                adviceList!!.removeAt(position)
                return true
            }
        }
        return false
    }

    /**
     * Two patients match only when both patInHosCode and patInHosId agree; with a null other, the
     * result is true only if both fields of this are null.
     */
    fun equals(other: PatientModel_Nurse?): Boolean {
        return this.patInHosCode == other?.patInHosCode && this.patInHosId == other?.patInHosId
    }

}
