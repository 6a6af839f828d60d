/*
 * Describes a chat group: its code and id, name, notice, description, avatar, member list, add and
 * remove permissions, and two integer flags for mute and member folding. Only the id and
 * member-list getters guard against null. The others return whatever was set, so callers must
 * handle null for the name, notice and permission fields.
 */
package com.dratemex.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {

    /**
     * Public and without accessors, so it is read and written directly, unlike groupId.
     */
    public String groupCode;// 群组code
    private String groupId;// 群组编号
    String groupHeadImg;//群头像
    String chatValid;// 聊天是否可用
    List<GroupMemberInfo> membersInfo;//群成员列表
    String groupName;//群名称
    String groupNotice;//群公告
    String groupDesc;//群描述
    String nickName;//用户昵称
    String addAuth;//加人权限
    String admin;
    String reduceAuth;//减人权限
    /**
     * Both public int flags default to 0, meaning not muted and not folded, when nothing sets
     * them.
     */
    public int isMute = 0;// 是否静音 （0未静音，1静音）
    public int flagFold = 0; //是否折叠群成员（0不折叠，1折叠）

    public String getGroupId() {
        // Empty string instead of null, so the id can be compared or concatenated without a check.
        return groupId == null ? "" : groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupHeadImg() {
        return groupHeadImg;
    }

    public void setGroupHeadImg(String groupHeadImg) {
        this.groupHeadImg = groupHeadImg;
    }

    public String getChatValid() {
        return chatValid;
    }

    public void setChatValid(String chatValid) {
        this.chatValid = chatValid;
    }

    public List<GroupMemberInfo> getMembersInfo() {
        // When unset, a new empty list is returned on each call and is not stored, so adding to it
        // does not change the group.
        return membersInfo == null ? new ArrayList<>() : membersInfo;
    }

    public void setMembersInfo(List<GroupMemberInfo> membersInfo) {
        this.membersInfo = membersInfo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddAuth() {
        return addAuth;
    }

    public void setAddAuth(String addAuth) {
        this.addAuth = addAuth;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getReduceAuth() {
        return reduceAuth;
    }

    public void setReduceAuth(String reduceAuth) {
        this.reduceAuth = reduceAuth;
    }
}
