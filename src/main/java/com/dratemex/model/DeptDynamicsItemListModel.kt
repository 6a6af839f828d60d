/*
 * Department dynamics item whose colorType code is turned into a color int through HResUtils on
 * every read of colorRes.
 */
package com.dratemex.model

import com.dratemex.mvp.R
import com.cyrorel.lib.core.utils.HResUtils

class DeptDynamicsItemListModel {

    var itemName = ""//点数 ：10
    var countNum = ""//需执行/需校对/需巡视数（点数：-1） 10(按达标率排序从高到底)
    var colorType = ""//0灰，1红，2蓝，3黄，4绿
    var itemType = ""
    //0 待执行 、1已执行、
    // 2待领药、3已领药、
    // 4待打瓶贴、5已打瓶贴、
    // 6待校对、7已校对、
    // 8是自动校对、9有异常(含已处理、未处理情况)


    val colorRes: Int
        get() {
            // Gray is the fallback, so an empty or unknown colorType such as "5" gives the same
            // color as "0".
            var intColor = HResUtils.getIntColor(R.color.blacktext3)
            when (colorType) {
                "0" -> intColor = HResUtils.getIntColor(R.color.blacktext3)//灰
                "1" -> intColor = HResUtils.getIntColor(R.color.redtext3)//红
                "2" -> intColor = HResUtils.getIntColor(R.color.bluetext2)//蓝
                "3" -> intColor = HResUtils.getIntColor(R.color.yellowtext2)//黄
                "4" -> intColor = HResUtils.getIntColor(R.color.greentext1)//绿
            }
            return intColor
        }

}
