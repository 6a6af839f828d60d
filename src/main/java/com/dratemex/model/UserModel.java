/*
 * The signed-in user as the login endpoints return it (Gson target), kept in the xUtils cache and
 * in the account list. isoData lists the user's roles (one DeptModel per dept/role, each with its
 * own token and secret); isoUser is the role in use. isoUrl is a JSON object of the server domains
 * (see NHisUrlModel) that md.util.GlobalVar.assignBaseUrl applies.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class UserModel implements Serializable {

    /** "HIS_NEW": the nurse HIS (gateway) login */
    public static final String ISO_TYPE_NHIS = "HIS_NEW";
    /** "HIS_OLD": the older HIS */
    public static final String ISO_TYPE_OHIS = "HIS_OLD";
    /** "ISOMERISM": a third-party system */
    public static final String ISO_TYPE_ISOMERISM = "ISOMERISM";

    /** watermark text of the user on screen */
    public String onlineUserName;
    public String onlineUserId;

    private String userId;
    private String userSysId;
    private String userCode;
    private String userName;
    private String password;
    private String inHosPassword;
    private String jobNumber;
    private String phoneNo;
    private String idCard;
    private String sex;
    private String deptId;
    private String deptName;
    private String roleId;
    private String roleType;
    private String rolePermission;
    private String hospitalId;
    private String hospitalCode;
    private String hospitalName;
    private String bailingHospitalCode;
    private String doctorId;
    private String docName;
    private String docIntroduction;
    private String expertIn;
    private String headAddress;
    private String head_Address;
    private String messagingId;
    private String rongyunToken;
    private String intercomGroupid;
    private String frontEndIpAddr;
    private String isBind;
    private String isJoin;
    private String isImagingDept;
    private String isMz;
    private String types;
    private String val_doc;
    private String valDoc;
    private String district;
    private String userLevel;
    private String publicNoCode;
    private String interHosPacsAuthority;
    private String interHosLisAuthority;
    private String interHosDrugAuthority;
    private String drugSignPic;
    private String isoType;
    private String isoUrl;
    private String token;
    private String secret;
    private String userImageUrl;
    private String sessionId;
    private String pngBase64;
    private List<DeptModel> isoData;
    private DeptModel isoUser;
    private UserModel preLoginData;
    private int macStatus;
    private int hasAgree;
    private int hasComment;
    private boolean current;
    private boolean inHos;
    private boolean showBindTips;
    private boolean isDarkMode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserSysId() {
        return userSysId;
    }

    public void setUserSysId(String userSysId) {
        this.userSysId = userSysId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getInHosPassword() {
        return inHosPassword;
    }

    public void setInHosPassword(String inHosPassword) {
        this.inHosPassword = inHosPassword;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRolePermission() {
        return rolePermission;
    }

    public void setRolePermission(String rolePermission) {
        this.rolePermission = rolePermission;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getBailingHospitalCode() {
        return bailingHospitalCode;
    }

    public void setBailingHospitalCode(String bailingHospitalCode) {
        this.bailingHospitalCode = bailingHospitalCode;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocIntroduction() {
        return docIntroduction;
    }

    public void setDocIntroduction(String docIntroduction) {
        this.docIntroduction = docIntroduction;
    }

    public String getExpertIn() {
        return expertIn;
    }

    public void setExpertIn(String expertIn) {
        this.expertIn = expertIn;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public String getHead_Address() {
        return head_Address;
    }

    public void setHead_Address(String head_Address) {
        this.head_Address = head_Address;
    }

    public String getMessagingId() {
        return messagingId;
    }

    public void setMessagingId(String messagingId) {
        this.messagingId = messagingId;
    }

    public String getRongyunToken() {
        return rongyunToken;
    }

    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    public String getIntercomGroupid() {
        return intercomGroupid;
    }

    public void setIntercomGroupid(String intercomGroupid) {
        this.intercomGroupid = intercomGroupid;
    }

    public String getFrontEndIpAddr() {
        return frontEndIpAddr;
    }

    public void setFrontEndIpAddr(String frontEndIpAddr) {
        this.frontEndIpAddr = frontEndIpAddr;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getIsImagingDept() {
        return isImagingDept;
    }

    public void setIsImagingDept(String isImagingDept) {
        this.isImagingDept = isImagingDept;
    }

    public String getIsMz() {
        return isMz;
    }

    public void setIsMz(String isMz) {
        this.isMz = isMz;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getVal_doc() {
        return val_doc;
    }

    public void setVal_doc(String val_doc) {
        this.val_doc = val_doc;
    }

    public String getValDoc() {
        return valDoc;
    }

    public void setValDoc(String valDoc) {
        this.valDoc = valDoc;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getPublicNoCode() {
        return publicNoCode;
    }

    public void setPublicNoCode(String publicNoCode) {
        this.publicNoCode = publicNoCode;
    }

    public String getInterHosPacsAuthority() {
        return interHosPacsAuthority;
    }

    public void setInterHosPacsAuthority(String interHosPacsAuthority) {
        this.interHosPacsAuthority = interHosPacsAuthority;
    }

    public String getInterHosLisAuthority() {
        return interHosLisAuthority;
    }

    public void setInterHosLisAuthority(String interHosLisAuthority) {
        this.interHosLisAuthority = interHosLisAuthority;
    }

    public String getInterHosDrugAuthority() {
        return interHosDrugAuthority;
    }

    public void setInterHosDrugAuthority(String interHosDrugAuthority) {
        this.interHosDrugAuthority = interHosDrugAuthority;
    }

    public String getDrugSignPic() {
        return drugSignPic;
    }

    public void setDrugSignPic(String drugSignPic) {
        this.drugSignPic = drugSignPic;
    }

    public String getIsoType() {
        return isoType;
    }

    public void setIsoType(String isoType) {
        this.isoType = isoType;
    }

    public String getIsoUrl() {
        return isoUrl;
    }

    public void setIsoUrl(String isoUrl) {
        this.isoUrl = isoUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPngBase64() {
        return pngBase64;
    }

    public void setPngBase64(String pngBase64) {
        this.pngBase64 = pngBase64;
    }

    public List<DeptModel> getIsoData() {
        return isoData;
    }

    public void setIsoData(List<DeptModel> isoData) {
        this.isoData = isoData;
    }

    public DeptModel getIsoUser() {
        return isoUser;
    }

    public void setIsoUser(DeptModel isoUser) {
        this.isoUser = isoUser;
    }

    public UserModel getPreLoginData() {
        return preLoginData;
    }

    public void setPreLoginData(UserModel preLoginData) {
        this.preLoginData = preLoginData;
    }

    public int getMacStatus() {
        return macStatus;
    }

    public void setMacStatus(int macStatus) {
        this.macStatus = macStatus;
    }

    public int getHasAgree() {
        return hasAgree;
    }

    public void setHasAgree(int hasAgree) {
        this.hasAgree = hasAgree;
    }

    public int getHasComment() {
        return hasComment;
    }

    public void setHasComment(int hasComment) {
        this.hasComment = hasComment;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isInHos() {
        return inHos;
    }

    public void setInHos(boolean inHos) {
        this.inHos = inHos;
    }

    public boolean isShowBindTips() {
        return showBindTips;
    }

    public void setShowBindTips(boolean showBindTips) {
        this.showBindTips = showBindTips;
    }

    public boolean isIsDarkMode() {
        return isDarkMode;
    }

    public void setIsDarkMode(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
    }

    public boolean isNHis() {
        return ISO_TYPE_NHIS.equals(isoType);
    }

    public boolean isOHis() {
        return ISO_TYPE_OHIS.equals(isoType);
    }

    public boolean isIsomerism() {
        return ISO_TYPE_ISOMERISM.equals(isoType);
    }

    /**
     * Outpatient role: the role in use says so, else the user's own flag.
     */
    public boolean isMZ() {
        if (isoUser != null && isoUser.getIsMZ() != null && !isoUser.getIsMZ().isEmpty()) {
            return "1".equals(isoUser.getIsMZ());
        }
        return "1".equals(isMz);
    }

    /**
     * Name of the user's own local database (messages, notices).
     */
    public String getCacheDBName() {
        return "yx_" + (userCode == null ? userId : userCode) + ".db";
    }
}
