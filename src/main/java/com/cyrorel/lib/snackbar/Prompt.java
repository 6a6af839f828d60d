/*
 * Kinds of top tip, each with its background colour.
 */
package com.cyrorel.lib.snackbar;

import android.graphics.Color;

public enum Prompt {
    SUCCESS(Color.parseColor("#2DB87D")),
    ERROR(Color.parseColor("#E5484D")),
    WARNING(Color.parseColor("#F5A623")),
    NORMAL(Color.parseColor("#444444"));

    private final int backgroundColor;

    Prompt(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
