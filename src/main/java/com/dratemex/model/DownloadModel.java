/*
 * A file to download (app update or attachment): where from, where to, and what to check once it
 * is there (MD5, version code). Travels in intents, so it is Parcelable.
 */
package com.dratemex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DownloadModel implements Serializable, Parcelable {

    public String title;
    public String httpFileUrl;
    public String saveLocalPath;
    public String fileMD5;
    public String version;
    public long versionCode;

    public DownloadModel() {
    }

    protected DownloadModel(Parcel in) {
        title = in.readString();
        httpFileUrl = in.readString();
        saveLocalPath = in.readString();
        fileMD5 = in.readString();
        version = in.readString();
        versionCode = in.readLong();
    }

    public static final Creator<DownloadModel> CREATOR = new Creator<DownloadModel>() {
        @Override
        public DownloadModel createFromParcel(Parcel in) {
            return new DownloadModel(in);
        }

        @Override
        public DownloadModel[] newArray(int size) {
            return new DownloadModel[size];
        }
    };

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getHttpFileUrl() {
        return httpFileUrl;
    }

    public void setHttpFileUrl(String httpFileUrl) {
        this.httpFileUrl = httpFileUrl;
    }

    public String getSaveLocalPath() {
        return saveLocalPath;
    }

    public void setSaveLocalPath(String saveLocalPath) {
        this.saveLocalPath = saveLocalPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(httpFileUrl);
        dest.writeString(saveLocalPath);
        dest.writeString(fileMD5);
        dest.writeString(version);
        dest.writeLong(versionCode);
    }
}
