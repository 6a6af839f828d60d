package com.dratemex.mvp.plugin.mediaPreview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dratemex.mvp.R;

/**
 * Full-screen preview of the photos and videos an H5 page hands over (Hawk key
 * {@link MediaPreviewFragment#MEDIAPREVIEW_DATAKEY}), shown by a MediaPreviewFragment.
 */
public class MediaPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_media_preview);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new MediaPreviewFragment())
                    .commit();
        }
    }
}
