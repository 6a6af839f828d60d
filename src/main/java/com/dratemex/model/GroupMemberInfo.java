/*
 * Represents one chat group member with display name, role and messaging ids, and is serialisable
 * so it can be passed whole. The name getters fall back from name to docName when name is empty.
 * The two show-name methods join that name with the role name for display.
 */
package com.dratemex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupMemberInfo implements Serializable {
    // 头像地址，也接受 headAddress 字段
    @SerializedName(alternate = "headAddress", value = "headImg")
    String headImg;

    String name;// 真实姓名
    public String docName;//真实姓名
    public String nickname;//融云昵称(显示时用此昵称)
    public String groupRole;//群角色
    public String groupRoleCode;//群角色code
    public String groupRoleName;//群角色名称
    public String userName;//外部标记 userName
    /**
     * Selection flag, false by default, read through isCheck and changed through setCheck.
     */
    boolean isCheck;
    public String userId;//融云userId
    public String userMessagingId;//融云id （用户标识）
    public String userRole;//群角色

    String DOC_MAJOR; // 专业

    public String getDOC_MAJOR() {
        return DOC_MAJOR == null ? "" : DOC_MAJOR;
    }

    public void setDOC_MAJOR(String DOC_MAJOR) {
        this.DOC_MAJOR = DOC_MAJOR;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public GroupMemberInfo() {
    }

    /**
     * Sets only the avatar, name and doctorId; every other field stays null.
     */
    public GroupMemberInfo(String headImg, String name, String doctorId) {
        this.headImg = headImg;
        this.name = name;
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    String doctorId;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        // TextUtils.isEmpty treats both null and "" as empty, so a blank name yields docName,
        // which may itself be null.
        if (TextUtils.isEmpty(name)) {
            return docName;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //完整名字和角色
    public String getShowName() {
        StringBuilder sp = new StringBuilder();

        // Same fallback as getName, repeated here. If both names are null, StringBuilder appends
        // the text "null".
        if (TextUtils.isEmpty(this.name)) {
            sp.append(this.docName);
        } else {
            sp.append(this.name);
        }

        if (!TextUtils.isEmpty(this.groupRoleName)) {
            // The role goes on its own line: name A and role B give "A\nB".
            sp.append("\n");
            sp.append(this.groupRoleName);
        }

        return sp.toString();
    }

    //完整名字和角色 doc=名字(角色)
    public String getSingleShowName() {
        StringBuilder sp = new StringBuilder();

        if (TextUtils.isEmpty(this.name)) {
            sp.append(this.docName);
        } else {
            sp.append(this.name);
        }

        if (!TextUtils.isEmpty(this.groupRoleName)) {
            // No separator or brackets are added: name A and role B give "AB".
            sp.append(this.groupRoleName);
        }
        return sp.toString();
    }

    public String getGroupRoleName() {
        // Empty string when unset, which matches the isEmpty checks in the show-name methods.
        return groupRoleName == null ? "" : groupRoleName;
    }
}
