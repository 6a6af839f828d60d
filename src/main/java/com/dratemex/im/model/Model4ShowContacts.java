package com.dratemex.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * What the contact picker hands around: the contacts picked to share to, and the listener that
 * hears about picks.
 */
public class Model4ShowContacts {

    public interface onContactClickListener {
        /** A contact was tapped: picked, or unpicked when it already was. */
        void onContactClick(SharetoSend contact);

        /** The picked contact's bound BaiLing doctor id is known. */
        void chageContact(SharetoSend contact, String bdid);
    }

    /**
     * A person (type 0) or group (types 1 and 2) to share to. name is the address messages go to
     * (the user's or group's IM id); displayName is what the list shows. The same name and type is
     * the same entry.
     */
    public static class SharetoSend implements Parcelable {
        private String name;
        private String displayName;
        private int type;
        private String headUrl;
        private String bailingdocId;

        public SharetoSend(String name, String displayName, int type, String headUrl) {
            this.name = name;
            this.displayName = displayName;
            this.type = type;
            this.headUrl = headUrl;
        }

        protected SharetoSend(Parcel in) {
            name = in.readString();
            displayName = in.readString();
            type = in.readInt();
            headUrl = in.readString();
            bailingdocId = in.readString();
        }

        public static final Creator<SharetoSend> CREATOR = new Creator<SharetoSend>() {
            @Override
            public SharetoSend createFromParcel(Parcel in) {
                return new SharetoSend(in);
            }

            @Override
            public SharetoSend[] newArray(int size) {
                return new SharetoSend[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(displayName);
            dest.writeInt(type);
            dest.writeString(headUrl);
            dest.writeString(bailingdocId);
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getType() {
            return type;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getBailingdocId() {
            return bailingdocId;
        }

        public void setBailingdocId(String bailingdocId) {
            this.bailingdocId = bailingdocId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SharetoSend && TextUtils.equals(name, ((SharetoSend) o).name)
                    && type == ((SharetoSend) o).type;
        }

        @Override
        public int hashCode() {
            return name == null ? type : name.hashCode() * 31 + type;
        }
    }
}
