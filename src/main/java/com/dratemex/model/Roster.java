/*
 * Column names of the roster (friends) table.
 */
package com.dratemex.model;

public enum Roster {
    ID("id"),
    USERSYSID("usersysid"),
    JID("jid"),
    USERNAME("username"),
    DETPNAME("detpname"),
    DUTYNAME("dutyname"),
    ISMYHOPITAL("ismyhopital"),
    HOSPITALCODE("hospitalcode"),
    HOSPITALNAME("hospitalname"),
    DEPTID("deptid"),
    ADDRESS("address"),
    fileAddress("fileAddress"),
    smallFileAddress("smallFileAddress"),
    NICK_NAME("nick_name"),
    SIGNATURE("signature"),
    friendWxPublicOpenId("friendWxPublicOpenId");

    private String value;

    public String getValue() {
        return value;
    }

    Roster(String value) {
        this.value = value;
    }
}
