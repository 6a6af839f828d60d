/*
 * Shows a contact's profile from the User parcelable passed as the "user" extra: the name, the
 * group name, a fixed title and a bio sentence built from both.
 */
package com.dratemex.im.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.im.activity.ActivitySupport;
import com.dratemex.im.model.User;
import com.dratemex.model.Doctor;
import com.dratemex.nurseinternet.R;

/**
 * 显示联系人资料
 */
public class FriendInfoActivity extends ActivitySupport {

    private ImageView titleBack;
    private TextView tv_userName;
    private TextView tv_keshi;
    private TextView tv_zhiwu;
    private TextView tv_jianjie;
    private ImageView face;
    private Doctor doctor = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_friend_info);
        init();
    }

    private void init() {
        // Registers this screen with the application's activity list before any views are set up;
        // the back image just finishes the screen.
        this.getEimApplication().addActivity(this);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        User user = getIntent().getParcelableExtra("user");
        tv_userName = (TextView) findViewById(R.id.username);
        tv_keshi = (TextView) findViewById(R.id.keshi);
        tv_zhiwu = (TextView) findViewById(R.id.zhiwu);
        tv_jianjie = (TextView) findViewById(R.id.jianjie);
        face = (ImageView) findViewById(R.id.face);

        tv_userName.setText(user.getName());
        tv_keshi.setText(user.getGroupName());
        tv_zhiwu.setText("医生");
        // The name and the group name are inserted into a fixed sentence, so group "X" yields
        // "…示例康养中心X著名医生…".
        tv_jianjie.setText(user.getName() + ",是示例康养中心" + user.getGroupName() + "著名医生，曾获得\"全国十佳医生\"、\"地球十佳医生\"等荣誉称号。");
    }


}
