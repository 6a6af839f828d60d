/*
 * Shows a PDF chosen by the launching intent, either downloaded from a URL or opened from a local
 * file path, inside a PDFView wrapped by a state layout. initViewAndData reads the type and url
 * extras and then picks a loader. Type 1 downloads bytes through CommonInterface and renders them
 * in the success callback. Type 2 opens the file on a worker thread and passes the stream to a
 * main-looper Handler through message codes. The stream field is shared by that thread, the
 * Handler and onDestroy, and only type 1 adds the toolbar menu item that toggles landscape.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.modules.pic.presenter.ImgPresenter;
import com.dratemex.md.modules.pic.view.ImgView;
import com.dratemex.model.HeartLineResultModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.core.utils.LogUtils;
import com.cyrorel.lib.views.state.HStateLayout;

import org.xutils.common.Callback;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFViewActivity extends BaseExtActivity<ImgPresenter> implements OnDrawListener, OnPageChangeListener,
                                                         OnLoadCompleteListener, ImgView {
    PDFView     pdfView;
    ImageView   iv_back;
    ImageView   iv_screen_change;
    HStateLayout hsl;
    /**
     * Set by the type 2 worker thread before it sends message 100, read by the Handler and closed
     * in onDestroy; the type 1 download path never stores its stream here.
     */
    InputStream stream;
    /**
     * Bound to the main looper so PDFView and the state layout are touched only on the UI thread,
     * even though the type 2 loader sends from a background thread.
     */
    Handler     handler;
    @Override
    public void onSuccessHeartLineDetail(HeartLineResultModel model) {

    }

    @Override
    public void onFailure(String message, String tag) {

    }
    @Override
    public int getLayoutResId() {
        return R.layout.pdfshow;
    }

    @Override
    protected ImgPresenter createPresenter() {
        return new ImgPresenter(this);
    }
    /**
     * Loader selector read from the intent: 1 downloads url over the network, 2 opens url as a
     * local file path, and any other value loads nothing.
     */
    private int type=0;
    private boolean flagType=false;
    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        pdfView = findViewById(R.id.pdfView);
        iv_back = findViewById(R.id.iv_back);
        iv_screen_change = findViewById(R.id.iv_screen_change);
        hsl = findViewById(R.id.hsl);
        // Each opening starts in portrait; changeScreen switches to landscape later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        // The overlay back and rotate buttons are shown only in landscape, where changeScreen
        // hides the toolbar.
        iv_back.setVisibility(View.GONE);
        iv_screen_change.setVisibility(View.GONE);
        type = intent.getIntExtra("type", 0);
        // When the intent has no url extra, the else branch reads the extras bundle with an
        // empty-string default, so a missing url becomes "" rather than null.
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        } else {
            type = getIntent().getExtras().getInt("type", 0);
            url = getIntent().getExtras().getString("url", "");
        }

        LogUtils.d(String.valueOf(type));
        LogUtils.d(url);

        // Created before the loader thread starts, which posts to it
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 100 means the worker opened the file and stream is ready to render; code
                // 200 means opening failed, which switches the state layout to its empty view.
                if (msg.what == 100) {
                    pdfView.fromStream(stream)
                            .defaultPage(0)
                            .enableDoubletap(true)
                            .onDraw(PDFViewActivity.this)
                            .onPageChange(PDFViewActivity.this)
                            .enableAnnotationRendering(true)
                            .onLoad(PDFViewActivity.this)
                            .enableDoubletap(true)
                            .load();
                    hsl.setShowType(HStateLayout.ShowType.Content);
                } else if (msg.what == 200) {
                    hsl.setShowType(HStateLayout.ShowType.Empty);
                }
            }
        };

        if (type==1){
            initToolbar(intent.getStringExtra("title"));
            // prepare turns the raw response bytes into a stream, and onSuccess receives that
            // stream and hands it to PDFView.
            CommonInterface.downloadFile(url, new Callback.PrepareCallback<byte[], InputStream>() {
                @Override
                public InputStream prepare(byte[] rawData) throws Throwable {

                    return  new ByteArrayInputStream(rawData);
                }

                @Override
                public void onSuccess(InputStream result) {

                    pdfView.fromStream(result)
                            .defaultPage(0)
                            .enableDoubletap(true)
                            .onDraw(PDFViewActivity.this)
                            .onPageChange(PDFViewActivity.this)
                            .enableAnnotationRendering(true)
                            .onLoad(PDFViewActivity.this)
                            .enableDoubletap(true)
                            .load();
                    hsl.setShowType(HStateLayout.ShowType.Content);

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Only a tip is shown on error; the state layout is left as it was.
                    UtilTips.showTips("网络异常，异常信息："+ex.getMessage());

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            if (type==2){
                initToolbar(intent.getStringExtra("title"));
                // The file is opened off the main thread, and any exception, such as a missing
                // path, is reported through message 200 instead of propagating.
                new Thread(() -> {

                    try {
                        stream = new FileInputStream(url);
                        Message message = handler.obtainMessage();
                        message.what = 100;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(200);
                    }
                }).start();



            }else {
                initToolbar("医信");
                new Thread(() -> {
                }).start();

            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the download mode inflates the rotate menu item.
        if (type==1){
            getMenuInflater().inflate(R.menu.menu_toolbar, menu);
            MenuItem item = menu.findItem(R.id.menu_screen_change);
            item.setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_screen_change) {
            changeScreen();
        }
        return super.onMenuItemClick(item);
    }
    /**
     * Toggles on the currently requested orientation. In landscape the toolbar is hidden and the
     * overlay back and rotate buttons replace it; switching back to portrait restores the toolbar
     * and hides the overlay.
     */
    private void changeScreen(){
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mToolbar.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            iv_screen_change.setVisibility(View.GONE);
        } else {//竖屏切换为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mToolbar.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            iv_screen_change.setVisibility(View.VISIBLE);
        }
    }
    String url="";
    @Override
    public void setListener() {
        // The overlay rotate button calls the same toggle as the menu item, so it returns the
        // screen to portrait; the overlay back button finishes the activity.
        iv_screen_change.setOnClickListener(view -> changeScreen());
        iv_back.setOnClickListener(v -> {
            finish();
        });

    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stream is non-null only after a type 2 load created the FileInputStream, so the check
        // covers the other modes and a failed open.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }
}
