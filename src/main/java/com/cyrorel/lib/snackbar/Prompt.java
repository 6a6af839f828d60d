/*
 * Kinds of top tip, each with its background colour (h_prompt_*).
 */
package com.cyrorel.lib.snackbar;

import androidx.annotation.ColorRes;

import com.cyrorel.lib.dialog.R;

public enum Prompt {
    SUCCESS(R.color.h_prompt_success),
    ERROR(R.color.h_prompt_error),
    WARNING(R.color.h_prompt_warning),
    NORMAL(R.color.h_prompt_normal);

    private final int backgroundColorRes;

    Prompt(@ColorRes int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    @ColorRes
    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }
}
