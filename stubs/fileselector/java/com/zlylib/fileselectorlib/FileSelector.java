// Stand-in for FileSelector (com.zlylib.fileselectorlib): configures and starts the file picking screen; the chosen
// files come back to onActivityResult(requestCode) as the ParcelableArrayList extra "extra_result_selection".
package com.zlylib.fileselectorlib;

import android.app.Activity;
import android.content.Intent;

import com.zlylib.fileselectorlib.ui.FileSelectorActivity;

public final class FileSelector {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private final Activity mActivity;
    private int mMaxCount = 1;
    private String[] mFileTypes = new String[0];
    private int mTitleColor;
    private int mTitleLeftColor;
    private int mTitleRightColor;
    private int mRequestCode;

    private FileSelector(Activity activity) {
        mActivity = activity;
    }

    public static FileSelector from(Activity activity) {
        return new FileSelector(activity);
    }

    public FileSelector setMaxCount(int maxCount) {
        mMaxCount = Math.max(1, maxCount);
        return this;
    }

    /** File name extensions that can be chosen, without the dot. */
    public FileSelector setFileTypes(String... fileTypes) {
        mFileTypes = fileTypes == null ? new String[0] : fileTypes;
        return this;
    }

    /** Colour resource of the title. */
    public FileSelector setTitleColor(int colorRes) {
        mTitleColor = colorRes;
        return this;
    }

    /** Colour resource of the back word left of the title. */
    public FileSelector setTitleLiftColor(int colorRes) {
        mTitleLeftColor = colorRes;
        return this;
    }

    /** Colour resource of the confirm word right of the title. */
    public FileSelector setTitleRightColor(int colorRes) {
        mTitleRightColor = colorRes;
        return this;
    }

    public FileSelector requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(mActivity, FileSelectorActivity.class);
        intent.putExtra(FileSelectorActivity.EXTRA_MAX_COUNT, mMaxCount);
        intent.putExtra(FileSelectorActivity.EXTRA_FILE_TYPES, mFileTypes);
        intent.putExtra(FileSelectorActivity.EXTRA_TITLE_COLOR, mTitleColor);
        intent.putExtra(FileSelectorActivity.EXTRA_TITLE_LEFT_COLOR, mTitleLeftColor);
        intent.putExtra(FileSelectorActivity.EXTRA_TITLE_RIGHT_COLOR, mTitleRightColor);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
