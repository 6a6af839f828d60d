/*
 * Shared constants: 0 as the success code, -1000 for unknown user ability errors, and opaque
 * string ids that select each ability, such as correction, wake-up, command words and speech
 * synthesis.
 */
package com.iflytek.aikitdemo.ability

object AbilityConstant {
    /**
     * 成功码
     */
    const val ABILITY_SUCCESS_CODE = 0

    /**
     * 用户能力未知异常码
     */
    const val ABILITY_CUSTOM_UNKNOWN_CODE = -1000

    /**
     * 能力id
     * 纠错
     */
    const val ED_ID = "e0e26945b"

    const val ED_ENCN_ID = "ee62fa27c"

    /**
     * 语音唤醒
     */
    const val IVW_ID = "e867a88f2"

    /**
     * 命令词识别
     */
    const val ESR_ID = "e75f07b62"

    /**
     * 语音合成
     */
    const val TTS_ID = "ece9d3c90"

    const val  XTTS_ID = "e2e44feff"

}
