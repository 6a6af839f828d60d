/*
 * Shows one heart-line image full screen in a PhotoView. open passes a title and an image id, and
 * initViewAndData hands the id to ImgPresenter. The presenter's success callback makes this
 * activity load the image through the backend file endpoint.
 */
package com.dratemex.md.modules.pic;

import android.content.Intent;
import android.os.Bundle;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.modules.pic.presenter.ImgPresenter;
import com.dratemex.md.modules.pic.view.ImgView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Utils;
import com.dratemex.md.view.PhotoView;
import com.dratemex.model.HeartLineResultModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;
import com.cyrorel.lib.core.HLibrary;

import org.xutils.common.util.LogUtil;

public class ImageViewActivity extends BaseExtActivity<ImgPresenter>
        implements ImgView {
    PhotoView rc_photoView;

    public static final void open(String title, String imgPath) {
        Intent intent = new Intent(HLibrary.getLastActivity(), ImageViewActivity.class);
        intent.putExtra("title", title);
        // The image path travels under the key "id", which initViewAndData reads back.
        intent.putExtra("id", imgPath);
        HLibrary.getLastActivity().startActivity(intent);
    }

    @Override
    protected ImgPresenter createPresenter() {
        return new ImgPresenter((ImgView) this);
    }

    @Override
    public void initViewAndData(Bundle bundle) {

        rc_photoView = findViewById(R.id.rc_photoView);
        String imgPath = getIntent().getStringExtra("id");
        initToolbar(getIntent().getStringExtra("title"));
        // An empty id makes the presenter return without a request, leaving the view blank.
        mPresenter.responseClickListener(imgPath);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.act_img_view;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onSuccessHeartLineDetail(HeartLineResultModel datasBean) {
        LogUtil.e(datasBean.getUrl());
        // The returned URL is encoded and passed as a query parameter to the backend's file source
        // endpoint, and Glide loads that address into the photo view.
        GlideUtils.loadImageView(GlobalVar.MobileDoctorBackStage +
                "Other/getFileSource.json?url=" + Utils.encode(datasBean.getUrl()),rc_photoView);
    }

    /**
     * Failures are ignored, so the screen just stays empty.
     */
    @Override
    public void onFailure(String code, String msg) {

    }
}
