/*
 * Centre pane of the EMR viewer: shows one document of the tree. The document's url holds either
 * a web address or the document's HTML returned by the server, and is shown in a WebView.
 */
package com.dratemex.md.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dratemex.model.MedicalModel;
import com.dratemex.nurseinternet.R;

public class MedicaShow extends Fragment {
    private MedicalModel.MedicalDocument medicalrecord;
    private WebView webView;

    public void setMedicalrecord(MedicalModel.MedicalDocument medicalrecord) {
        this.medicalrecord = medicalrecord;
        show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (WebView) inflater.inflate(R.layout.fragment_webview, container, false);
        show();
        return webView;
    }

    private void show() {
        if (webView == null || medicalrecord == null || medicalrecord.getUrl() == null) return;
        String content = medicalrecord.getUrl();
        if (content.startsWith("http://") || content.startsWith("https://")) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
