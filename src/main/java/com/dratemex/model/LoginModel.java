/*
 * Holds the signed-in user's session record: user, department and hospital identifiers, role and
 * permission flags, plus a roster map and a few UI flags. Most accessors store and return values
 * unchanged. A few getters substitute defaults for null, and several fields start with default
 * strings, so readers get a value even when none was supplied. Field names keep their mixed
 * capitalization, which any name-based mapping that fills them must match exactly.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.Map;

public class LoginModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * DEPT_CODE is separate from DeptId and DeptName, and each has its own accessor pair.
     */
    private String DEPT_CODE;
    /**
     * IsMz, BedShare and UserLevel start as "0", so their getters return "0" rather than null on a
     * fresh instance; a setIsMz(null) call replaces that default with null.
     */
    private String IsMz = "0";  //是否门诊
    private String BedShare = "0";
    private String UserLevel = "0";//权限
    private String RoleId;
    private String IsCanSetNetWorkStatus;
    private String LabOrderOnAnApplicationFormForIn;//是否开启住院单据合并申请
    private String BedlistAllPatConfig;//查全病区病人信息开关
    private String UserSysId;//用户系统Id
    private String UserId;//登录Id
    private String UserName;//用户姓名
    private String NURSEID;//护士spc
    private String DeptName;//科室名称
    private String DeptId;//科室Id
    private String CheckStatus;//是否采用重点人群限制
    private String DrugSelectType;
    private String BailingHospitalCode;//百令组合疗法机构编码
    private String HospitalName;//医院名称
    private String HospitalId;//医院Id
    private String HospitalCode;
    private String UserCode;
    private String IDCard;
    private String Multiplelanding;
    private String password;
    /**
     * basePath and pageDomain are public fields with no accessors, so code reads and writes them
     * directly.
     */
    public String basePath;
    public String pageDomain;
    private String SelfSelectByHospital;
    private String ShowSelfRadioMemo;
    private String AllUserSysIds;//多科室标识
    private String SysTime;
    /**
     * Primitive, so it is false until set; its accessors are getISONDUTY and setISONDUTY rather
     * than is-prefixed.
     */
    private boolean ISONDUTY;
    /**
     * 职称（已无效）
     */
    @Deprecated
    private String PostTitleName;

    /**
     * Returns indexUrl, which is declared just below these accessors and is null until set.
     */
    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    private String indexUrl;

    /**
     * False on a fresh instance and, being an ordinary field, is serialized along with the rest.
     */
    private boolean flagSelected = false;
    private String isDeptClass;
    private String DeptClassName;
    private String DeptClass; //病区分类
    private String flagPrescribe; //处方权限

    /**
     * setRoster stores the given map reference itself, so later changes the caller makes to that
     * map are seen through getRoster.
     */
    private Map<String, String> roster;
    /**
     * False until setHasLogin(true) is called; nothing in this class sets it on its own.
     */
    private boolean hasLogin;

    public boolean isHasLogin() {
        return hasLogin;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }

    public String getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.CheckStatus = checkStatus;
    }

    public String getFlagPrescribe() {
        // Defaults to "1" when null, unlike the empty-string default of the dept-class getters; an
        // explicitly stored empty string is returned as empty.
        return flagPrescribe == null ? "1" : flagPrescribe;
    }

    public void setFlagPrescribe(String flagPrescribe) {
        this.flagPrescribe = flagPrescribe;
    }

    public String getIsDeptClass() {
        // Null becomes empty text here, and the same applies in getDeptClassName and getDeptClass.
        return isDeptClass == null ? "" : isDeptClass;
    }

    public void setIsDeptClass(String isDeptClass) {
        this.isDeptClass = isDeptClass;
    }


    public String getDeptClassName() {
        return DeptClassName == null ? "" : DeptClassName;
    }

    public void setDeptClassName(String deptClassName) {
        this.DeptClassName = deptClassName;
    }


    public String getDeptClass() {
        return DeptClass == null ? "" : DeptClass;
    }

    public void setDeptClass(String deptClass) {
        this.DeptClass = deptClass;
    }


    public boolean isFlagSelected() {
        return flagSelected;
    }

    public void setFlagSelected(boolean flag) {
        this.flagSelected = flag;
    }

    public String getBedlistAllPatConfig() {
        return BedlistAllPatConfig;
    }

    public void setBedlistAllPatConfig(String bedlistAllPatConfig) {
        this.BedlistAllPatConfig = bedlistAllPatConfig;
    }

    public String getDEPT_CODE() {
        return DEPT_CODE;
    }

    public void setDEPT_CODE(String DEPT_CODE) {
        this.DEPT_CODE = DEPT_CODE;
    }

    /**
     * Kept but marked deprecated along with its field, so callers get compiler warnings when they
     * use it.
     */
    @Deprecated
    public String getPostTitleName() {
        return PostTitleName;
    }

    @Deprecated
    public void setPostTitleName(String postTitleName) {
        this.PostTitleName = postTitleName;
    }

    public boolean getISONDUTY() {
        return ISONDUTY;
    }

    public void setISONDUTY(boolean ISONDUTY) {
        this.ISONDUTY = ISONDUTY;
    }

    public String getSelfSelectByHospital() {
        return SelfSelectByHospital;
    }

    public void setSelfSelectByHospital(String selfSelectByHospital) {
        this.SelfSelectByHospital = selfSelectByHospital;
    }

    public String getShowSelfRadioMemo() {
        return ShowSelfRadioMemo;
    }

    public void setShowSelfRadioMemo(String showSelfRadioMemo) {
    }

    public String getIsCanSetNetWorkStatus() {
        return IsCanSetNetWorkStatus;
    }

    public void setIsCanSetNetWorkStatus(String isCanSetNetWorkStatus) {
    }

    public String getLabOrderOnAnApplicationFormForIn() {
        return LabOrderOnAnApplicationFormForIn;
    }

    public void setLabOrderOnAnApplicationFormForIn(String labOrderOnAnApplicationFormForIn) {
    }

    public String getUserLevel() {
        return UserLevel;
    }

    public void setUserLevel(String userLevel) {
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
    }

    public String getBedShare() {
        return BedShare;
    }

    public void setBedShare(String bedShare) {
    }

    public void setRoster(Map<String, String> roster) {
        this.roster = roster;
    }

    public Map<String, String> getRoster() {
        return roster;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getIsMz() {
        return IsMz;
    }

    public void setIsMz(String isMz) {
        this.IsMz = isMz;
    }

    /**
     * Reads IsCanOpenBigDataPage, which is declared further down after getPassword.
     */
    public String getIsCanOpenBigDataPage() {
        return IsCanOpenBigDataPage;
    }

    public void setIsCanOpenBigDataPage(String isCanOpenBigDataPage) {
        this.IsCanOpenBigDataPage = isCanOpenBigDataPage;
    }

    public String getMultiplelanding() {
        return Multiplelanding;
    }

    /**
     * The parameter has the same name as the field Multiplelanding, so this. is what makes the
     * assignment write the field.
     */
    public void setMultiplelanding(String Multiplelanding) {
        this.Multiplelanding = Multiplelanding;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String IsCanOpenBigDataPage;


    public String getHospitalCode() {
        return HospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        // Assigns without this. because the parameter hospitalCode differs in case from the field
        // HospitalCode.
        HospitalCode = hospitalCode;
    }

    public String getDrugSelectType() {
        return DrugSelectType;
    }

    public void setDrugSelectType(String drugSelectType) {
        this.DrugSelectType = drugSelectType;
    }

    /*
     *	医院名称
     */
    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String HospitalName) {
        // The parameter has the field's exact name, so this. is required; without it the
        // assignment would write the parameter to itself.
        this.HospitalName = HospitalName;
    }

    /*
     *	医院Id
     */
    public String getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.HospitalId = hospitalId;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        this.UserCode = userCode;
    }

    /*
     *	用户系统Id
     */
    public String getUserSysId() {
        return UserSysId;
    }

    public void setUserSysId(String userSysId) {
        this.UserSysId = userSysId;
    }

    /*
     *	科室名称
     */
    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        this.DeptName = deptName;
    }

    /*
     *	科室Id
     */
    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        this.DeptId = deptId;
    }

    /*
     *	用户姓名
     */
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    /*
     *	登录Id
     */
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    /*
     *	护士spc
     */
    public String getNURSEID() {
        return NURSEID;
    }

    /**
     * As in setHospitalName, this. is required because the parameter shadows the field NURSEID.
     */
    public void setNURSEID(String NURSEID) {
        this.NURSEID = NURSEID;
    }

    /**
     * Kept as text; no parsing happens here.
     */
    public String getSysTime() {
        return SysTime;
    }

    public void setSysTime(String sysTime) {
        this.SysTime = sysTime;
    }

    public String getBailingHospitalCode() {
        return BailingHospitalCode;
    }

    public void setBailingHospitalCode(String bailingHospitalCode) {
        this.BailingHospitalCode = bailingHospitalCode;
    }

    /**
     * Held as one string; this class does not split or parse it.
     */
    public String getAllUserSysIds() {
        return AllUserSysIds;
    }

    public void setAllUserSysIds(String allUserSysIds) {
        this.AllUserSysIds = allUserSysIds;
    }
}
