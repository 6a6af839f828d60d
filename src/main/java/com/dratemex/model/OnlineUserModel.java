/*
 * Extends UserModel with five public strings that name the signed-in user and give that user's
 * current role and role-specific id.
 */
package com.dratemex.model;

/**
 * 当前在线的用户的数据模型
 */
public class OnlineUserModel extends UserModel {

    public String onlineUserName;// 当前在线的用户名
    public String onlineUserId;// 用于描述当前在线用户唯一身份识别

    public String onlineUserRole;// 当前在线用户的身份
    public String onlineUserRoleName;// 当前在线用户的身份的描述
    public String onlineRoleUserId;// 当前在线用户在当前身份下的唯一识别，（角色userid）

}
