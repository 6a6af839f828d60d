/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.util.List;
import java.io.Serializable;

public class ChatGroupVideoModel implements Serializable {
    private String joinDoctorIds;
    private String groupId;

    private List<GroupMemberInfo> members;
    private String showTitle;
    private boolean beginning;
    private boolean join;

    public List<GroupMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMemberInfo> members) {
        this.members = members;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isBeginning() {
        return beginning;
    }

    public void setBeginning(boolean beginning) {
        this.beginning = beginning;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getJoinDoctorIds() {
        return joinDoctorIds;
    }

    public void setJoinDoctorIds(String joinDoctorIds) {
        this.joinDoctorIds = joinDoctorIds;
    }
}
