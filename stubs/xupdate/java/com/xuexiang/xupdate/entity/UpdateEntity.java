// Stand-in for XUpdate (com.xuexiang.xupdate): what a version check found: whether there is an update, its version,
// notes, download address and size.
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    private boolean mHasUpdate;
    private boolean mIsIgnorable;
    private int mVersionCode;
    private String mVersionName;
    private String mUpdateContent;
    private String mDownloadUrl;
    private long mSize;
    private boolean mIsHtml;

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        mHasUpdate = hasUpdate;
        return this;
    }

    public UpdateEntity setIsIgnorable(boolean isIgnorable) {
        mIsIgnorable = isIgnorable;
        return this;
    }

    public UpdateEntity setVersionCode(int versionCode) {
        mVersionCode = versionCode;
        return this;
    }

    public UpdateEntity setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
        return this;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    public UpdateEntity setSize(long size) {
        mSize = size;
        return this;
    }

    public UpdateEntity setmIsHtml(boolean isHtml) {
        mIsHtml = isHtml;
        return this;
    }

    @Override
    public String toString() {
        return "UpdateEntity{hasUpdate=" + mHasUpdate + ", versionCode=" + mVersionCode + ", versionName='"
                + mVersionName + "', downloadUrl='" + mDownloadUrl + "', size=" + mSize + '}';
    }
}
