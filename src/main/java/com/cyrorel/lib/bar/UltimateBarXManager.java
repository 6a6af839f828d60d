/*
 * Holds the Application context for the status/navigation bar helpers (UltimateBarX).
 */
package com.cyrorel.lib.bar;

import android.content.Context;

public class UltimateBarXManager {

    public static final Companion Companion = new Companion();
    private static final UltimateBarXManager INSTANCE = new UltimateBarXManager();

    public Context context;

    public static final class Companion {
        private Companion() {
        }

        public UltimateBarXManager getInstance() {
            return INSTANCE;
        }
    }
}
