// Stand-in for FileSelector (com.zlylib.fileselectorlib): a chosen file, handed back in the result Intent.
package com.zlylib.fileselectorlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EssFile implements Parcelable {

    private final String mFilePath;

    public EssFile(File file) {
        mFilePath = file.getAbsolutePath();
    }

    protected EssFile(Parcel in) {
        mFilePath = in.readString();
    }

    public String getAbsolutePath() {
        return mFilePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFilePath);
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
