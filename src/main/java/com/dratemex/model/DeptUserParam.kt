/*
 * Pairs an id with a name, both defaulting to empty strings.
 */
package com.dratemex.model

class DeptUserParam(var id: String = "", var name: String = "")
