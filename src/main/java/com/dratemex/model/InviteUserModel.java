/*
 * A department (modelType 0, its doctors in dataList once loaded) or a doctor (modelType 1) in the invite tree.
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class InviteUserModel extends AbstractExpandableItem<InviteUserModel> implements MultiItemEntity, Serializable {

    private String deptId;
    private String deptName;
    private String userId;
    private String userName;
    private String blDoctorId;
    private String headAddress;
    private int modelType;
    private List<InviteUserModel> dataList;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBlDoctorId() {
        return blDoctorId;
    }

    public void setBlDoctorId(String blDoctorId) {
        this.blDoctorId = blDoctorId;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    /**
     * The department's doctors, set after they were loaded; they are also the expandable children.
     */
    public List<InviteUserModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<InviteUserModel> dataList) {
        this.dataList = dataList;
        if (getSubItems() != null) {
            getSubItems().clear();
        }
        if (dataList != null) {
            for (InviteUserModel user : dataList) {
                addSubItem(user);
            }
        }
    }

    @Override
    public int getItemType() {
        return modelType;
    }

    @Override
    public int getLevel() {
        return modelType;
    }
}
