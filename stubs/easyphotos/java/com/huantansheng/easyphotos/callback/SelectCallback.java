// Stand-in for EasyPhotos (com.huantansheng.easyphotos): receives the chosen or taken photos.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    /** photos: the chosen photos; isOriginal: whether the user asked for the originals. */
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public void onCancel() {
    }
}
