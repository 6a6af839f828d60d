/*
 * A title and key pair with value equality, so instances with the same title and key match in
 * sets, maps and list searches.
 */
package com.dratemex.model

class ExeTopMenuModel {
    /**
     * Both constructors assign these, so reading them never throws for being uninitialized.
     */
    lateinit var title: String
    lateinit var key: String

    constructor() {
        title = ""
        key = ""
    }

    constructor(title: String, key: String) {
        this.key = key
        this.title = title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExeTopMenuModel) return false

        if (title != other.title) return false
        if (key != other.key) return false
        return true
    }

    /**
     * Combines the hashes of title and key with multiplier 31, using the same fields as equals.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

}
