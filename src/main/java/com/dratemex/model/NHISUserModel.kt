/*
 * Holds a nurse user's profile, hospital, role, authorization and messaging details, plus
 * certificate image URLs; every field is a non-null string defaulting to empty.
 */
package com.dratemex.model

class NHISUserModel {
    var idCardNo=""
    var nurseName=""
    var sex=""
    var jobTitleCode=""
    var jobTitleName=""
    var hospitalCode=""
    var hospitalName=""
    var roleCode=""
    var roleName=""
    var authStatus=""
    var loginId=""
    var messagingId=""
    var rongyunToken=""
    var phoneNo=""
    var headImageUrl=""
    var intro=""
    var expertise=""
    var practisingCertImgUrl=""
    var qualificationCertImgUrl=""
}
