/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class ContactModel implements Serializable {
    private String friendRyId;

    private int enableDel;
    private String friendId;
    private String friendName;
    private String realAvatar;
    private String sortName;
    private String targetId;
    private boolean friend;

    public ContactModel() {
    }

    public ContactModel(String friendName, String sortName) {
        this.friendName = friendName;
        this.sortName = sortName;
    }

    public int getEnableDel() {
        return enableDel;
    }

    public void setEnableDel(int enableDel) {
        this.enableDel = enableDel;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getRealAvatar() {
        return realAvatar;
    }

    public void setRealAvatar(String realAvatar) {
        this.realAvatar = realAvatar;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getFriendRyId() {
        return friendRyId;
    }

    public void setFriendRyId(String friendRyId) {
        this.friendRyId = friendRyId;
    }
}
