/*
 * Holds process-wide settings for PDF signing in a lazily created singleton: the save folder, a
 * confirm listener and a list of signature keywords. It also launches PDFMainActivity on a chosen
 * file. The instance setters return this so calls can be chained after getInstance().
 */
package com.cyrorel.app.softn;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SoftNLib {
    private String fileSavePath;

    OnEditPDFListener mOnEditPDFListener;

    List<DocumentSignkeyWord> signKeywords;

    public SoftNLib setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
        return this;
    }

    /**
     * The first time the stored path is empty, this fills it with an external "sign_pdf" folder. A
     * path set earlier through setFileSavePath is kept instead.
     */
    public static String getFileSavePath() {
        if (TextUtils.isEmpty(getInstance().fileSavePath)) {
            getInstance().setFileSavePath(HFileUtils.getExternalFileDir("sign_pdf").getAbsolutePath());
        }
        return getInstance().fileSavePath;
    }

    /**
     * Builds a VIEW intent carrying the file Uri and the three extras, aims it explicitly at
     * PDFMainActivity, and starts it through HLibrary's last activity.
     */
    public static void startPDFSign(String licCode, String userName, String filePath, boolean showTimeSelect) {
        Uri pdfUri = Uri.fromFile(new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW, pdfUri);
        intent.putExtra("licCode", licCode);
        intent.putExtra("userName", userName);
        intent.putExtra("showTimeSelect", showTimeSelect);
        intent.setClass(HLibrary.getAppContext(), PDFMainActivity.class);
        HLibrary.getLastActivity().startActivity(intent);
    }

    public static OnEditPDFListener getOnEditPDFListener() {
        return getInstance().mOnEditPDFListener;
    }

    public SoftNLib setOnEditPDFListener(OnEditPDFListener onEditPDFListener) {
        this.mOnEditPDFListener = onEditPDFListener;
        return this;
    }

    /**
     * The list is created on first use, so passing null to setSignKeywords makes the next call
     * return a new empty list.
     */
    public List<DocumentSignkeyWord> getSignKeywords() {
        if (signKeywords == null) {
            signKeywords = new ArrayList<>();
        }
        return signKeywords;
    }

    public void setSignKeywords(List<DocumentSignkeyWord> signKeywords) {
        this.signKeywords = signKeywords;
    }

    public interface OnEditPDFListener {
        void onSignPDFConfirm(PDFMainActivity docView, String signPicPath);
    }

    private SoftNLib() {
    }

    private static SoftNLib mInstance;

    /**
     * The null check runs twice: outside the lock as a fast path, and inside it so that two
     * threads racing on the first call still create only one instance.
     */
    public static SoftNLib getInstance() {
        if (mInstance == null) {
            synchronized (SoftNLib.class) {
                if (mInstance == null) mInstance = new SoftNLib();
                return mInstance;
            }
        }
        return mInstance;
    }
}
