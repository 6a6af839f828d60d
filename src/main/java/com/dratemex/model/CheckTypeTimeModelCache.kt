/*
 * Pairs a check type string with an optional CheckTimeModel, which starts null.
 */
package com.dratemex.model

class CheckTypeTimeModelCache {
    var checkType = ""
    var checkModel: CheckTimeModel? = null

}
