/*
 * Pairs a tab's text with whether that tab is currently selected.
 */
package com.dratemex.model

class TabItemModel(var itemStr:String,var tabHasSelected:Boolean) {
}
