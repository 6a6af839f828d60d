/*
 * Holds one countable item with its display fields and turns its numeric colorType into a resolved
 * color int.
 */
package com.dratemex.model

import com.dratemex.mvp.R
import com.cyrorel.lib.core.utils.HResUtils

class GetDeptPatCountModel {
    var imagePath = ""
    var itemName = ""
    var countNum = ""
    var clinicId: String? = ""
    var itemType = ""
    var colorType = 0//0：默认黑色 1：红色 2：蓝色 3：黄色 4：绿色
    var colorValue = ""

    /**
     * ric状态颜色
     */
    fun getColorRes(): Int {
        // Starts from blacktext3, so any colorType outside 0 to 4 keeps that default; for example
        // 3 resolves to yellowtext1 and 7 to blacktext3.
        var color = HResUtils.getIntColor(R.color.blacktext3)
        when (colorType) {
            0 -> color = HResUtils.getIntColor(R.color.blacktext3)
            1 -> color = HResUtils.getIntColor(R.color.redtext2)
            2 -> color = HResUtils.getIntColor(R.color.bluetext2)
            3 -> color = HResUtils.getIntColor(R.color.yellowtext1)
            4 -> color = HResUtils.getIntColor(R.color.greentext)
        }
        return color
    }
}
