/*
 * Holds one diagnosis record tied to an inpatient stay; every field is nullable but starts as an
 * empty string.
 */
package com.dratemex.model

/**
 * 主要用于住院诊断
 */
class HosDiagnosisModel {
    var diagnosisId: String? = ""
    var patInHosId: String? = ""
    var diagnosisName: String? = ""
    var diagnosisCode: String? = ""
    var diagnoseSource: String? = ""
    var diagnosisType: String? = ""
    var prefix: String? = ""
    var mainDiagnoseFlag: String? = ""
}
