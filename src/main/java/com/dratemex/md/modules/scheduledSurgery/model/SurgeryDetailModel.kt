package com.dratemex.md.modules.scheduledSurgery.model

/**
 * 手术详细页面独立参数.
 */
class SurgeryDetailModel {
    /**
     * 	审核状态
     */
    var applyStatus = 0
    /**
     * 真正手术时间
     */
    var trulyOperTime = ""
    /**
     * 手术间名称
     */
    var roomName = ""
    /**
     * 手术日期
     */
    var operTimes = ""
    /**
     * 手术名称
     */
    var surgery = ""
    /**
     * 住院号
     */
    var patInHosCode = ""
    /**
     * 患者住院流水号
     */
    var patInHosId = ""
    /**
     * 患者姓名
     */
    var patName = ""
    /**
     * 性别
     */
    var sexName = ""
    /**
     * 年龄
     */
    var patAge = ""
    /**
     * 床号
     */
    var bedNo = ""
    /**
     * 科室
     */
    var patDeptName = ""
    /**
     * 医生姓名
     */
    var doctorName = ""
    /**
     * 第一助手名称
     */
    var doctorOneName = ""
    /**
     * 第二助手名称
     */
    var doctorTwoName = ""
    /**
     * 第三助手名称
     */
    var doctorThreeName = ""
    /**
     * 第四助手名称
     */
    var doctorFourName = ""
    /**
     * 第五助手名称
     */
    var doctorFiveName = ""
    /**
     * 第六助手名称
     */
    var doctorSixName = ""
    /**
     * 麻醉名称
     */
    var anes = ""
    /**
     * 麻醉医生
     */
    var anesDocName = ""
    /**
     * 第一麻醉助手
     */
    var anesDocOneName = ""
    /**
     * 第二麻醉助手
     */
    var anesDocTwoName = ""
    /**
     * 第三麻醉助手
     */
    var anesDocThreeName = ""
    /**
     * 第四麻醉助手
     */
    var anesDocFourName = ""
    /**
     * 麻醉医生电话
     */
    var anesDocPhoneNumber = ""
    /**
     * 麻醉助手1电话
     */
    var anesDocOnePhoneNumber = ""
    /**
     * 麻醉助手2电话
     */
    var anesDocTwoPhoneNumber = ""
    /**
     * 麻醉助手3电话
     */
    var anesDocThreePhoneNumber = ""
    /**
     * 麻醉助手4电话
     */
    var anesDocFourPhoneNumber = ""
    /**
     * 器械一线护士
     */
    var scrubNurseOneName = ""
    /**
     * 器械二线护士
     */
    var scrubNurseTwoName = ""
    /**
     * 巡回一线护士
     */
    var circuNurseOneName = ""
    /**
     * 巡回二线护士
     */
    var circuNurseTwoName = ""
    /**
     * 巡回三线护士
     */
    var circuNurseThreeName = ""
}
