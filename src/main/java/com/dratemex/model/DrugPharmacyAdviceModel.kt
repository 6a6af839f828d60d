/*
 * Carries one dispensing line for an inpatient: the drug, its quantity and patient and bed
 * details, plus who received it and when. Only the receiver name and receive time may be null.
 */
package com.dratemex.model

class DrugPharmacyAdviceModel {
    /**
     * This is an Int here, while DrugReceiveRecordModel holds the same name as a String.
     */
    var isRecordReceive: Int = 0
    var ycName: String = ""
    var spec: String = ""
    var quantity: String = ""
    var quantityUnit: String = ""
    var zyDispenseRecordId: String = ""
    var orderName: String = ""
    var machineDispense: String = ""
    var patInHosCode: String = ""
    var bedNo: String = ""
    var sexName: String = ""
    var ageName: String = ""
    var inHosDay: String = ""
    var patName: String = ""
    var patInHosId: String = ""
    var mainDiagName: String = ""
    var receiveNurseName: String? = ""
    var receiveTime: String? = ""
}
