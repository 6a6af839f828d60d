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

    /** A contact (type "contact") or group (type "group") to share to; the same id is the same entry. */
    public static class SharetoSend implements Parcelable {
        private String id;
        private String name;
        private String type;
        private String headUrl;
        private String bailingdocId;

        public SharetoSend(String id, String name, String type, String headUrl) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.headUrl = headUrl;
        }

        protected SharetoSend(Parcel in) {
            id = in.readString();
            name = in.readString();
            type = in.readString();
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
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(headUrl);
            dest.writeString(bailingdocId);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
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
            return o instanceof SharetoSend && TextUtils.equals(id, ((SharetoSend) o).id)
                    && TextUtils.equals(type, ((SharetoSend) o).type);
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }
    }
}
