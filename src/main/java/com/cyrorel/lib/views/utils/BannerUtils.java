/*
 * Banner helpers: maps a looping adapter position to the data index.
 */
package com.cyrorel.lib.views.utils;

public class BannerUtils {

    public static int getRealPosition(int position, int pageSize) {
        if (pageSize == 0) {
            return 0;
        }
        return (position + pageSize) % pageSize;
    }
}
