/*
 * Patient row for lab-check order queries; getSubItems returns getPatLisCheckDetailVoList, so
 * inherited add and remove helpers, which edit adviceList, don't change its children.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 对应：医嘱查检验
 *
 */
open class PatientModel_Nurse_LisCheck : PatientModel_Nurse(), MultiItemEntity,
    IExpandable<DoctorAdviceModel_Nurse>  {

    // 该医嘱所有的检验明细列表
    var getPatLisCheckDetailVoList: List<DoctorAdviceModel_Nurse>? = ArrayList()


    override fun getSubItems(): List<DoctorAdviceModel_Nurse>? = getPatLisCheckDetailVoList


}
