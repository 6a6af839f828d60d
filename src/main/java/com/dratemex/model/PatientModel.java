/*
 * Holds one patient's data as flat fields that Gson fills straight from JSON keys. Callers read
 * the fields back through getters, and most String getters give an empty string in place of null,
 * so display and comparison code needs no null checks. getFlagCross, getHospitalId,
 * getCallDoctorModel and getIsMz return the stored value unchanged, and the list getters never
 * return null. Two getters write to fields while reading: getBedShowNo and getInPatNameCharAt. The
 * class is Serializable, so Java serialization of a record also serializes every non-null nested
 * object it holds.
 */
package com.dratemex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson sets these fields by reflection, so no getter or setter runs during parsing. The null
 * handling in the getters applies only to code that reads the model afterwards, not to the raw
 * field values.
 */
public class PatientModel implements Serializable{

	/**
	 * Public and without a getter, so a reader gets null when the JSON had no such key.
	 */
	public String patTypeLabel;

	private String id;

	private String userPatientId;

	private String userName;    //用户名

	private String description; //患者情况描述

	private String userId;      //用户id

	private String publicNoCode;      //微信公众号的code

	private String consultState;    //咨询状态

	private String headImageUrl;   //头像地址

	private String patientSex;    //性别

	private String patientAge;    //年龄

	private String patientId;     //就诊人id

	private String consultDateStr;   //就诊日期

	private String consultFee;        //费用

	private String consultPatientName; //就诊人姓名

	private String patientBirthday;   //就诊人生日

	private String doctorId;      //医生id

	/**
	 * The annotation makes Gson read and write this field under the key registerId. Every other
	 * field is matched by its own name under Gson's default naming, so renaming any other field
	 * changes which key fills it.
	 */
	@SerializedName("registerId")
	private String mRegisterId;

	private String patCondition;    //患者最新病情

	private String messageSettingId;

	/**
	 * getInPatNameCharAt trims this field in place, so surrounding spaces are gone after that
	 * call.
	 */
	private String inPatName;    //患者姓名

	/**
	 * Only read through getBedShowNo, which returns this value only when bedNo is empty.
	 */
	private String bedShowNo;    //床位号

	private String bedNo;        //床位号

	/**
	 * Primitive, so it reads false both when the JSON had false and when the key was missing.
	 */
	private boolean flagStatus;

	private String patIDCard;           //患者身份证

	/**
	 * A separate field from patIDCard, with its own getter; setting one leaves the other
	 * unchanged.
	 */
	private String patIDCardJM;           //患者身份证

	/**
	 * Separate from patientAge and from the int AGE. Each of the three is filled only from its own
	 * JSON key.
	 */
	private String patAge;    //年龄

	private String isCollect;

	private String orderNo;

	private String patInHosId;  //患者住院id

	private String wardName;    //病区名

	private String patInHosCode;  //患者住院code

	private String wardId;    //病区id

	private String patInChargeDocId;  //住院管床医生代码

	private String patInStatus;    //患者是否住院

	private String deptId;    //科室id

	private String isHistoryPat;

	private String deptName;    //科室名字

	private String isAttentionPat;    //关注状态

	private String roomWithMotherBabyFlag;    //母婴同室标识

	private String hospitalId;  //医院的id

	private String bedId;      //床位Id

	private String sexName;      //性别

	private String inPatId;    //住院ID

	private String isYXMyPat;

	private String chargeClassId;
	private String chargeClassName;    //付费方式

	/**
	 * May stay null. Java serialization of this model then also needs each BabyModel in the list
	 * to be Serializable.
	 */
	private List<BabyModel> baby;

	private String flagMyPat;

	private List<BatchQueryPatLabelsDetailVo> detailVoList ;

    private String nursingClass ;       //护理等级
	private String nursingClassName ;       //护理等级名字
	private String manageBedNurseName ;       //责任护士
	private String firstAnnBedTime ;       //进入病区时间

	private String docName;     //医生姓名

	private String patStatus;    //状态

	private String cs;

	private String pj;

    private String totalPrepay ; //总共缴费
	private String flagCross ; //会诊标志
	/**
	 * Its getter returns it as stored, so callers must handle null here.
	 */
	private CallDoctorModel callDoctorModel ;
	private String allergyRecords ;
	/**
	 * Public alongside its getter. Code that reads the field directly sees null where
	 * getIsNoGroupFlag would give an empty string.
	 */
	public String isNoGroupFlag ;
	/**
	 * Same as isNoGroupFlag: the field can be null, while getPhoneNum never returns null.
	 */
	public String phoneNum ;

	private String canUsePrepay ;

	private String flagChoice;

	/**
	 * 是否是门诊
	 */
	private String mIsMz;

	private String group;
	private String flagNew;

	/**
	 * Upper-case fields form a second set, filled from upper-case JSON keys. They do not share
	 * storage with camel-case fields such as consultFee or description. AGE is an int, so a
	 * missing key and a real zero both read 0.
	 */
	private int AGE;
	private String BL_CARD_CODE;
	private String CONSULT_FEE;
	private String CONSULT_STATE;
	private String DESCRIPTION;
	private String DOCTOR_ID;
	private String DOCTOR_NAME;
	private String EVAL_DATE;
	private String ID;
	private String PATIENT_CARD;
	private String SEX;
	private String START_DATE;
	private String USER_ID;
	private String USER_NAME;
	private String USER_PATIENT_ID;

	private String totalCosts;

	private String zyts;    //住院天数

	/**
	 * Two getter and setter pairs, getlJCountNum/setlJCountNum and getLJCountNum/setLJCountNum,
	 * read and write this one field and behave the same.
	 */
	private String lJCountNum;

	private String patOutTime;     //出院时间

	private String diagnosisName;    //住院的诊断

	private String outPatId;

	private String saCountNum;

	private String yzb;

	private String outPatCode;  //门诊编号

	private String patMainDiagnoseId;

	private String patInTime;  //就诊人入院时间

	private String prepayLeft;     //余额

	/**
	 * A null field comes back as an empty string. Getters below use either a null check or
	 * TextUtils.isEmpty, and both give the same result: an empty value is returned as empty either
	 * way, so only null is actually replaced.
	 */
	public String getAllergyRecords() {
		if(allergyRecords==null) return "";
		return allergyRecords;
	}

	public void setAllergyRecords(String allergyRecords) {
		this.allergyRecords = allergyRecords;
	}

	public String getIsNoGroupFlag() {
		if(isNoGroupFlag==null) return "";
		return isNoGroupFlag;
	}

	public void setIsNoGroupFlag(String isNoGroupFlag) {
		this.isNoGroupFlag = isNoGroupFlag;
	}

	public String getPhoneNum() {
		if(phoneNum==null) return "";
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	/**
	 * Unlike most getters here, returns null when the flag was never set.
	 */
	public String getFlagCross() {
		return flagCross;
	}

	public void setFlagCross(String flagCross) {
		this.flagCross = flagCross;
	}

	/**
	 * When the field is null, a new ArrayList is built on every call and the field stays null, so
	 * items added to the result are lost. A non-null list is returned itself, so changes to it
	 * change this model.
	 */
	public List<BatchQueryPatLabelsDetailVo> getDetailVoList() {
		if(detailVoList==null){
			return  new ArrayList<BatchQueryPatLabelsDetailVo>();
		}else {
			return detailVoList;
		}
	}

	public void setDetailVoList(List<BatchQueryPatLabelsDetailVo> detailVoList) {
		this.detailVoList = detailVoList;
	}

	public String getFirstAnnBedTime() {
		if(firstAnnBedTime==null){
			return "";
		}
		return firstAnnBedTime;
	}

	public void setFirstAnnBedTime(String firstAnnBedTime) {
		this.firstAnnBedTime = firstAnnBedTime;
	}

	public String getManageBedNurseName() {
		if(manageBedNurseName==null){
			return "";
		}else {
			return manageBedNurseName;
		}
	}

	public void setManageBedNurseName(String manageBedNurseName) {
		this.manageBedNurseName = manageBedNurseName;
	}

	public String getTotalPrepay() {
		if(totalPrepay==null){
			return "";
		}else {
			return totalPrepay;
		}
	}

	public void setTotalPrepay(String totalPrepay) {
		this.totalPrepay = totalPrepay;
	}

	public CallDoctorModel getCallDoctorModel() {
		return callDoctorModel;
	}

	public void setCallDoctorModel(CallDoctorModel callDoctorModel) {
		this.callDoctorModel = callDoctorModel;
	}

	/**
	 * Same rule as getDetailVoList: the empty fallback list is never stored, while a stored list
	 * is shared with the caller.
	 */
	public List<BabyModel> getBaby() {
		if(baby==null){
			return  new ArrayList<BabyModel>();
		}
		return baby;
	}

	public void setBaby(List<BabyModel> baby) {
		this.baby = baby;
	}

	public String getRoomWithMotherBabyFlag() {
		if(roomWithMotherBabyFlag==null){
			return  "";
		}else {
		return roomWithMotherBabyFlag;
	}
	}

	public void setRoomWithMotherBabyFlag(String roomWithMotherBabyFlag) {
		this.roomWithMotherBabyFlag = roomWithMotherBabyFlag;
	}

	public String getPatInChargeDocId() {
		if(patInChargeDocId==null){
			return "";
		}
		return patInChargeDocId;
	}

	public void setPatInChargeDocId(String patInChargeDocId) {
		this.patInChargeDocId = patInChargeDocId;
	}

	public String getNursingClass(){
		if (nursingClass==null){
			return "";
		}
		return nursingClass;
	}

	public void setNursingClass(String nursingClass) {
		this.nursingClass = nursingClass;
	}


	public String getNursingClassName() {
		if(nursingClassName==null){
			return "";
		}
		return nursingClassName;
	}

	public void setNursingClassName(String nursingClassName) {
		this.nursingClassName = nursingClassName;
	}

	public String getCs() {
        if(cs==null){
            return "";
        }
		return cs;
	}

	public void setCs(String cs) {
		this.cs = cs;
	}

	public String getPj() {
        if(pj==null){
            return "";
        }
		return pj;
	}

	public void setPj(String pj) {
		this.pj = pj;
	}

	public String getDeptId() {
        if(deptId==null){
            return "";
        }
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getWardId() {
        if(wardId==null){
            return  "";
        }
		return wardId;
	}

	public void setWardId(String wardId) {
		this.wardId = wardId;
	}

	public String getBedId() {
        if(bedId==null){
            return "";
        }
		return bedId;
	}

	public void setBedId(String bedId) {
		this.bedId = bedId;
	}

	public String getGroup() {
		// TextUtils.isEmpty is true for null and for a zero-length string. Text made only of
		// spaces is not empty and is returned unchanged.
		if(TextUtils.isEmpty(group)) {
			return "";
		}else {
		return group;
	}
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getPatOutTime() {
		if(TextUtils.isEmpty(patOutTime)) {
			return "";
		}else {
		return patOutTime;
	}
	}

	public void setPatOutTime(String patOutTime) {
		this.patOutTime = patOutTime;
	}

	/**
	 * Reads the same field as getLJCountNum and gives the same result.
	 */
	public String getlJCountNum() {
		if(TextUtils.isEmpty(lJCountNum)) {
			return "";
		}else {
		return lJCountNum;
	}
	}

	/**
	 * Writes the same field as setLJCountNum, so whichever setter runs last wins.
	 */
	public void setlJCountNum(String lJCountNum) {
		this.lJCountNum = lJCountNum;
	}

	public String getIsYXMyPat() {
		if(TextUtils.isEmpty(isYXMyPat)) {
			return "";
		}else {
			return isYXMyPat;
		}
	}

	public void setIsYXMyPat(String isYXMyPat) {
		this.isYXMyPat = isYXMyPat;
	}

	public String getDiagnosisName() {
		if(TextUtils.isEmpty(diagnosisName)) {
			return "";
		}else {
			return diagnosisName;
		}
	}

	public void setDiagnosisName(String diagnosisName) {
		this.diagnosisName = diagnosisName;
	}

	public String getPatInStatus() {
		if(TextUtils.isEmpty(patInStatus)) {
			return "";
		}else {
			return patInStatus;
		}
	}

	public void setPatInStatus(String patInStatus) {
		this.patInStatus = patInStatus;
	}

	public String getDeptName() {
		if(TextUtils.isEmpty(deptName)) {
			return "";
		}else {
			return deptName;
		}
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getInPatId() {
		if(TextUtils.isEmpty(inPatId)) {
			return "";
		}else {
			return inPatId;
		}
	}

	public void setInPatId(String inPatId) {
		this.inPatId = inPatId;
	}

	public String getChargeClassName() {
		if(TextUtils.isEmpty(chargeClassName)) {
			return "";
		}else {
			return chargeClassName;
		}
	}

	public void setChargeClassName(String chargeClassName) {
		this.chargeClassName = chargeClassName;
	}

	/**
	 * Twin of getlJCountNum; both read lJCountNum.
	 */
	public String getLJCountNum() {
		if(TextUtils.isEmpty(lJCountNum)) {
			return "";
		}else {
			return lJCountNum;
		}
	}

	/**
	 * Twin of setlJCountNum.
	 */
	public void setLJCountNum(String lJCountNum) {
		this.lJCountNum = lJCountNum;
	}

	public String getTotalCosts() {
		if(TextUtils.isEmpty(totalCosts)) {
			return "";
		}else {
			return totalCosts;
		}
	}

	public void setTotalCosts(String totalCosts) {
		this.totalCosts = totalCosts;
	}

	public String getZyts() {
		if(TextUtils.isEmpty(zyts)) {
			return "";
		}else {
			return zyts;
		}
	}

	public void setZyts(String zyts) {
		this.zyts = zyts;
	}

	public String getIsAttentionPat() {
		if(TextUtils.isEmpty(isAttentionPat)) {
			return "";
		}else {
			return isAttentionPat;
		}
	}

	public void setIsAttentionPat(String isAttentionPat) {
		this.isAttentionPat = isAttentionPat;
	}

	public String getPatInTime() {
		if(TextUtils.isEmpty(patInTime)) {
			return "";
		}else {
			return patInTime;
		}
	}

	public void setPatInTime(String patInTime) {
		this.patInTime = patInTime;
	}

	public String getIsHistoryPat() {
		if(TextUtils.isEmpty(isHistoryPat)) {
			return "";
		}else {
			return isHistoryPat;
		}
	}

	public void setIsHistoryPat(String isHistoryPat) {
		this.isHistoryPat = isHistoryPat;
	}

	public String getDocName() {
		if(TextUtils.isEmpty(docName)) {
			return "";
		}else {
			return docName;
		}
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getOutPatId() {
		if(TextUtils.isEmpty(outPatId)) {
			return "";
		}else {
			return outPatId;
		}
	}

	public void setOutPatId(String outPatId) {
		this.outPatId = outPatId;
	}

	public String getPatIDCardJM() {
		if(TextUtils.isEmpty(patIDCardJM)) {
			return "";
		}else {
			return patIDCardJM;
		}
	}

	public void setPatIDCardJM(String patIDCardJM) {
		this.patIDCardJM = patIDCardJM;
	}

	/**
	 * Returns null when no hospital id was set; there is no empty-string fallback here.
	 */
	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getSexName() {
		if(TextUtils.isEmpty(sexName)) {
			return "";
		}else {
			return sexName;
		}
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public String getPatMainDiagnoseId() {
		if(TextUtils.isEmpty(patMainDiagnoseId)) {
			return "";
		}else {
			return patMainDiagnoseId;
		}
	}

	public void setPatMainDiagnoseId(String patMainDiagnoseId) {
		this.patMainDiagnoseId = patMainDiagnoseId;
	}

	public String getFlagNew() {
        if(TextUtils.isEmpty(flagNew)){
            return  "";
        }else {
            return flagNew;
        }
    }

	public void setFlagNew(String flagNew) {
		this.flagNew = flagNew;
	}

	public String getPatInHosCode() {
		if(TextUtils.isEmpty(patInHosCode)) {
			return "";
		}else {
			return patInHosCode;
		}
	}

	public void setPatInHosCode(String patInHosCode) {
		this.patInHosCode = patInHosCode;
	}

	public String getYzb() {
		if(TextUtils.isEmpty(yzb)) {
			return "";
		}else {
			return yzb;
		}
	}

	public void setYzb(String yzb) {
		this.yzb = yzb;
	}

	public String getOutPatCode() {
		if(TextUtils.isEmpty(outPatCode)) {
			return "";
		}else {
			return outPatCode;
		}
	}

	public void setOutPatCode(String outPatCode) {
		this.outPatCode = outPatCode;
	}

	public String getPatInHosId() {
		if(TextUtils.isEmpty(patInHosId)) {
			return "";
		}else {
			return patInHosId;
		}
	}

	public void setPatInHosId(String patInHosId) {
		this.patInHosId = patInHosId;
	}

	public String getOrderNo() {
		if(TextUtils.isEmpty(orderNo)) {
			return "";
		}else {
			return orderNo;
		}
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getIsCollect() {
		if(TextUtils.isEmpty(isCollect)) {
			return "";
		}else {
			return isCollect;
		}
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getPatIDCard() {
		if(TextUtils.isEmpty(patIDCard)) {
			return "";
		}else {
			return patIDCard;
		}
	}

	public void setPatIDCard(String patIDCard) {
		this.patIDCard = patIDCard;
	}

	public String getWardName() {
		if(TextUtils.isEmpty(wardName)) {
			return "";
		}else {
			return wardName;
		}
	}

	public void setWardName(String wardName) {
		this.wardName = wardName;
	}

	public String getPrepayLeft() {
		if(TextUtils.isEmpty(prepayLeft)) {
			return "";
		}else {
			return prepayLeft;
		}
	}

	public void setPrepayLeft(String prepayLeft) {
		this.prepayLeft = prepayLeft;
	}

	public String getFlagMyPat() {
		if(TextUtils.isEmpty(flagMyPat)) {
			return "";
		}else {
			return flagMyPat;
		}
	}

	public void setFlagMyPat(String flagMyPat) {
		this.flagMyPat = flagMyPat;
	}

	public String getFlagChoice() {
		if(TextUtils.isEmpty(flagChoice)) {
			return "";
		}else {
			return flagChoice;
		}
	}

	public void setFlagChoice(String flagChoice) {
		this.flagChoice = flagChoice;
	}

	public String getBedNo() {
		if(TextUtils.isEmpty(bedNo)) {
			return "";
		}else {
			return bedNo;
		}
	}

	public void setBedNo(String bedNo) {
		this.bedNo = bedNo;
	}

	/**
	 * Gson does not call this getter, so the name change from flagStatus to isFlagStatus does not
	 * affect parsing.
	 */
	public boolean isFlagStatus() {
		return flagStatus;
	}

	public void setFlagStatus(boolean flagStatus) {
		this.flagStatus = flagStatus;
	}

	public String getPatAge() {
		if(TextUtils.isEmpty(patAge)) {
			return "";
		}else {
			return patAge;
		}
	}

	public void setPatAge(String patAge) {
		this.patAge = patAge;
	}

	/**
	 * 优先返回bedNo，两者都为空时返回空串
	 */
	public String getBedShowNo() {
		// bedNo wins whenever it has text. For example, bedNo "12" with bedShowNo "A3" gives "12",
		// while bedNo null with bedShowNo "A3" gives "A3".
		if(!TextUtils.isEmpty(bedNo))
		{
			return bedNo;
		}
		else
		 {
			 // Reached only when bedNo is empty, so an empty bedShowNo ends in the else branch
			 // below.
			 if(TextUtils.isEmpty(bedShowNo))
				 if(!TextUtils.isEmpty(bedNo)){
				 	return bedNo;
				 }else {
					 // Writes back to the field. After a call with both values empty, bedShowNo
					 // holds an empty string instead of null, and a later serialization carries
					 // that empty string.
					 bedShowNo = "";
				 }

			// Returns bedShowNo: either its own text or the empty string just stored.
			return bedShowNo;
		}
	}

	public void setBedShowNo(String bedShowNo) {
		this.bedShowNo = bedShowNo;
	}

	public String getMessageSettingId() {
		if(TextUtils.isEmpty(messageSettingId)) {
			return "";
		}else {
			return messageSettingId;
		}
	}

	public void setMessageSettingId(String messageSettingId) {
		this.messageSettingId = messageSettingId;
	}

	public String getPatCondition() {
		if(TextUtils.isEmpty(patCondition)) {
			return "";
		}else {
			return patCondition;
		}
	}

	public void setPatCondition(String patCondition) {
		this.patCondition = patCondition;
	}

	public String getInPatName() {
		if(TextUtils.isEmpty(inPatName))
		{
			return "";
		}else {
			return inPatName;
		}
	}

	public void setInPatName(String inPatName) {
		this.inPatName = inPatName;
	}

	public String getSaCountNum() {
		if(TextUtils.isEmpty(saCountNum))
		{
			return "";
		}else {
			return saCountNum;
		}
	}

	public void setSaCountNum(String saCountNum) {
		this.saCountNum = saCountNum;
	}

	/**
	 * Stores into mIsMz, which Gson fills from the key mIsMz because that field has no annotation.
	 */
	public void setIsMz(String isMz){
		mIsMz = isMz;
	}

	/**
	 * Returns mIsMz as stored, so a missing value comes back as null. The isEmpty result is not
	 * used, and the empty-string return runs only if the try block throws.
	 */
	public String getIsMz() {
		try {
			TextUtils.isEmpty(mIsMz);
			return mIsMz;
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 去掉首尾空格后取患者姓名的第一个字
	 */
	public String getInPatNameCharAt() {
		// Null and empty names return an empty string without touching the field.
		if(!TextUtils.isEmpty(inPatName)){
			// Writes the trimmed name back into inPatName, so getInPatName returns the trimmed
			// form after this call. A name of spaces only trims to an empty string, and an empty
			// string is then returned.
			inPatName = inPatName.trim();
			// Example: " Ab " is stored as "Ab" and "A" is returned. charAt returns one UTF-16
			// unit, so a character outside the Basic Multilingual Plane yields only its first
			// surrogate.
			return inPatName.isEmpty() ? "" : String.valueOf(inPatName.charAt(0));
		}
		return "";
	}

	public void setRegisterId(String registerId) {
		mRegisterId = registerId;
	}

	public String getRegisterId() {
		// Reads the field Gson filled from the registerId key.
		if(TextUtils.isEmpty(mRegisterId)){
			return "";
		}
		return mRegisterId;
	}

	public String getPatStatus() {
		if(patStatus==null){
			return "";
		}
		return patStatus;
	}

	public void setPatStatus(String patStatus) {
		this.patStatus = patStatus;
	}

	public String getUserName() {
		if(userName==null){
			return "";
		}
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getConsultPatientName() {
		if(consultPatientName==null){
			return "";
		}
		return consultPatientName;
	}

	public void setConsultPatientName(String consultPatientName) {
		this.consultPatientName = consultPatientName;
	}

	public String getPublicNoCode() {
		if(publicNoCode==null){
			return "";
		}
		return publicNoCode;
	}

	public void setPublicNoCode(String publicNoCode) {
		this.publicNoCode = publicNoCode;
	}

	public String getId() {
		if(id==null){
			return "";
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserPatientId() {
		if(userPatientId==null){
			return "";
		}
		return userPatientId;
	}

	public void setUserPatientId(String userPatientId) {
		this.userPatientId = userPatientId;
	}

	public String getDescription() {
		if(description==null){
			return "";
		}
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserId() {
		if(userId==null){
			return "";
		}
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHeadImageUrl() {
		if(headImageUrl==null){
			return "";
		}
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public String getPatientSex() {
		if(patientSex==null){
			return "";
		}
		return patientSex;
	}

	public void setPatientSex(String patientSex) {
		this.patientSex = patientSex;
	}

	public String getPatientAge() {
		if(patientAge==null){
			return "";
		}
		return patientAge;
	}

	public void setPatientAge(String patientAge) {
		this.patientAge = patientAge;
	}

	public String getPatientId() {
		if(patientId==null){
			return "";
		}
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getConsultDateStr() {
		if(consultDateStr==null){
			return "";
		}
		return consultDateStr;
	}

	public void setConsultDateStr(String consultDateStr) {
		this.consultDateStr = consultDateStr;
	}

	public String getPatientBirthday() {
		if(patientBirthday==null){
			return "";
		}
		return patientBirthday;
	}

	public void setPatientBirthday(String patientBirthday) {
		this.patientBirthday = patientBirthday;
	}

	public String getConsultState() {
		if(consultState==null){
			return "";
		}
		return consultState;
	}

	public void setConsultState(String consultState) {
		this.consultState = consultState;
	}

	public String getConsultFee() {
		if(consultFee==null){
			return "";
		}
		return consultFee;
	}

	public void setConsultFee(String consultFee) {
		this.consultFee = consultFee;
	}

	public String getDoctorId() {
		if(doctorId==null){
			return "";
		}
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	/**
	 * Returns 0 both when AGE was 0 and when the key was missing, since the field is a primitive.
	 */
	public int getAGE() {
		return AGE;
	}

	public void setAGE(int AGE) {
		this.AGE = AGE;
	}

	/**
	 * The upper-case getters follow the same rule as the camel-case ones and return an empty
	 * string for null.
	 */
	public String getBL_CARD_CODE() {
		if(TextUtils.isEmpty(BL_CARD_CODE)) {
			return "";
		}else {
			return BL_CARD_CODE;
		}
	}

	public void setBL_CARD_CODE(String BL_CARD_CODE) {
		this.BL_CARD_CODE = BL_CARD_CODE;
	}

	/**
	 * Reads only CONSULT_FEE. A value parsed into consultFee is not visible here, and the reverse
	 * also holds.
	 */
	public String getCONSULT_FEE() {
		if(TextUtils.isEmpty(CONSULT_FEE)) {
			return "";
		}else {
			return CONSULT_FEE;
		}
	}

	public void setCONSULT_FEE(String CONSULT_FEE) {
		this.CONSULT_FEE = CONSULT_FEE;
	}

	/**
	 * Independent of consultState; each is filled only from its own JSON key.
	 */
	public String getCONSULT_STATE() {
		if(TextUtils.isEmpty(CONSULT_STATE)) {
			return "";
		}else {
			return CONSULT_STATE;
		}
	}

	public void setCONSULT_STATE(String CONSULT_STATE) {
		this.CONSULT_STATE = CONSULT_STATE;
	}

	/**
	 * Reads DESCRIPTION, not description, so getDescription and this getter can differ on the same
	 * object.
	 */
	public String getDESCRIPTION() {
		if(TextUtils.isEmpty(DESCRIPTION)) {
			return "";
		}else {
			return DESCRIPTION;
		}
	}

	public void setDESCRIPTION(String DESCRIPTION) {
		this.DESCRIPTION = DESCRIPTION;
	}

	public String getDOCTOR_ID() {
		if(TextUtils.isEmpty(DOCTOR_ID)) {
			return "";
		}else {
			return DOCTOR_ID;
		}
	}

	public void setDOCTOR_ID(String DOCTOR_ID) {
		this.DOCTOR_ID = DOCTOR_ID;
	}

	public String getDOCTOR_NAME() {
		if(TextUtils.isEmpty(DOCTOR_NAME)) {
			return "";
		}else {
			return DOCTOR_NAME;
		}
	}

	public void setDOCTOR_NAME(String DOCTOR_NAME) {
		this.DOCTOR_NAME = DOCTOR_NAME;
	}

	public String getEVAL_DATE() {
		if(TextUtils.isEmpty(EVAL_DATE)) {
			return "";
		}else {
			return EVAL_DATE;
		}
	}

	public void setEVAL_DATE(String EVAL_DATE) {
		this.EVAL_DATE = EVAL_DATE;
	}

	/**
	 * getID reads the upper-case ID field while getId reads id. The two are independent, so a
	 * caller must pick the getter matching the key the JSON carries.
	 */
	public String getID() {
		if(TextUtils.isEmpty(ID)) {
			return "";
		}else {
			return ID;
		}
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getPATIENT_CARD() {
		if(TextUtils.isEmpty(PATIENT_CARD)) {
			return "";
		}else {
			return PATIENT_CARD;
		}
	}

	public void setPATIENT_CARD(String PATIENT_CARD) {
		this.PATIENT_CARD = PATIENT_CARD;
	}

	public String getSEX() {
		if(TextUtils.isEmpty(SEX)) {
			return "";
		}else {
			return SEX;
		}
	}

	public void setSEX(String SEX) {
		this.SEX = SEX;
	}

	public String getSTART_DATE() {
		if(TextUtils.isEmpty(START_DATE)) {
			return "";
		}else {
			return START_DATE;
		}
	}

	public void setSTART_DATE(String START_DATE) {
		this.START_DATE = START_DATE;
	}

	/**
	 * Reads USER_ID only; getUserId reads the separate userId field.
	 */
	public String getUSER_ID() {
		if(TextUtils.isEmpty(USER_ID)) {
			return "";
		}else {
			return USER_ID;
		}
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public String getUSER_NAME() {
		if(TextUtils.isEmpty(USER_NAME)) {
			return "";
		}else {
			return USER_NAME;
		}
	}

	public void setUSER_NAME(String USER_NAME) {
		this.USER_NAME = USER_NAME;
	}

	/**
	 * Separate from userPatientId, which getUserPatientId reads.
	 */
	public String getUSER_PATIENT_ID() {
		if(TextUtils.isEmpty(USER_PATIENT_ID)) {
			return "";
		}else {
			return USER_PATIENT_ID;
		}
	}

	public void setUSER_PATIENT_ID(String USER_PATIENT_ID) {
		this.USER_PATIENT_ID = USER_PATIENT_ID;
	}

	/**
	 * Paired with chargeClassName, but each field is filled from its own key, so one can be empty
	 * while the other has text.
	 */
	public String getChargeClassId() {
		if(chargeClassId==null){
			return "";
		}
		return chargeClassId;
	}

	public void setChargeClassId(String chargeClassId) {
		this.chargeClassId = chargeClassId;
	}

	/**
	 * Null becomes an empty string, as with most getters. This differs from totalPrepay and
	 * prepayLeft only in which key fills it.
	 */
	public String getCanUsePrepay() {
		if(canUsePrepay==null){
			return "";
		}
		return canUsePrepay;
	}

	public void setCanUsePrepay(String canUsePrepay) {
		this.canUsePrepay = canUsePrepay;
	}

}
