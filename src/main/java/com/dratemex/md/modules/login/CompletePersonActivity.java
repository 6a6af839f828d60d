/*
 * Second registration step for a doctor. It loads a registration flow model from the Hawk cache
 * and fills it from web pages for hospital, department and title. Each page's JSON reply comes
 * back in onActivityResult. The submit button validates the fields and passes the model to
 * SetUserPresenter. Page URLs come from the register-config request and carry the latest location
 * as query parameters. The presenter calls back into the view when job titles load, when
 * registration succeeds and when a request fails.
 */
package com.dratemex.md.modules.login;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.modules.bc.view.RegisterResultDialog;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.login.presenter.SetUserPresenter;
import com.dratemex.md.modules.login.view.SetUserView;
import com.dratemex.md.util.Util;
import com.dratemex.model.ConfigModel;
import com.dratemex.model.PostModel;
import com.dratemex.model.RegisterFlowModel;
import com.dratemex.model.event.RegisterEvent;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class CompletePersonActivity extends BaseExtActivity<SetUserPresenter> implements SetUserView {
    ImageView iv_back;
    EditText et_name;
    CheckBox cb_check_man;
    CheckBox cb_check_woman;
    CheckBox cb_in;
    TextView tv_post;
    TextView tv_choose_hos;
    TextView tv_choose_dept;

    /**
     * Shared registration state: it is read from cache, changed by the picker replies, the
     * checkboxes and checkData, and submitted whole.
     */
    RegisterFlowModel mFlowModel;
    OptionsPickerView<PostModel> mPickerView;
    PostModel postModel;
    //选择页面地址，由注册配置接口返回
    String chooseDept = "";
    String chooseHospital = "";
    String chooseRank = "";

    /**
     * These stay empty until a location callback arrives, so early page opens send empty longitude
     * and latitude values.
     */
    private String longitude = "";
    private String latitude = "";

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        et_name = findViewById(R.id.tv_name);
        cb_check_man = findViewById(R.id.cb_check_man);
        cb_check_woman = findViewById(R.id.cb_check_woman);
        cb_in = findViewById(R.id.cb_in);
        tv_post = findViewById(R.id.tv_post);
        tv_choose_hos = findViewById(R.id.tv_choose_hos);
        tv_choose_dept = findViewById(R.id.tv_choose_dept);

        // Location starts before anything else; results come in through
        // notifyLocationChangeCallback.
        startLocation();
        String flowStr = Hawk.get("reg_flow_cache");

        // The code below uses mFlowModel without null checks, so an earlier step must have cached
        // a registration flow under "reg_flow_cache".
        mFlowModel = GsonUtils.jsonOnlyObject(flowStr, RegisterFlowModel.class);

        Util.tintDrawable(iv_back.getDrawable(), "#656464");
        // The job-title list comes back in onJobTitleSuccess, or the error in onFailure.
        mPresenter.requestJobTitle(mFlowModel.getPhoneNo());


        // Until this reply arrives, the three page URLs are empty and taps on the pickers do
        // nothing.
        CommonInterface.requestRegisterConfig(new AppResultCallback<ConfigModel>(ConfigModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ConfigModel> response) {
                // The URLs change only when isOne() is true and data is present. Any exception
                // while reading them is swallowed, and a failed request is ignored.
                if (response.isOne()) {
                    try {
                        if (response.getData()!=null){

                            chooseDept = response.getData().getChooseDept();
                            chooseHospital = response.getData().getChooseHospital();
                            chooseRank = response.getData().getChooseRank();
                        }
                    } catch (Exception e) {

                    }

                }

            }

            @Override
            public void onRespFailure(String errorType, String errorMsg) {

            }
        });
    }

    @Override
    protected SetUserPresenter createPresenter() {
        return new SetUserPresenter(this);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this::onClickView);
        tv_choose_dept.setOnClickListener(this::onClickView);
        tv_choose_hos.setOnClickListener(this::onClickView);
        findViewById(R.id.tv_submit).setOnClickListener(this::onClickView);
        cb_in.setOnClickListener(this::onClickView);
        tv_post.setOnClickListener(this::onClickView);
        iv_back.setOnClickListener(this::onClickView);
        iv_back.setOnClickListener(this::onClickView);
        // Both sex boxes share onClickSex so that checking one unchecks the other.
        cb_check_woman.setOnClickListener(this::onClickSex);
        cb_check_man.setOnClickListener(this::onClickSex);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_complete_person;
    }

    @Override
    public void onFailure(String msg, String errMsg) {
        UtilTips.showTips(errMsg);
    }

    /**
     * Picker URLs are the base plus location, e.g. base?longitude=116.4&latitude=39.9. Request
     * codes 2000, 2001 and 2002 must match the branches in onActivityResult.
     */
    private void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_choose_hos) {
            //选择医院
            if (!TextUtils.isEmpty(chooseHospital)) {
                WebViewActivity.open(this, "选择医院", chooseHospital+"?longitude="+longitude+"&latitude="+latitude, 2000);
            }

        } else if (id == R.id.tv_choose_dept) {
            //选择科室
            if (!TextUtils.isEmpty(chooseDept)) {
                WebViewActivity.open(this, "选择科室", chooseDept+"?longitude="+longitude+"&latitude="+latitude, 2001);
            }
        } else if (id == R.id.tv_post) {
            if (!TextUtils.isEmpty(chooseRank)) {
                WebViewActivity.open(this, "选择职称", chooseRank+"?longitude="+longitude+"&latitude="+latitude, 2002);
            }

        } else if (id == R.id.tv_submit) {
            if (checkData()) {
                submit();
            }
        } else if (id == R.id.cb_in) {
            // The flag changes only when the box is clicked; otherwise the cached value is kept.
            if (cb_in.isChecked()) {
                mFlowModel.setWhetherBlHospital("1");
            } else {
                mFlowModel.setWhetherBlHospital("0");
            }
        }
    }

    /**
     * Checks run in order and only the first missing field shows a tip. Hospital and department
     * are checked by name, but title is checked by RankId.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            UtilTips.showTips("请输入姓名");
            return false;
        } else if (TextUtils.isEmpty(mFlowModel.getHosName())) {
            UtilTips.showTips("请选择医院");
            return false;
        } else if (TextUtils.isEmpty(mFlowModel.getDept())) {
            UtilTips.showTips("请选择科室");
            return false;
        } else if (TextUtils.isEmpty(mFlowModel.getRankId())) {
            UtilTips.showTips("请选择职称");
            return false;
        } else {
            mFlowModel.setDocName(et_name.getText().toString());
            // Sex is "1" only when the male box is checked, so having neither box checked also
            // gives "2".
            if (cb_check_man.isChecked()) {
                mFlowModel.setSex("1");
            } else {
                mFlowModel.setSex("2");
            }
        }
        return true;
    }

    private void submit() {
        // The outcome comes back in onRegisterSuccess or onFailure.
        mPresenter.requestRegisterDoctor(mFlowModel);
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("replyContent")) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("replyContent"));
                    String content = jsonObject.toString();
                    LogUtil.d(content);


                    // hosCode is stored as the hospital id. If hosName is absent, the name is
                    // empty and checkData will still ask for a hospital.
                    mFlowModel.setHosId(jsonObject.optString("hosCode",""));
                    mFlowModel.setHosName(jsonObject.optString("hosName",""));
                    tv_choose_hos.setText(mFlowModel.getHosName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2001 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("replyContent")) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("replyContent"));
                    String content = jsonObject.toString();
                    LogUtil.d(content);

                    mFlowModel.setDeptId(jsonObject.optString("deptId",""));
                    mFlowModel.setDept(jsonObject.optString("deptName",""));
                    // The department reply also carries a second level: className and classId go
                    // into Dept2 and DeptId2.
                    mFlowModel.setDept2(jsonObject.optString("className",""));
                    mFlowModel.setDeptId2(jsonObject.optString("classId",""));
                    tv_choose_dept.setText(mFlowModel.getDept());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2002 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("replyContent")) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("replyContent"));
                    String content = jsonObject.toString();
                    LogUtil.d(content);

                    // RankId from this page is the value checkData needs; the job-title picker
                    // does not set it.
                    mFlowModel.setRankId(jsonObject.optString("rankId",""));
                    mFlowModel.setRankName(jsonObject.optString("rankName",""));
                    tv_post.setText(mFlowModel.getRankName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void notifyLocationChangeCallback(int state, Location location) {
        //获取到定位地址
        if (null != location) {
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
        }
    }


    @Override
    public void onJobTitleSuccess(List<PostModel> result) {
        //获取职称集合
        if (result == null) {
            return;
        }
        // Choosing an item sets Rank from its data_code and shows its toString on tv_post, but
        // does not set RankId.
        mPickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            postModel = result.get(options1);
            mFlowModel.setRank(postModel.getData_code());
            tv_post.setText(postModel.toString());
        })
                .setDecorView(((ViewGroup) findViewById(android.R.id.content)))
                .build();

        // The picker is built and filled here but not shown.
        mPickerView.setPicker(result);
    }

    @Override
    public void onRegisterSuccess(String msg) {
        //注册成功的回调
        RegisterResultDialog dialog = new RegisterResultDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注册完成
                Intent intent = new Intent(mContext, LoginUIActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task, so back cannot return to the
                // registration screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The event is posted before the login screen starts, so subscribers see it first.
                EventBus.getDefault().post(new RegisterEvent());
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckInviteCodeFailed() {
        //邀请码验证失败
    }

    @Override
    public void onCheckInviteCodeSuccess(String msg) {
        //邀请码验证成功
    }

    /**
     * Clicking a box that is already checked keeps it checked, so the pair can never end up both
     * unchecked through clicks.
     */
    private void onClickSex(View view) {
        int id = view.getId();
        if (id == R.id.cb_check_woman) {
            cb_check_man.setChecked(false);
            cb_check_woman.setChecked(true);
        } else if (id == R.id.cb_check_man) {
            cb_check_woman.setChecked(false);
            cb_check_man.setChecked(true);
        }
    }
}
