/*
 * Shows a PDF fetched over HTTP in a `PDFView`, in one of two modes chosen by the intent's "type"
 * extra. In the default mode a relative "url" extra is joined to `GlobalVar.HTTP + GlobalVar.IP`
 * and streamed directly. With type 1, an "id" is first resolved through `requestHeartLineDetail`,
 * and the returned file URL is then streamed through the back-end's `getFileSource.json` endpoint.
 * Worker threads store the response stream in a shared field and post to `handler`: message 100
 * loads the PDF and shows the content, and 200 shows the empty state. A menu item or an overlay
 * button switches between portrait with the toolbar and landscape with overlay back/rotate
 * buttons.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Utils;
import com.dratemex.model.HeartLineResultModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.views.state.HStateLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFShowActivity extends BaseExtActivity<ImgPresenter> implements ImgView, OnDrawListener, OnPageChangeListener, OnLoadCompleteListener {
    HStateLayout hsl;
    ImageView iv_back;
    PDFView pdfView;
    /**
     * Written on a worker thread and read on the main thread inside `handler` once message 100
     * arrives.
     */
    InputStream stream;
    Handler handler;
    /**
     * `type` stays 0 unless the extra exists; `flagType` records whether it was present at all.
     */
    private int type = 0;
    private boolean flagType = false;
    ImageView iv_screen_change;

    @Override
    protected ImgPresenter createPresenter() {
        return new ImgPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // The screen starts in portrait, which is the state `changeScreen` expects when the
        // toolbar is visible and the overlay buttons are hidden.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hsl = (HStateLayout) findViewById(R.id.hsl);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        iv_screen_change = (ImageView) findViewById(R.id.iv_screen_change);
        Intent intent = getIntent();
        iv_back.setVisibility(View.GONE);
        iv_screen_change.setVisibility(View.GONE);
        flagType = intent.hasExtra("type");
        if (flagType) {
            type = intent.getIntExtra("type", 0);
        }

        // Created before the loader threads start, which post to it
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    // Renders the fetched stream starting at the first page, with double-tap zoom
                    // and annotations enabled. The draw, page-change and load callbacks point back
                    // to this activity, where they do nothing.
                    pdfView.fromStream(stream)
                            .defaultPage(0)
                            .enableDoubletap(true)
                            .onDraw(PDFShowActivity.this)
                            .onPageChange(PDFShowActivity.this)
                            .enableAnnotationRendering(true)
                            .onLoad(PDFShowActivity.this)
                            .enableDoubletap(true)
                            .load();
                    hsl.setShowType(HStateLayout.ShowType.Content);
                } else if (msg.what == 200) {
                    hsl.setShowType(HStateLayout.ShowType.Empty);
                }
            }
        };
        // Any intent that lacks "type", or has a value other than 1, takes the URL path; for
        // example, type 2 streams "url" just like no type.
        if (!flagType || type != 1) {
            initToolbar("医信");
            new Thread(() -> {
                try {
                    URL base = new URL(GlobalVar.HTTP + GlobalVar.IP);
                    URL url = new URL(GlobalVar.HTTP + GlobalVar.IP + intent.getStringExtra("url"));
                    // The full URL is built by appending the extra to the same base string. If
                    // parsing it yields a different host/port authority than the base, the request
                    // is abandoned and the empty state is shown without connecting.
                    if (!TextUtils.equals(base.getAuthority(), url.getAuthority())) {
                        handler.sendEmptyMessage(200);
                        return;
                    }
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    // `HttpURLConnection.getInputStream` throws `IOException` for HTTP error
                    // responses, and that path reaches the catch below and shows the empty state.
                    stream = urlConnection.getInputStream();
                    if (stream != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 100;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(200);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(200);
                }
            }).start();
        } else if (flagType && type == 1) {
            initToolbar(intent.getStringExtra("title"));
            String id = intent.getStringExtra("id");
            // Without an id no request is made, and the empty state is shown at once.
            if (TextUtils.isEmpty(id)) {
                hsl.setShowType(HStateLayout.ShowType.Empty);
                return;
            }
            CommonInterface.requestHeartLineDetail(id, new AppResultCallback<HeartLineResultModel>(HeartLineResultModel.class) {
                @Override
                public void onRespFailure(String errCode, String errMsg) {
                    hsl.setShowType(HStateLayout.ShowType.Empty);
                }

                @Override
                public void onRespObjSuccess(BaseModel<HeartLineResultModel> heartLineResultModelBaseModel) {
                    // Only an `isOk()` response starts the download; any other response or a
                    // failure callback shows the empty state.
                    if (heartLineResultModelBaseModel.isOk()) {
                        new Thread(() -> {
                            try {
                                // The record's own file URL is passed encoded as the "url" query
                                // parameter, so the back-end endpoint fetches it and returns the
                                // bytes.
                                URL url = new URL(GlobalVar.MobileDoctorBackStage + "Other/getFileSource.json?url=" + Utils.encode(heartLineResultModelBaseModel.getData().getUrl()));
                                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                urlConnection.setRequestMethod("GET");
                                urlConnection.connect();
                                stream = urlConnection.getInputStream();
                                if (stream != null) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 100;
                                    handler.sendMessage(msg);
                                } else {
                                    handler.sendEmptyMessage(200);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(200);
                            }
                        }).start();
                    } else {
                        hsl.setShowType(HStateLayout.ShowType.Empty);
                    }
                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar menu exists only in type-1 mode. The item is made visible by position (index
        // 3), so reordering `menu_toolbar` changes which item appears.
        if (type == 1) {
            getMenuInflater().inflate(R.menu.menu_toolbar, menu);
            menu.getItem(3).setVisible(true);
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
     * The toggle reads the requested orientation, not the actual one. Landscape hides the toolbar,
     * so the overlay back and rotate buttons replace it; portrait restores the toolbar and hides
     * them again.
     */
    private void changeScreen() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mToolbar.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            iv_screen_change.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mToolbar.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            iv_screen_change.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setListener() {
        iv_screen_change.setOnClickListener(v -> changeScreen());
        iv_back.setOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pdfshow;
    }

    /**
     * Launches the type-1 mode from whichever activity `HLibrary` reports as last, using it both
     * as the intent context and as the starter.
     */
    public static void openInterfaceHeartLineDetail(String id) {
        Intent intent = new Intent();
        intent.setClass(HLibrary.getLastActivity(), PDFShowActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("title","心电图");
        intent.putExtra("type",1);
        HLibrary.getLastActivity().startActivity(intent);
    }

    /**
     * The `ImgView` callbacks are empty; in this activity the detail arrives through the
     * `CommonInterface` callback instead.
     */
    @Override
    public void onFailure(String code, String message) {

    }

    @Override
    public void onSuccessHeartLineDetail(HeartLineResultModel medicalRecordBean) {

    }

    /**
     * The `PDFView` listener callbacks are registered when loading but have no effect.
     */
    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }
}
