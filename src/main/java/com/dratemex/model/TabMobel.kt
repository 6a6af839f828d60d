/*
 * Tab entry with a name, an integer type, a selection flag and an arrowed flag that defaults to
 * false.
 */
package com.dratemex.model

class TabMobel(var name:String, var type:Int, var hasSelected:Boolean, var arrowed:Boolean =false) {
}
