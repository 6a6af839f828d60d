/*
 * Screen that collects a phone number and hands it to the verification-code screen. It sets up an
 * animated GradientView with three full-bleed login images. A single click handler covers both the
 * back icon and the get-code button. It uses no presenter.
 */
package com.dratemex.md.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.view.GradientView;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so onClick tells the back icon and the get-code button
 * apart by view id.
 */
public class BindPhoneActivity extends BaseExtActivity implements View.OnClickListener {
    TextView tv_phone_number;
    ImageView iv_back;
    @Override
    public void initViewAndData(Bundle savedInstanceState) {

        tv_phone_number = findViewById(R.id.tv_phone_number);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        findViewById(R.id.tv_get_code).setOnClickListener(this);

        GradientView gv = findViewById(R.id.gv);
        gv.setTime(6000);
        // The list order, ic_login_1 then 2 then 3, is the order handed to the gradient view.
        List<ImageView> imgs = new ArrayList<>();

        ImageView img1 = new ImageView(mContext);
        img1.setImageResource(R.drawable.ic_login_1);
        // FIT_XY stretches each image to fill the view, ignoring its aspect ratio.
        img1.setScaleType(ImageView.ScaleType.FIT_XY);
        imgs.add(img1);

        ImageView img2 = new ImageView(mContext);
        img2.setImageResource(R.drawable.ic_login_2);
        img2.setScaleType(ImageView.ScaleType.FIT_XY);
        imgs.add(img2);

        ImageView img3 = new ImageView(mContext);
        img3.setImageResource(R.drawable.ic_login_3);
        img3.setScaleType(ImageView.ScaleType.FIT_XY);
        imgs.add(img3);

        gv.setImageViews(imgs);


    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_bindphone;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        // The number is checked only for being non-empty. It is passed on unchanged as the
        // "phoneNo" extra.
        if(v.getId() == R.id.tv_get_code){
            //跳转获取验证码页面
            if(!TextUtils.isEmpty(tv_phone_number.getText().toString())){
                Intent intent = new Intent(mContext, VerifCodeActivity.class);
                intent.putExtra("phoneNo",tv_phone_number.getText().toString());
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so back from the code
                // screen skips it.
                finish();
            }else {
                UtilTips.showTips("手机号为空");
            }
        }else if(v.getId() == R.id.iv_back){
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen has no presenter; nothing here may use mPresenter.
        return null;
    }
}
