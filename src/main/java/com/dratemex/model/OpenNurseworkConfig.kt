/*
 * Holds department IDs and an open flag, both nullable strings.
 */
package com.dratemex.model

class OpenNurseworkConfig {
    var deptIds: String? = ""
    var isOpen: String? = ""
}
