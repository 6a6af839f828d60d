/*
 * Result of a voice recording sheet: the recorded file and its length in milliseconds, or a cancel.
 */
package com.dratemex.widget.interfaces;

import android.net.Uri;

public interface RecordCallBack {

    void cancel();

    void recorded(Uri uri, long duration);
}
