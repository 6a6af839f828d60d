/*
 * Serializable holder of basic baby details, all starting as empty strings.
 */
package com.dratemex.model

import java.io.Serializable

class BabyModel : Serializable {
    var babySex: String = ""
    var babyName: String = ""
    var babyId: String = ""
    var babyBirthday: String = ""
}
