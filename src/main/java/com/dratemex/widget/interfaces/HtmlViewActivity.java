/*
 * A web page screen that the page's JavaScript bridge can ask for a new title and for the voice
 * recording sheet or the floating recorder.
 */
package com.dratemex.widget.interfaces;

public interface HtmlViewActivity extends HtmlView {

    void onReplaceTitle(String title);

    void showRecordDialog(RecordCallBack callBack);

    void showRecordFloat(RecordCallBack callBack);
}
