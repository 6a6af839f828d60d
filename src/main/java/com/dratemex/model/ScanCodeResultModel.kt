/*
 * Holds what a code scan returns: patient, baby, bed and department fields, plus skin-test and
 * allergen lists that start empty rather than null.
 */
package com.dratemex.model

class ScanCodeResultModel {
    var patId =""
    var patInHosId=""
    var patInHosCode=""
    var isRecoveryOperation=""
    var isCheckFinish=""
    var isSkinTestAndAllergenRecord=""
    var skinTestList= emptyList<SkinTestHintModel>()
    var allergenRecordList= emptyList<AllergenRecordModel>()


    /**
     * 科室名称
     */
    var deptName=""
    /**
     * 科室ID
     */
    var deptId=""

    var babyId=""
    var babyInHosCode=""
    var babyName=""
    var isBabyCode=""
    var bedNo=""
    var patName=""
    /**
     * The only field with a non-empty default, so it reads "0" until assigned.
     */
    var flagCross="0"
}
