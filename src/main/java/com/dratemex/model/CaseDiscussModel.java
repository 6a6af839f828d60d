/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class CaseDiscussModel implements Serializable {

    private String caseDiscussionId;
    private String caseDiscussionType;
    private String discussionContent;
    private String discussionHost;
    private String discussionHostName;
    private String discussionName;
    private String discussionStatus;
    private String discussionTime;
    private List<DoctorInfo> docInfoList;
    private String IN_PAT_ID;
    private String operDeptId;
    private String operDocId;
    private String patInHosId;
    private String patInHosName;

    public String getCaseDiscussionId() {
        return caseDiscussionId;
    }

    public void setCaseDiscussionId(String caseDiscussionId) {
        this.caseDiscussionId = caseDiscussionId;
    }

    public String getCaseDiscussionType() {
        return caseDiscussionType;
    }

    public void setCaseDiscussionType(String caseDiscussionType) {
        this.caseDiscussionType = caseDiscussionType;
    }

    public String getDiscussionContent() {
        return discussionContent;
    }

    public void setDiscussionContent(String discussionContent) {
        this.discussionContent = discussionContent;
    }

    public String getDiscussionHost() {
        return discussionHost;
    }

    public void setDiscussionHost(String discussionHost) {
        this.discussionHost = discussionHost;
    }

    public String getDiscussionHostName() {
        return discussionHostName;
    }

    public void setDiscussionHostName(String discussionHostName) {
        this.discussionHostName = discussionHostName;
    }

    public String getDiscussionName() {
        return discussionName;
    }

    public void setDiscussionName(String discussionName) {
        this.discussionName = discussionName;
    }

    public String getDiscussionStatus() {
        return discussionStatus;
    }

    public void setDiscussionStatus(String discussionStatus) {
        this.discussionStatus = discussionStatus;
    }

    public String getDiscussionTime() {
        return discussionTime;
    }

    public void setDiscussionTime(String discussionTime) {
        this.discussionTime = discussionTime;
    }

    public List<DoctorInfo> getDocInfoList() {
        return docInfoList;
    }

    public void setDocInfoList(List<DoctorInfo> docInfoList) {
        this.docInfoList = docInfoList;
    }

    public String getIN_PAT_ID() {
        return IN_PAT_ID;
    }

    public void setIN_PAT_ID(String IN_PAT_ID) {
        this.IN_PAT_ID = IN_PAT_ID;
    }

    public String getOperDeptId() {
        return operDeptId;
    }

    public void setOperDeptId(String operDeptId) {
        this.operDeptId = operDeptId;
    }

    public String getOperDocId() {
        return operDocId;
    }

    public void setOperDocId(String operDocId) {
        this.operDocId = operDocId;
    }

    public String getPatInHosId() {
        return patInHosId;
    }

    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }

    public String getPatInHosName() {
        return patInHosName;
    }

    public void setPatInHosName(String patInHosName) {
        this.patInHosName = patInHosName;
    }
}
