package com.dratemex.md.modules.scheduledSurgery.model

/**
 * 手术详情的map条目Bean.
 */
class SugeryDetailMap(
    var startStr: String, // 起始文本.
    var mapList: List<SugeryDetailMapValue> // map 值.
)
