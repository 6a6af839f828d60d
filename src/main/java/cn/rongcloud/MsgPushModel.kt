/*
 * Holds a push token and its manufacturer; toString prints both along with the token's character
 * count, and usercode can only be assigned from inside this class.
 */
package cn.rongcloud

class MsgPushModel(token: String, manufacturer: String) {
    val token = token
    val manufacturer = manufacturer
    var usercode: String? = null
        private set
    override fun toString(): String {
        return "token:" + token + "  manufacturer:" + manufacturer + "  token长度:" + token.length.toString()
    }
}
