/*
 * Config code and selected value pair; both constructor parameters default to empty strings.
 */
package com.dratemex.model

class ClientConfigModel(var configCode: String = "",
                        var selectedValue: String = "")
