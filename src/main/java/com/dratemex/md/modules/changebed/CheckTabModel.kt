/*
 * Tab entry for a CustomTabEntity tab bar; the title is name and both icon getters return 0,
 * meaning no icons.
 */
package com.dratemex.md.modules.changebed

import com.flyco.tablayout.listener.CustomTabEntity

class CheckTabModel(name:String="") : CustomTabEntity {
    override fun getTabTitle(): String {
       return name
    }

    override fun getTabSelectedIcon(): Int {
        return 0
    }

    override fun getTabUnselectedIcon(): Int {
        return 0
    }

    /**
     * Initialised from the constructor parameter, so getTabTitle returns whatever name was passed,
     * empty by default.
     */
    var name:String =name
    var selected: Boolean = false
    var hasSelected: Boolean = false
    var value:String="0"//0:全部，1：未查房，2：未开单
}
