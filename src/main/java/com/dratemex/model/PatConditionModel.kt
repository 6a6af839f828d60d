/*
 * Holds a single read-only integer flag, which defaults to the disallowed state.
 */
package com.dratemex.model

class PatConditionModel {
    /**
     * 0 不允许 1允许
     */
    val isAllowTakePicOfMrpf: Int = 0
}
