/*
 * Holds the domains, page domains and ports the client uses.
 */
package com.dratemex.model

class NHisUrlModel {
    /**
     * Unlike the var fields, these val fields cannot be assigned from Kotlin code after
     * construction, so they stay empty unless filled by reflection.
     */
    val firstDomain: String = ""
    val secondDomain: String=""
    val doctorDomain: String=""
    val yxserverDomain: String=""
    val pageDomain: String=""
    val doctorPageDomain: String=""
    val yxserverPageDomain: String=""
    var smartDomain: String=""
    var smartPageDomain: String=""
    val cimDomain: String=""
    val cimPort: String=""
    val isNurse: String=""
    var androidVersion: String=""
    var bailingHospitalCode: String=""

    var domainUrl: String=""


    var publicHealthUrl: String=""

    var indexUrl: String=""
}
