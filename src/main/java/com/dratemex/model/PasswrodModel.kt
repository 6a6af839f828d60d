/*
 * Read-only password record linking a password ID to a user ID.
 */
package com.dratemex.model

class PasswrodModel {
    val passwordId: String = ""
    val userId: String = ""
    val password: String = ""
}
