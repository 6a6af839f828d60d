/*
 * A case document node that can nest child documents through list, which forms a tree of groups
 * and documents. Most string getters return the empty string for null. title, documentId, url and
 * urlType return the stored value unchanged, so they can be null.
 */
package com.dratemex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例
 */
public class CaseModel {
    /**
     * 文档类型名称
     */
    private String type;
    /**
     * 文档时间
     */
    private String time;
    /**
     * Like type and time, this is returned as the empty string when it is null.
     */
    private String doctorName;
    /**
     * 父类型
     */
    private String parentMrType;
    /**
     * 分组名称
     */
    private String groupName;
    /**
     * 子文档
     */
    private List<CaseModel> list;

    /**
     * 文档id
     */
    private String documentId;
    /**
     * 记录类型
     */
    private int medicalType;
    /**
     * pdf/液状化病例地址
     */
    private String url;

    /**
     * 页面标题
     */
    private String title;

    /**
     * Unlike the type and time getters, this returns the field as stored, so it is null until set.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The field is declared below its accessors. It is returned unchanged, with no null handling.
     */
    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * pdf/液状化病例地址类型
     */
    private String urlType;

    public String getParentMrType() {
        return parentMrType == null ? "" : parentMrType;
    }

    public void setParentMrType(String parentMrType) {
        this.parentMrType = parentMrType;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * When no list has been set, this returns a new empty list on every call. Items added to that
     * list are not stored in this model, so call setList to attach children.
     */
    public List<CaseModel> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<CaseModel> list) {
        this.list = list;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDoctorName() {
        return doctorName == null ? "" : doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * This is a primitive int, so it reads as 0 until set.
     */
    public int getMedicalType() {
        return medicalType;
    }

    public void setMedicalType(int medicalType) {
        this.medicalType = medicalType;
    }

    /**
     * This returns null when unset, unlike the other text getters that default to the empty
     * string.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This returns null when unset. There is no empty-string default here.
     */
    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
}
