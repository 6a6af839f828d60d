/*
 * Holds one page of surgery results, a list of detail records plus paging and id values that are
 * all kept as strings. Every getter swaps a null field for an empty value, so a caller reading the
 * model never gets null back, even after a setter has stored null.
 */
package com.dratemex.md.modules.scheduledSurgery.model;

import java.util.ArrayList;
import java.util.List;

public class SurgeryResultModel {
    /**
     * Starts as an empty string like the other fields, so a freshly built model already reads as
     * empty rather than null.
     */
    String ReHtml = "";
    String total = "";
    String hospitalId = "";
    String totalPage = "";
    String pageSize = "";
    List<SurgeryDetailModel> list = new ArrayList<>();
    String pageNum = "";
    String orgId = "";

    public String getReHtml() {
        return ReHtml == null ? "" : ReHtml;
    }

    public void setReHtml(String reHtml) {
        ReHtml = reHtml;
    }

    public String getTotal() {
        return total == null ? "" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getHospitalId() {
        return hospitalId == null ? "" : hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getTotalPage() {
        return totalPage == null ? "" : totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getPageSize() {
        return pageSize == null ? "" : pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * When the field is null, a new empty list is returned each call and not stored, so items
     * added to that returned list are lost; call setList to attach a list that keeps additions.
     */
    public List<SurgeryDetailModel> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Stores the reference as given, null included; the null is masked on read by getList.
     */
    public void setList(List<SurgeryDetailModel> list) {
        this.list = list;
    }

    public String getPageNum() {
        return pageNum == null ? "" : pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getOrgId() {
        return orgId == null ? "" : orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
