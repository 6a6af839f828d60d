package cn.rongcloud;

import java.io.Serializable;

/**
 * A friend in the BaiLing address book: a doctor, or a WeChat user (Gson target). check is its pick state in a list (2 = picked).
 */
public class YXBaiLingFriendModel implements Serializable {
    private String friendId;
    private String friendName;
    private String friendRyId;
    private String friendHeadImg;
    private String friendWxAvatar;
    private String friendWxNickname;
    private String friendWxOpenId;
    private String friendWxPublicOpenId;
    private String doctorId;
    private String docName;
    private String expertIn;
    private String headAddress;
    private int check;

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

    public String getFriendHeadImg() {
        return friendHeadImg;
    }

    public void setFriendHeadImg(String friendHeadImg) {
        this.friendHeadImg = friendHeadImg;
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

    public String getFriendWxOpenId() {
        return friendWxOpenId;
    }

    public void setFriendWxOpenId(String friendWxOpenId) {
        this.friendWxOpenId = friendWxOpenId;
    }

    public String getFriendWxPublicOpenId() {
        return friendWxPublicOpenId;
    }

    public void setFriendWxPublicOpenId(String friendWxPublicOpenId) {
        this.friendWxPublicOpenId = friendWxPublicOpenId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getExpertIn() {
        return expertIn;
    }

    public void setExpertIn(String expertIn) {
        this.expertIn = expertIn;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

}
