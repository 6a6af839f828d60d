/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class FriendModel implements Serializable {

    private String docName;
    private String doctorId;
    private String expertIn;
    private String friendHeadImg;
    private String friendId;
    private String friendName;
    private String friendRyId;
    private String friendWxAvatar;
    private String friendWxNickname;
    private String headImg;
    private String hospitalName;
    private String isFriend;
    private String itemId;
    private String name;
    private String payaskFriendId;
    private String realFriendHeadAddress;
    private String realHeadAddress;
    private String recv;
    private String headAddress;

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getExpertIn() {
        return expertIn;
    }

    public void setExpertIn(String expertIn) {
        this.expertIn = expertIn;
    }

    public String getFriendHeadImg() {
        return friendHeadImg;
    }

    public void setFriendHeadImg(String friendHeadImg) {
        this.friendHeadImg = friendHeadImg;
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

    public String getFriendRyId() {
        return friendRyId;
    }

    public void setFriendRyId(String friendRyId) {
        this.friendRyId = friendRyId;
    }

    public String getFriendWxAvatar() {
        return friendWxAvatar;
    }

    public void setFriendWxAvatar(String friendWxAvatar) {
        this.friendWxAvatar = friendWxAvatar;
    }

    public String getFriendWxNickname() {
        return friendWxNickname;
    }

    public void setFriendWxNickname(String friendWxNickname) {
        this.friendWxNickname = friendWxNickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayaskFriendId() {
        return payaskFriendId;
    }

    public void setPayaskFriendId(String payaskFriendId) {
        this.payaskFriendId = payaskFriendId;
    }

    public String getRealFriendHeadAddress() {
        return realFriendHeadAddress;
    }

    public void setRealFriendHeadAddress(String realFriendHeadAddress) {
        this.realFriendHeadAddress = realFriendHeadAddress;
    }

    public String getRealHeadAddress() {
        return realHeadAddress;
    }

    public void setRealHeadAddress(String realHeadAddress) {
        this.realHeadAddress = realHeadAddress;
    }

    public String getRecv() {
        return recv;
    }

    public void setRecv(String recv) {
        this.recv = recv;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }
}
