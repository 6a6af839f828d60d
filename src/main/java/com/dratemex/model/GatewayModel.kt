/*
 * Holds a gateway base path, a source URL, a hospital name and an environment type. The toString
 * method prints all four.
 */
package com.dratemex.model

class GatewayModel {
    var basePath: String? = ""
    var fromUrl: String? = ""
    var hospitalName: String? = ""
    var envType: Int? = 0

    override fun toString(): String {
        return "GatewayModel(basePath=$basePath, fromUrl=$fromUrl, hospitalName=$hospitalName, envType=$envType)"
    }

}
