/*
 * One picture of the image pager: its URL and, once fetched, its bitmap.
 */
package com.dratemex.model;

import android.graphics.Bitmap;

public class ImageModel {

    private String imageUrl;
    private Bitmap bitmap;

    public ImageModel() {
    }

    public ImageModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
