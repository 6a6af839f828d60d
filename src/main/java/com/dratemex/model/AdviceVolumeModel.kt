/*
 * Pairs a scanned barcode result with its volume, item id, order code and cross-match flag.
 */
package com.dratemex.model

class AdviceVolumeModel {
    var scanPat: ScanCodeResultModel? = null // 扫描条码的信息
    var volume: String = "" // 条码分卷
    var dugId: String = "" // 药品id(医嘱id)、材料id(材料id)
    var adviceCode: String = ""  // 针对医嘱输血
    var flagCross: String =
        "0" // 交叉标识 0-无交叉  1-小交叉，待输血  2-大交叉，核对完成变成待输血  3-大交叉，核对未完成

}
