/*
 * Models one order row on the nursing side. It extends DoctorAdviceModel and implements
 * MultiItemEntity so a multi-type adapter from the BRVAH library can show it. Most fields are
 * strings that default to "", and coded flags are compared against the text "1". The remindInfo
 * and warningFlag getters both read the same four flags: highRiskFlag, narcosisFlag, spiritOneFlag
 * and spiritTwoFlag. Callers set the selected and hasScan fields and bump execTimes through
 * addExecTimes.
 */
package com.dratemex.model

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Declared open, so subclasses can inherit every field and derived getter below.
 */
open class DoctorAdviceModel_Nurse: DoctorAdviceModel(), MultiItemEntity {

    var appointInfo: AppointInfo? = null //预约信息
    var patName: String = ""
    var patientName: String? = ""
    var selected = false //是否选中
    var sumCount = "" //剂数
    var orderTotalCount: String = ""
    /**
     * This is a val with an initializer, so Kotlin code cannot reassign it after construction. The
     * same holds for the next two fields and patInHosId.
     */
    val skinTestResultName: String = "" //皮试结果    pass =  > 通过  per =》阳性
    val operateDateTime: String = "" //皮试录入时间
    val operNurseName: String = "" //皮试录入护士
    var orderExecCount: String = ""
    var dosage:String = "" //单位剂量
    var dosageName:String? = "" //用药剂量
    var dosageUnit:String? = ""//单位名称
    var frequencyTimes = 0 //输液皮试执行次数
        /**
         * The setter is private, so only code inside this class can assign frequencyTimes, while
         * any code can read it.
         */
        private set
    var frequencyTimesStr: String? = "" //输液皮试执行时间
    var skinTestTimes: String? = "" //皮试/输液 执行/输液首次瓶数
    var isSuspend: String? = ""
    var clientFlagCheck = false //核对口令标识
    var selfUseFlag: String = ""
    var inNurseOrderId: String? = ""
    var inOrderId: String? = ""
    var execStatus: String? = ""
    var recordAutoId: String? = ""
    var execTimes: Int = 0

    var ycName: String = ""

    /**
     * 1表示皮试
     * 2 表示静配
     * 3 表示外部系统，外部医嘱
     */
    var applyType: String = ""

    /**
     * Starts as a fresh instance rather than null, so reads do not need a null check unless a
     * caller assigns null.
     */
    var chargeModel: ChargeResultModel? = ChargeResultModel()

    var highRiskFlag: String = ""//高危
    var narcosisFlag: String = ""//麻
    var spiritOneFlag: String = ""//精一
    var spiritTwoFlag: String = ""//精二
    var poisonFlag: String = ""//毒麻精高警警



    /**
     * List fields default to empty lists, but their nullable types still allow null to be
     * assigned.
     */
    var recordList: List<DoctorAdviceRecordNurseModel>? = emptyList()
    var hasScan = false//是否扫描

    /**
     * Adds one with no upper bound. Five calls starting from 0 leave execTimes at 5.
     */
    fun addExecTimes() {
        execTimes += 1
    }

    /**
     * Appends tags in a fixed order. For example, highRiskFlag "1" with spiritTwoFlag "1" gives
     * "[高警示][精]". Both spirit flags set still add "[精]" only once, and no flags set gives "".
     */
    val remindInfo: String
        get() {
            var tip = ""
            if (highRiskFlag == "1") {
                tip += "[高警示]"
            }
            if (narcosisFlag == "1") {
                tip += "[麻]"
            }
            if (spiritOneFlag == "1" || spiritTwoFlag == "1") {
                tip += "[精]"
            }
            return tip
        }

    /**
     * Returns true exactly when remindInfo would be non-empty, because it tests the same
     * conditions. poisonFlag plays no part in either getter.
     */
    val warningFlag: Boolean
        get() {
            if (highRiskFlag == "1") {
                return true
            }
            if (narcosisFlag == "1") {
                return true
            }
            return if (spiritOneFlag == "1" || spiritTwoFlag == "1") true else false
        }

    //签名护士，为空时返回空串
    val safeSignNurseName: String
        get() = if (TextUtils.isEmpty(signNurseName)) "" else signNurseName

    //签名时间，为空时返回空串
    val safeSignDateTime: String
        get() = if (TextUtils.isEmpty(signDateTime)) "" else signDateTime

    /**
     * Compares two fields only. With a null argument both safe calls yield null, so the result is
     * true only when this row's own two values are null. This is an overload, so calls through
     * equals(Any?) never reach it.
     */
    fun equals(obj: DoctorAdviceModel_Nurse?): Boolean {
        return orderMainId == obj?.orderMainId && recordAutoId == obj?.recordAutoId
    }

    /**
     * Every instance reports view type 1, so the adapter lays out all of them the same way.
     */
    override fun getItemType(): Int {
        return 1
    }

    val patInHosId: String = ""
    var patInHosCode: String = "" //住院号
    var patId: String = ""
    var inPatName: String = "" //住院姓名
    var bedNo: String = "" //病床号
    var diagnosisName: String = "" //诊断
    var patAge: String = "" //年龄
    var sexName: String = "" //性别
    var speed: String = "" //滴速
    var speedUnit: String = "" //滴速单位

    var isTipsPuncture: String = "" //静配穿刺提示 1-是 0-否
    var isLastDay: String = "" //是否出院结束日期为今天 1-是 0-否
    var sheetId: String = "" //补充信息：
    var sheetName: String = ""
    var sheetUrl: String = "" //补充信息URL：

    var buretImgUrl: String = ""
    var buretColore: String = "" //注射用液体颜色  0-无色 1-白色 2-红色
    var warningMessage: String = ""//警示信息
    var chargeStatus: String = "" //0-未收费  1-已收费  2-已退费 3-已申请退费；
    var inDocOrderId: String = ""
    var applyProjectName: String = ""  //申请单项目名称，多项用中文逗号","隔开
    var auditStatus: String = ""  //2 医生已开，1已审核  0:已拒绝
    var exeType: String = ""  //0为临时   1为长期
    var skinTestTimesUnit: String = ""  //输液皮试时间单位名称
    var nurseOrderPlanStartTime: String = ""  //开始时间
    var flagFinish: String = ""  //静配配置完成 1-是 0-否
    var chargeList: List<AdviceChargeModel>? = emptyList()  //收费的集合，麻精重毒点击有提示
    var sampleNoticeVOs: List<SampleNoticeVO>? = emptyList()  //采集项目的集合
    var infusionBarCode: String = ""  //  条形码备用
    var barcode: String = ""  //条形码
    var signDateTime: String = "" //签名时间
    var signNurseName: String = "" //签名护士
    var isPatSelf: String = "" //是否自带
    var reportId: String = "" //报告单id
    var processStatus: String = "" //是否正在执行
    var seriousFlag: String = ""  //0为不重要   1为重要
    /**
     * Holds execution-plan objects, while executionTimes below holds plain strings. Nothing in
     * this class keeps the two lists consistent.
     */
    var nursingOrderExecPlanVOS: List<NursingOrderExecPlanModel>? = emptyList()  //执行时间的集合
    var executionTimes: List<String>? = emptyList()  //执行时间的集合
    var nursingTimes: String = ""  //统计执行次数
    var newFlag: String = ""  //医嘱新表
    var isInfusionRestoreFunction: String = ""  //1,可添加还原功能
    var isPatRefusesUse: String? = ""
    var deptUsers: List<DeptUser>? = emptyList()  //所需联系人列表
    var sampleClassName: String = ""  //申请单名称
    var babyName: String = ""
    var isCharge: String = ""  //收费状态 0-未收费  1-已收费  2-已退费 3-已申请退费；
    var statusId: Int = -1  // -1 没有生成申请单, 0 已生成申请单但未确认, 1 已确认申请单和备血单 ； 2 输血中 ； 3已输血
    var resultNurseId: String? = ""  //查看结果的护士id
    var resultNurseName: String? = ""  //查看结果的护士名称
    var checkNurseId: String? = ""
    var checkNurseName: String? = ""
    var resultTime: String? = ""  //查看结果时间
    var startTime: String? = ""  //开始时间
    var endTime: String? = ""  //结束时间
    var babyInHosCode: String? = ""
    var isDrugReception: String? = ""
    var isChecked: String? = ""
    var isDispensing: String? = ""
    var sendDrugStatus: String? = ""  // 0 未发送，1 已提交 ，2 部分提交，3 已接收,3 未接收,7 会诊中,8 已处置,9 已取消


}
