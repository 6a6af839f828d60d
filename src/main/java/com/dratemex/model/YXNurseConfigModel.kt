/*
 * Holds nursing configuration switches and values as plain mutable properties. Nearly every field
 * is a string, and flags are stored as text such as "1" or "0" rather than booleans, so callers
 * must compare text. Fields above is_open_jp may be null; the later group cannot be.
 */
package com.dratemex.model

class YXNurseConfigModel {
    /**
     * Defaults to "1", so the barcode box shows unless another value is assigned.
     */
    var is_show_barcode_input: String? = "1" //是否显示条码输入框 1显示 0不显示，
    var android_tts_apk_url: String? = "" //TTS安装包下载地址
    var open_nursing_tap_btn_exec_config: String? = "" //1：打开护理台签字执行设置项
    var open_drip_dept: String? = "" //以逗号分隔的科室id,走静脉用药调配中心流程的科室,
    var is_exec_times_more: String? = "" // 1：一个执行单多次执行 0：一个执行单一次性执行
    var is_skin_test_double_sign: String? = "" //是否皮试双签名
    var is_open_skin_test_exec_sgin: String? = "" //是否打开皮试需要执行签名
    var is_open_oral_tap_btn_exec: String? = "" //是否打开口服点执行功能，1打开，0不打开
    var is_open_external_tap_btn_exec: String? = "" //是否打开体外点执行功能，1打开，0不打开
    /**
     * Defaults to "0" as text; it must be parsed before it can be compared with an input length.
     */
    var pat_in_hos_code_length: String? = "0" //标签扫描病人输入框输入的住院号长度
    var volume_to_icuis_config: String? = "" //站内大容量输液申领
    /**
     * The default is a JSON array string. Each entry holds a day count in value, a label in text,
     * and isdefault, which marks the preselected choice (here 3 days).
     */
    var lis_search_days: String? = "[{\"value\":3,\"text\":\"三天\",\"isdefault\":true},{\"value\":7,\"text\":\"七天\",\"isdefault\":false},{\"value\":1,\"text\":\"当日\",\"isdefault\":false}]" //lis查询天数配置
    /**
     * Uses the same format as lis_search_days, but offers only the 3-day and 7-day entries.
     */
    var pacs_search_days: String? = "[{\"value\":3,\"text\":\"三天\",\"isdefault\":true},{\"value\":7,\"text\":\"七天\",\"isdefault\":false}]" //pacs查询天数配置
    var open_location_limit_fun_key: String? = "" //限制签名地址范围信息配置
    var location_limit_range: String? = "" //坐标和签名地点限制距离范围
    /**
     * Longitude and latitude are kept as text and must be parsed to numbers before any distance
     * can be computed.
     */
    var hospital_lng: String? = "" //医院坐标经度
    var hospital_lat: String? = "" //医院坐标纬度
    var is_open_lis_special_remarks: String? = "" //是否在检验结果查询界面显示特殊备注
    var ca_digital_authentication_type_nurse: String? = "" //护士执行时CA的认证模式
    var ca_digital_authentication_type_nursing_documents: String? = "" //护理文书CA的认证模式
    var is_open_yx_emr_rating: String? = "" //评分功能
    var open_nursework_config: String? = "" //护士查询时间范围 1表示3天，2表示7天，3表示15天，4表示全部
    var is_bottle_count_surplus_broadcast: String? = "" //语音播报输液瓶数结果 1播报，不设置则不播报
    var noteViewAuditSwitch: String? = "" //'是否启用护理文书复核功能','True：启用；False:不启用')
    var st_check_type: String? = ""
    var is_open_new_infusion_style: String? = "" //是否启用新的输液样式
    var is_only_allow_scan_jpjjd_code: String? = ""
    var sd_ca_code: String? = ""
    /**
     * From here on, fields are non-null String defaulting to "0", so reading them never yields
     * null.
     */
    var is_open_jp: String = "0" //是否开启极评
    var check_double_check: String = "0" //是否需要复核
    var is_use_comm_usage_config: String = "0"
    var only_one_pat_one_infusion: String = "0" //一个病人一个配液单
    var is_open_unscreen_password_validate: String = "0" //是否开启未过筛/不过筛密码验证
    var is_open_oral_advice_summary: String = "0"
    var is_exec_after_intake_sync: String = "0"

}
