/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class UsageAndFrequencyModel implements Serializable {

    private String allergenRecordList;
    private String deptId;
    private String deptName;
    private String exeType;
    private String execNurse;
    private String execTime;
    private String flagFinish;
    private List<FrequencyModel> frequencyList;
    private String orderExecCount;
    private String orderMainId;
    private String orderStatus;
    private String orderTotalCount;
    private String recordAutoId;
    private String skinTestList;
    private List<UsageGroupModel> usageGroupList;
    private boolean charge;
    private boolean empty;
    private boolean infusionRestoreFunction;
    private boolean lastDay;
    private boolean patRefusesUse;
    private boolean skinTestAndAllergenRecord;
    private boolean suspend;

    public String getAllergenRecordList() {
        return allergenRecordList;
    }

    public void setAllergenRecordList(String allergenRecordList) {
        this.allergenRecordList = allergenRecordList;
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

    public String getExeType() {
        return exeType;
    }

    public void setExeType(String exeType) {
        this.exeType = exeType;
    }

    public String getExecNurse() {
        return execNurse;
    }

    public void setExecNurse(String execNurse) {
        this.execNurse = execNurse;
    }

    public String getExecTime() {
        return execTime;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    public String getFlagFinish() {
        return flagFinish;
    }

    public void setFlagFinish(String flagFinish) {
        this.flagFinish = flagFinish;
    }

    public List<FrequencyModel> getFrequencyList() {
        return frequencyList;
    }

    public void setFrequencyList(List<FrequencyModel> frequencyList) {
        this.frequencyList = frequencyList;
    }

    public String getOrderExecCount() {
        return orderExecCount;
    }

    public void setOrderExecCount(String orderExecCount) {
        this.orderExecCount = orderExecCount;
    }

    public String getOrderMainId() {
        return orderMainId;
    }

    public void setOrderMainId(String orderMainId) {
        this.orderMainId = orderMainId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderTotalCount() {
        return orderTotalCount;
    }

    public void setOrderTotalCount(String orderTotalCount) {
        this.orderTotalCount = orderTotalCount;
    }

    public String getRecordAutoId() {
        return recordAutoId;
    }

    public void setRecordAutoId(String recordAutoId) {
        this.recordAutoId = recordAutoId;
    }

    public String getSkinTestList() {
        return skinTestList;
    }

    public void setSkinTestList(String skinTestList) {
        this.skinTestList = skinTestList;
    }

    public List<UsageGroupModel> getUsageGroupList() {
        return usageGroupList;
    }

    public void setUsageGroupList(List<UsageGroupModel> usageGroupList) {
        this.usageGroupList = usageGroupList;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isInfusionRestoreFunction() {
        return infusionRestoreFunction;
    }

    public void setInfusionRestoreFunction(boolean infusionRestoreFunction) {
        this.infusionRestoreFunction = infusionRestoreFunction;
    }

    public boolean isLastDay() {
        return lastDay;
    }

    public void setLastDay(boolean lastDay) {
        this.lastDay = lastDay;
    }

    public boolean isPatRefusesUse() {
        return patRefusesUse;
    }

    public void setPatRefusesUse(boolean patRefusesUse) {
        this.patRefusesUse = patRefusesUse;
    }

    public boolean isSkinTestAndAllergenRecord() {
        return skinTestAndAllergenRecord;
    }

    public void setSkinTestAndAllergenRecord(boolean skinTestAndAllergenRecord) {
        this.skinTestAndAllergenRecord = skinTestAndAllergenRecord;
    }

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }
}
