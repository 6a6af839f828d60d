/*
 * Holds one department record: its category, code, id and display name, plus several lookup codes.
 * It follows the same pattern as the other models: fields start as empty strings, setters store
 * whatever they are given, null included, and getters turn a stored null back into an empty
 * string, so callers can compare or display values without null checks.
 */
package com.dratemex.md.modules.scheduledSurgery.model;

public class WardModel {
    /**
     * Every field is initialised to an empty string, so an instance built without setters already
     * reads as empty.
     */
    String categoryId = "";
    String deptCode = "";
    String deptId = "";
    String deptName = "";
    /**
     * The input and full codes, and their alias forms, are plain strings with no parsing or
     * checking; each getter only replaces null with an empty string.
     */
    String inputCode = "";
    String inputAliasCode = "";
    String fullCode = "";
    String fullAliasCode = "";

    public String getCategoryId() {
        return categoryId == null ? "" : categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDeptCode() {
        return deptCode == null ? "" : deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptId() {
        return deptId == null ? "" : deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName == null ? "" : deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getInputCode() {
        return inputCode == null ? "" : inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getInputAliasCode() {
        return inputAliasCode == null ? "" : inputAliasCode;
    }

    public void setInputAliasCode(String inputAliasCode) {
        this.inputAliasCode = inputAliasCode;
    }

    public String getFullCode() {
        return fullCode == null ? "" : fullCode;
    }

    public void setFullCode(String fullCode) {
        this.fullCode = fullCode;
    }

    public String getFullAliasCode() {
        return fullAliasCode == null ? "" : fullAliasCode;
    }

    public void setFullAliasCode(String fullAliasCode) {
        this.fullAliasCode = fullAliasCode;
    }
}
