// Stand-in for Huawei ScanKit's scan result (com.huawei.hms.ml.scan.HmsScan): the decoded text (read both as the
// field originalValue and through getOriginalValue()) and the picture it was read from.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {

    public String originalValue;
    private Bitmap originalBitmap;

    public HmsScan(String originalValue, Bitmap originalBitmap) {
        this.originalValue = originalValue;
        this.originalBitmap = originalBitmap;
    }

    protected HmsScan(Parcel in) {
        originalValue = in.readString();
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The picture is not written: a result passed between screens carries its text only. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in);
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
