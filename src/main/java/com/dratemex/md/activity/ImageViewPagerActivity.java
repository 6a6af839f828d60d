/*
 * Full-screen pictures to page through: extras "imagepath" (web addresses, file paths or file://
 * addresses, or Base64 picture data) and "index" (first page); "hidetitle" hides the title bar.
 * Opened from the exam page (extra "flag_WebViewTest") it shows the pictures that page put in
 * WebViewTest.imStrings: GetPatImgBase64s.json addresses. These, and the ECG pages' GetEcgOneImgBase64s.json
 * addresses, are fetched and their Base64 reply decoded.
 * Pictures can be zoomed.
 */
package com.dratemex.md.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.Base64BitmapUtil;
import com.dratemex.md.view.HackyViewPager;
import com.dratemex.md.view.PhotoView;
import com.dratemex.nurseinternet.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class ImageViewPagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] given = getIntent().hasExtra("flag_WebViewTest") ? WebViewTest.imStrings : getIntent().getStringArrayExtra("imagepath");
        final String[] images = given == null ? new String[0] : given;
        setContentView(R.layout.activity_image_view_pager);
        mToolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        HackyViewPager pager = findViewById(R.id.vp_image);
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
                PhotoView pv = (PhotoView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_view_pager, container, false);
                String src = images[position] == null ? "" : images[position];
                src = src.startsWith("file://") ? src.substring(7) : src;
                if (src.contains("ImgBase64s.json")) {
                    // exam pictures and ECG pages (their RequestParam JSON escaped): the server answers each as Base64 text in Result
                    new AsyncHttpClient().get(Uri.encode(src, ":/?&=%"), new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int status, Header[] headers, String reply) {
                            try {
                                pv.setImageBitmap(Base64BitmapUtil.base64ToBitmap(new JSONObject(reply).optString("Result")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int status, Header[] headers, String reply, Throwable e) {
                        }
                    });
                } else if (src.startsWith("http://") || src.startsWith("https://")) {
                    Glide.with(ImageViewPagerActivity.this).load(src).into(pv);
                } else if (new File(src).exists()) {
                    Glide.with(ImageViewPagerActivity.this).load(new File(src)).into(pv);
                } else {
                    pv.setImageBitmap(Base64BitmapUtil.base64ToBitmap(src));
                }
                container.addView(pv);
                return pv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        initToolbar(getString(R.string.image_pager_title));
        if (getIntent().getBooleanExtra("hidetitle", false) && mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
        pager.setCurrentItem(Math.max(0, Math.min(images.length - 1, getIntent().getIntExtra("index", 0))));
    }
}
