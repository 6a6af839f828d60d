package com.dratemex.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat-group member as the old group servlet lists it: JID ("usercode@server"), name, the group
 * and where they come from. checkbox is the pick state (1 unpicked, 2 picked); bailingcoed the
 * bound BaiLing doctor id.
 */
public class User implements Parcelable {
    private String JID;
    private String name;
    private String groupName;
    private String from;
    private String usercode;
    private String bailingcoed;
    private int checkbox = 1;
    private boolean available;

    public User() {
    }

    protected User(Parcel in) {
        JID = in.readString();
        name = in.readString();
        groupName = in.readString();
        from = in.readString();
        usercode = in.readString();
        bailingcoed = in.readString();
        checkbox = in.readInt();
        available = in.readByte() != 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JID);
        dest.writeString(name);
        dest.writeString(groupName);
        dest.writeString(from);
        dest.writeString(usercode);
        dest.writeString(bailingcoed);
        dest.writeInt(checkbox);
        dest.writeByte((byte) (available ? 1 : 0));
    }

    public String getJID() {
        return JID;
    }

    public void setJID(String JID) {
        this.JID = JID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getBailingcoed() {
        return bailingcoed;
    }

    public void setBailingcoed(String bailingcoed) {
        this.bailingcoed = bailingcoed;
    }

    public int getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(int checkbox) {
        this.checkbox = checkbox;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
