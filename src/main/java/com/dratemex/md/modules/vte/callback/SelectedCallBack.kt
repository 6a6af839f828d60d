/*
 * Callback interface whose single no-argument method signals that a selection was made.
 */
package com.dratemex.md.modules.vte.callback

interface SelectedCallBack {

    fun selected()


}
