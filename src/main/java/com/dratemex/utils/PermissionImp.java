/*
 * Permission groups asked together.
 */
package com.dratemex.utils;

import android.Manifest;

public class PermissionImp {

    public static final class Group {
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
