/*
 * Full-screen pictures to page through: extras "imagepath" (web addresses, file paths or Base64
 * picture data) and "index" (first page); "hidetitle" hides the title bar. Pictures can be zoomed.
 */
package com.dratemex.md.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dratemex.md.util.Base64BitmapUtil;
import com.dratemex.md.view.HackyViewPager;
import com.dratemex.md.view.PhotoView;

import java.io.File;

public class ImageViewPagerActivity extends SimplePageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] images = getIntent().getStringArrayExtra("imagepath") == null ? new String[0] : getIntent().getStringArrayExtra("imagepath");
        HackyViewPager pager = new HackyViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView pv = new PhotoView(container.getContext());
                String src = images[position] == null ? "" : images[position];
                if (src.startsWith("http://") || src.startsWith("https://")) {
                    Glide.with(ImageViewPagerActivity.this).load(src).into(pv);
                } else if (new File(src).exists()) {
                    Glide.with(ImageViewPagerActivity.this).load(new File(src)).into(pv);
                } else {
                    pv.setImageBitmap(Base64BitmapUtil.base64ToBitmap(src));
                }
                container.addView(pv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return pv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setPage("图片", pager);
        if (getIntent().getBooleanExtra("hidetitle", false) && mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
        pager.setCurrentItem(Math.max(0, Math.min(images.length - 1, getIntent().getIntExtra("index", 0))));
    }
}
