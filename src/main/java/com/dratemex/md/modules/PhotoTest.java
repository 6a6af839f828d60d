/*
 * Screen-capture test activity. Tapping b_sure renders the window's decor view into a bitmap
 * through PhotoUtils.createBitmapFromView, and a successful capture is shown in iv_photo.
 */
package com.dratemex.md.modules;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.PhotoUtils;
import com.dratemex.utils.ScreenCallBack;

public class PhotoTest extends BaseExtActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.act_phototest;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, so the base activity receives null.
        return null;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        findViewById(R.id.b_sure).setOnClickListener(view1 -> {
            PhotoUtils.createBitmapFromView(getWindow(), getWindow().getDecorView(), new ScreenCallBack() {

                @Override
                public void suceess(Bitmap obj) {
                    // The ImageView is looked up inside the callback each time a capture succeeds,
                    // rather than cached.
                    ImageView imageView = findViewById(R.id.iv_photo);
                    imageView.setImageBitmap(obj);
                }

                @Override
                public void fail(String obj) {

                }
            });
        });
    }

    @Override
    public void setListener() {
    }
}
