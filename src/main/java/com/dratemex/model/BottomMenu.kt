/*
 * Describes one bottom navigation tab whose name and code are fixed at construction, while the
 * drawable ids default to the generic tab icons and can be replaced by setResId before the
 * MyCustomTabEntity getters hand them back.
 */
package com.dratemex.model

import com.dratemex.mvp.R
import com.dratemex.widget.interfaces.MyCustomTabEntity

/**
 *
 * @Description：底部菜单打的的面实体类
 */

class BottomMenu(menuName: String, menuCode: String) : MyCustomTabEntity {

    /**
     * Both icon URL values are fixed empty strings, so the URL getters always return an empty
     * string.
     */
    val selectIconUr = ""
    val unselectIconUrl = ""

    var unseleuctedResId = R.drawable.ic_tab_defalut_unselect

    var seleuctedResId = R.drawable.ic_tab_defalut_select

    val menuName: String
    val menuCode: String
    val jumpUrl = ""

    var isDefault = false //标记默认选中项

    init {
        this.menuName = menuName
        this.menuCode = menuCode
    }

    /**
     * Takes the unselected id first and the selected id second, then returns this instance so the
     * call can be chained onto the constructor.
     */
    fun setResId(unseleuctedResId: Int, seleuctedResId: Int): BottomMenu {
        this.seleuctedResId = seleuctedResId
        this.unseleuctedResId = unseleuctedResId
        return this
    }

    override fun getTabUnselectedResId(): Int {
        return unseleuctedResId
    }

    override fun getTabSelectedResId(): Int {
        return seleuctedResId
    }

    override fun getTabUnselectedUrl(): String {
        return unselectIconUrl
    }

    override fun getTabSelectedUrl(): String {
        return selectIconUr
    }

    override fun getTabTitle(): String {
        return menuName
    }

    override fun getCode(): String {
        return menuCode
    }
}
