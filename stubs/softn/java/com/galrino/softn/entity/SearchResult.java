/*
 * Stand-in for the PDF-signing SDK (not served): where a text was found on a page (one rectangle
 * per match, in page coordinates).
 */
package com.galrino.softn.entity;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {

    private final int pageIndex;
    private final List<RectF> match_list = new ArrayList<>();

    public SearchResult(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<RectF> getMatch_list() {
        return match_list;
    }
}
