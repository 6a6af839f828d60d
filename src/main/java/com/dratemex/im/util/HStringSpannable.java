package com.dratemex.im.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text built from coloured pieces.
 */
public class HStringSpannable extends SpannableStringBuilder {

    /** Appends the text in the colour. */
    public HStringSpannable append(CharSequence text, int color) {
        int start = length();
        super.append(text);
        setSpan(new ForegroundColorSpan(color), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
