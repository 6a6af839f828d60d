/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.util.List;
import java.io.Serializable;

public class MyPatient implements Serializable {

    private String autoId;
    private String BED_SHOW_NO;
    private String CHARGE_CLASS_NAME;
    private String DEPT_NAME;
    private String DIAGNOSIS_NAME;
    private String FLAG_CHOICE;
    private String FLAG_MY_PAT;
    private String FLAG_NEW;
    private String flag_share;
    private String groupId;
    private String HOSPITAL_ID;
    private String IN_PAT_ID;
    private String IN_PAT_NAME;
    private String ISMZ;
    private String inPatName;
    private String invitationDocDeptId;
    private String invitationDocDeptName;
    private String invitationDocSysId;
    private String invitationDocSysName;
    private String isAttentionPat;
    private String isCollect;
    private String LJCountNum;
    private String OUT_PAT_ID;
    private String outPatId;
    private String PAT_AGE;
    private String PAT_CONDITION;
    private String PAT_IDCARD;
    private String PAT_IDCARDJM;
    private String PAT_IN_HOS_CODE;
    private String PAT_IN_HOS_ID;
    private String PAT_IN_STATUS;
    private String PAT_IN_TIME;
    private String PAT_IN_TIME_DATE;
    private String PAT_LEAVE_ORDER_LEAVE_TIME;
    private String PAT_MAIN_DIAGNOSE_ID;
    private String patInHosId;
    private String REGISTER_ID;
    private String SACountNum;
    private String SEX_NAME;
    private String userDeptId;
    private String userDeptName;
    private String userSysId;
    private String userSysName;
    private String ward_name;
    private String yzb;
    private String zyts;
    private boolean FLAG_STATUS;
    private boolean seleted;
    private String groupType;
    private boolean newcreate;
    private List<String> ranks;

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public String getBED_SHOW_NO() {
        return BED_SHOW_NO;
    }

    public void setBED_SHOW_NO(String BED_SHOW_NO) {
        this.BED_SHOW_NO = BED_SHOW_NO;
    }

    public String getCHARGE_CLASS_NAME() {
        return CHARGE_CLASS_NAME;
    }

    public void setCHARGE_CLASS_NAME(String CHARGE_CLASS_NAME) {
        this.CHARGE_CLASS_NAME = CHARGE_CLASS_NAME;
    }

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getDIAGNOSIS_NAME() {
        return DIAGNOSIS_NAME;
    }

    public void setDIAGNOSIS_NAME(String DIAGNOSIS_NAME) {
        this.DIAGNOSIS_NAME = DIAGNOSIS_NAME;
    }

    public String getFLAG_CHOICE() {
        return FLAG_CHOICE;
    }

    public void setFLAG_CHOICE(String FLAG_CHOICE) {
        this.FLAG_CHOICE = FLAG_CHOICE;
    }

    public String getFLAG_MY_PAT() {
        return FLAG_MY_PAT;
    }

    public void setFLAG_MY_PAT(String FLAG_MY_PAT) {
        this.FLAG_MY_PAT = FLAG_MY_PAT;
    }

    public String getFLAG_NEW() {
        return FLAG_NEW;
    }

    public void setFLAG_NEW(String FLAG_NEW) {
        this.FLAG_NEW = FLAG_NEW;
    }

    public String getFlag_share() {
        return flag_share;
    }

    public void setFlag_share(String flag_share) {
        this.flag_share = flag_share;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHOSPITAL_ID() {
        return HOSPITAL_ID;
    }

    public void setHOSPITAL_ID(String HOSPITAL_ID) {
        this.HOSPITAL_ID = HOSPITAL_ID;
    }

    public String getIN_PAT_ID() {
        return IN_PAT_ID;
    }

    public void setIN_PAT_ID(String IN_PAT_ID) {
        this.IN_PAT_ID = IN_PAT_ID;
    }

    public String getIN_PAT_NAME() {
        return IN_PAT_NAME;
    }

    public void setIN_PAT_NAME(String IN_PAT_NAME) {
        this.IN_PAT_NAME = IN_PAT_NAME;
    }

    public String getISMZ() {
        return ISMZ;
    }

    public void setISMZ(String ISMZ) {
        this.ISMZ = ISMZ;
    }

    public String getInPatName() {
        return inPatName;
    }

    public void setInPatName(String inPatName) {
        this.inPatName = inPatName;
    }

    public String getInvitationDocDeptId() {
        return invitationDocDeptId;
    }

    public void setInvitationDocDeptId(String invitationDocDeptId) {
        this.invitationDocDeptId = invitationDocDeptId;
    }

    public String getInvitationDocDeptName() {
        return invitationDocDeptName;
    }

    public void setInvitationDocDeptName(String invitationDocDeptName) {
        this.invitationDocDeptName = invitationDocDeptName;
    }

    public String getInvitationDocSysId() {
        return invitationDocSysId;
    }

    public void setInvitationDocSysId(String invitationDocSysId) {
        this.invitationDocSysId = invitationDocSysId;
    }

    public String getInvitationDocSysName() {
        return invitationDocSysName;
    }

    public void setInvitationDocSysName(String invitationDocSysName) {
        this.invitationDocSysName = invitationDocSysName;
    }

    public String getIsAttentionPat() {
        return isAttentionPat;
    }

    public void setIsAttentionPat(String isAttentionPat) {
        this.isAttentionPat = isAttentionPat;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getLJCountNum() {
        return LJCountNum;
    }

    public void setLJCountNum(String LJCountNum) {
        this.LJCountNum = LJCountNum;
    }

    public String getOUT_PAT_ID() {
        return OUT_PAT_ID;
    }

    public void setOUT_PAT_ID(String OUT_PAT_ID) {
        this.OUT_PAT_ID = OUT_PAT_ID;
    }

    public String getOutPatId() {
        return outPatId;
    }

    public void setOutPatId(String outPatId) {
        this.outPatId = outPatId;
    }

    public String getPAT_AGE() {
        return PAT_AGE;
    }

    public void setPAT_AGE(String PAT_AGE) {
        this.PAT_AGE = PAT_AGE;
    }

    public String getPAT_CONDITION() {
        return PAT_CONDITION;
    }

    public void setPAT_CONDITION(String PAT_CONDITION) {
        this.PAT_CONDITION = PAT_CONDITION;
    }

    public String getPAT_IDCARD() {
        return PAT_IDCARD;
    }

    public void setPAT_IDCARD(String PAT_IDCARD) {
        this.PAT_IDCARD = PAT_IDCARD;
    }

    public String getPAT_IDCARDJM() {
        return PAT_IDCARDJM;
    }

    public void setPAT_IDCARDJM(String PAT_IDCARDJM) {
        this.PAT_IDCARDJM = PAT_IDCARDJM;
    }

    public String getPAT_IN_HOS_CODE() {
        return PAT_IN_HOS_CODE;
    }

    public void setPAT_IN_HOS_CODE(String PAT_IN_HOS_CODE) {
        this.PAT_IN_HOS_CODE = PAT_IN_HOS_CODE;
    }

    public String getPAT_IN_HOS_ID() {
        return PAT_IN_HOS_ID;
    }

    public void setPAT_IN_HOS_ID(String PAT_IN_HOS_ID) {
        this.PAT_IN_HOS_ID = PAT_IN_HOS_ID;
    }

    public String getPAT_IN_STATUS() {
        return PAT_IN_STATUS;
    }

    public void setPAT_IN_STATUS(String PAT_IN_STATUS) {
        this.PAT_IN_STATUS = PAT_IN_STATUS;
    }

    public String getPAT_IN_TIME() {
        return PAT_IN_TIME;
    }

    public void setPAT_IN_TIME(String PAT_IN_TIME) {
        this.PAT_IN_TIME = PAT_IN_TIME;
    }

    public String getPAT_IN_TIME_DATE() {
        return PAT_IN_TIME_DATE;
    }

    public void setPAT_IN_TIME_DATE(String PAT_IN_TIME_DATE) {
        this.PAT_IN_TIME_DATE = PAT_IN_TIME_DATE;
    }

    public String getPAT_LEAVE_ORDER_LEAVE_TIME() {
        return PAT_LEAVE_ORDER_LEAVE_TIME;
    }

    public void setPAT_LEAVE_ORDER_LEAVE_TIME(String PAT_LEAVE_ORDER_LEAVE_TIME) {
        this.PAT_LEAVE_ORDER_LEAVE_TIME = PAT_LEAVE_ORDER_LEAVE_TIME;
    }

    public String getPAT_MAIN_DIAGNOSE_ID() {
        return PAT_MAIN_DIAGNOSE_ID;
    }

    public void setPAT_MAIN_DIAGNOSE_ID(String PAT_MAIN_DIAGNOSE_ID) {
        this.PAT_MAIN_DIAGNOSE_ID = PAT_MAIN_DIAGNOSE_ID;
    }

    public String getPatInHosId() {
        return patInHosId;
    }

    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }

    public String getREGISTER_ID() {
        return REGISTER_ID;
    }

    public void setREGISTER_ID(String REGISTER_ID) {
        this.REGISTER_ID = REGISTER_ID;
    }

    public String getSACountNum() {
        return SACountNum;
    }

    public void setSACountNum(String SACountNum) {
        this.SACountNum = SACountNum;
    }

    public String getSEX_NAME() {
        return SEX_NAME;
    }

    public void setSEX_NAME(String SEX_NAME) {
        this.SEX_NAME = SEX_NAME;
    }

    public String getUserDeptId() {
        return userDeptId;
    }

    public void setUserDeptId(String userDeptId) {
        this.userDeptId = userDeptId;
    }

    public String getUserDeptName() {
        return userDeptName;
    }

    public void setUserDeptName(String userDeptName) {
        this.userDeptName = userDeptName;
    }

    public String getUserSysId() {
        return userSysId;
    }

    public void setUserSysId(String userSysId) {
        this.userSysId = userSysId;
    }

    public String getUserSysName() {
        return userSysName;
    }

    public void setUserSysName(String userSysName) {
        this.userSysName = userSysName;
    }

    public String getWard_name() {
        return ward_name;
    }

    public void setWard_name(String ward_name) {
        this.ward_name = ward_name;
    }

    public String getYzb() {
        return yzb;
    }

    public void setYzb(String yzb) {
        this.yzb = yzb;
    }

    public String getZyts() {
        return zyts;
    }

    public void setZyts(String zyts) {
        this.zyts = zyts;
    }

    public boolean isFLAG_STATUS() {
        return FLAG_STATUS;
    }

    public void setFLAG_STATUS(boolean FLAG_STATUS) {
        this.FLAG_STATUS = FLAG_STATUS;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public boolean isNewcreate() {
        return newcreate;
    }

    public void setNewcreate(boolean newcreate) {
        this.newcreate = newcreate;
    }

    public List<String> getRanks() {
        return ranks;
    }

    public void setRanks(List<String> ranks) {
        this.ranks = ranks;
    }
}
