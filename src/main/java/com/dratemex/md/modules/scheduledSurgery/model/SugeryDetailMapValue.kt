package com.dratemex.md.modules.scheduledSurgery.model

/**
 * 手术详情数据条目Bean.
 */
class SugeryDetailMapValue( // 字符串.
    var strString: String? = "", // 标题.
    var phoneStr: String? = ""  //电话
)
