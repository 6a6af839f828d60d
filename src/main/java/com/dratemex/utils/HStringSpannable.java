/*
 * Builds coloured text piece by piece: append(text, colour).
 */
package com.dratemex.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class HStringSpannable extends SpannableStringBuilder {

    public HStringSpannable append(CharSequence text, int color) {
        if (text == null) {
            return this;
        }
        int start = length();
        super.append(text);
        setSpan(new ForegroundColorSpan(color), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
