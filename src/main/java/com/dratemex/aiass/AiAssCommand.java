/*
 * Lists the voice-command targets; AIUtils.dealWith matches each constant's name, as pinyin,
 * against the spoken text, so renaming a constant changes which words trigger it.
 */
package com.dratemex.aiass;

public enum AiAssCommand {
    /**
     * The three page commands have an empty appCode and are handled by the patient lookup rather
     * than being reported as app functions.
     */
    tizheng("", "体征"), xuanjiao("", "宣教"), pinggu("", "评估"),
    shuye("FUN_INFUSION", "输液"),
    jianyan("FUN_LIS", "检验"),
    koufu("FUN_ORAL", "口服"),
    huli("FUN_NURSING_ITEM_SEARCH", "护理"),
    peiyao("FUN_DISPENSING", "配药"),
    chadui("FUN_CHECK", "检查"),
    pishi("FUN_SKIN_TEST", "皮试");

    private String appCode;
    private String appName;

    public String getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    AiAssCommand(String appCode, String appName) {
        this.appCode = appCode;
        this.appName = appName;
    }
}
