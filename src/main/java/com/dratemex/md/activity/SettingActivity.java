/*
 * Shows the signed-in user's settings screen: a vertical list of five fixed menu entries, the
 * user's name, and a head image built from a detail model passed in the launching intent. A tap on
 * a list entry is mapped from its label text to an index, and the index opens either a web page
 * (workload, message settings), a native screen (case folder, calendar), or an account-security
 * dialog. The dialog's password option calls isexist, which posts the user ID to the server and,
 * depending on ReType in the JSON reply, offers to modify or to set a gesture password, starting
 * the matching activity for a result with SYSTEMPAV or SYSTEMPAW. The adapter must exist before
 * loadData runs, because loadData fills it and registers the item-click listener on it.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.SettingAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.schedule.activity.CalendarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.MyDetailModel;
import com.dratemex.model.SettingModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created in onCreate with an empty list and filled by loadData; onItemClick reads entries
     * back through the adapter it is handed.
     */
    SettingAdapter adapter;
    /**
     * Request code used with startActivityForResult when the server reply has ReType "0" and a new
     * gesture password is drawn.
     */
    private final static int SYSTEMPAW = 1;
    /**
     * Request code used when ReType is "1" and an existing gesture password is modified; the
     * server's Result travels with it as the "result" extra.
     */
    private final static int SYSTEMPAV = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        RecyclerView listSetting = findViewById(R.id.rv_settinglist);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listSetting.setLayoutManager(manager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable so every gap between rows uses the app's own
        // divider.
        divider.setDrawable(ContextCompat.getDrawable(SettingActivity.this,R.drawable.setting_diveder));
        listSetting.addItemDecoration(divider);
        // The adapter starts empty so the RecyclerView has an adapter at once; loadData swaps in
        // the real entries.
        adapter = new SettingAdapter(SettingActivity.this, new ArrayList<SettingModel>());
        listSetting.setAdapter(adapter);
        // Must come after the adapter assignment above, since loadData calls methods on the
        // adapter field.
        loadData();
        TextView name = (TextView) findViewById(R.id.tv_name);
        name.setText(EimApplication.getCurrentUser().getUserName());
        // The extra may be absent, in which case the head image is left as the layout defines it
        // and only the name is filled in.
        myDetailModel = (MyDetailModel) getIntent().getSerializableExtra("detail_info");
        ImageView headImg = findViewById(R.id.iv_head);
        if (myDetailModel != null) {
            // The image URL is scheme plus host from GlobalVar followed by FILE_ADDRESS; an empty
            // or null address leaves just scheme plus host.
            String picurl = GlobalVar.HTTP + GlobalVar.IP + (TextUtils.isEmpty(myDetailModel.getFILE_ADDRESS()) ? "" : myDetailModel.getFILE_ADDRESS());
            GlideUtils.loadImage(picurl, headImg);
        }
        findViewById(R.id.tv_loginout).setOnClickListener(this);
        findViewById(R.id.rl_info).setOnClickListener(this);
    }

    /**
     * Fills the list with five labelled entries. Their order sets the row positions, but
     * onItemClick matches on label text, so reordering the labels here does not change what each
     * row opens.
     */
    private void loadData() {
        List<SettingModel> list = new ArrayList<>();
        list.add(new SettingModel("工作量"));
        list.add(new SettingModel("病例夹"));
        list.add(new SettingModel("日程"));
        list.add(new SettingModel("消息设置"));
        list.add(new SettingModel("账户安全"));
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
        // The listener is attached after the data is set; taps are delivered to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SettingModel item = (SettingModel) baseQuickAdapter.getItem(position);
        Intent intent = new Intent();
        // Stays -1 when the label matches no case, and the second switch has no branch for -1, so
        // an unknown label does nothing.
        int index = -1;
        // Two-step dispatch: label text to index here, index to action below. For example the
        // label "日程" gives index 2, which opens CalendarActivity.
        switch (item.getName()) {
            case "工作量":
                index = 0;
                break;
            case "病例夹":
                index = 1;
                break;
            case "消息设置":
                index = 3;
                break;
            case "账户安全":
                index = 4;
                break;
            case "日程":
                index = 2;
                break;
            case "关于我们":
                index = 5;
                break;
        }
        switch (index) {
            case 0:
                Intent intent2 = new Intent();
                intent2.setClass(this, TheWebViewBailing.class);
                // The workload page is a server-hosted HTML page; the current user's ID,
                // department and level are appended as query parameters so the page can select
                // that user's data.
                intent2.putExtra("url", GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/DocWorkloadStatistics/docWorkList.html?UserId=" +
                        EimApplication.getCurrentUser().getUserId() + "&DeptId=" + EimApplication.getCurrentUser().getDeptId() + "&UserLevel=" + EimApplication.getCurrentUser().getUserLevel());
                intent2.putExtra("title", "医生工作量");
                intent2.putExtra("hidetitle", false);
                startActivity(intent2);
                break;
            case 1:
                // Reuses the shared intent declared above, which carries no extras.
                intent.setClass(this, typicalCase.class);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(this, CalendarActivity.class);
                startActivity(intent);
                break;
            case 3:
                Intent msgIntent = new Intent();
                msgIntent.setClass(this, TheWebView.class);
                // Besides the user and hospital IDs, the message-settings page receives the
                // current time formatted as year-month-day hours:minutes:seconds.
                msgIntent.putExtra("url", GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/SendMessageTemplate/PatClass.html?UserSysId=" +
                        EimApplication.getCurrentUser().getUserSysId() + "&DeptId=" + EimApplication.getCurrentUser().getDeptId() + "&Date=" + Util.getToday("yyyy-MM-dd HH:mm:ss") +
                        "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() + "&UserID=" + EimApplication.getCurrentUser().getUserId());
                msgIntent.putExtra("title", "消息设置");
                msgIntent.putExtra("hidetitle", false);
                startActivity(msgIntent);
                break;
            case 4:
                // Inflated without a parent because the view is handed to the AlertDialog as its
                // content.
                View inflate_surity = LayoutInflater.from(this).inflate(R.layout.dialog_safe_security, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).setView(inflate_surity
                ).setTitle("选择需要的操作：").create();
                // Tapping outside the dialog does not close it; it closes through one of its
                // options or the back key.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                final TextView surity_word = (TextView) inflate_surity.findViewById(R.id.surity_word);
                final TextView surity_question = (TextView) inflate_surity.findViewById(R.id.surity_question);
                TextView temp_security = (TextView) inflate_surity.findViewById(R.id.temp_security);
                RelativeLayout back_security = (RelativeLayout) inflate_surity.findViewById(R.id.back_security);
                // These two views in the shared dialog layout are hidden, leaving only the
                // password and security-question options.
                temp_security.setVisibility(View.GONE);
                back_security.setVisibility(View.GONE);
                // The lookup is asynchronous, so this dialog closes at once and the follow-up set
                // or modify dialog appears only when the server replies.
                surity_word.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userId = EimApplication.getCurrentUser().getUserId();
                        isexist(userId);
                        dialog.cancel();
                    }
                });
                surity_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // Uses the outer intent, which is effectively final and can therefore be
                        // captured by this listener.
                        intent.setClass(SettingActivity.this, SurityQuestionNew.class);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * 判断是否存在，并弹出相应的对话框
     *
     * @param sid：当前账号下ID
     */
    public void isexist(String sid) {
        // Endpoint that returns the extended user record for the given user ID.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocUsersExtended/GetUserExtendedByUserId.json";
        AsyncHttpClient client = new AsyncHttpClient();
        JSONObject jsonobj = new JSONObject();
        RequestParams params = new RequestParams();
        // The user and hospital IDs go as form fields; the ID to look up goes separately, inside a
        // JSON string in RequestParam.
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        try {
            // If this put throws, the RequestParam field is left out of the request entirely
            // because the add below is skipped.
            jsonobj.put("userId", sid);
            params.add("RequestParam", jsonobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.post(url, params, new TextHttpResponseHandler() {
            // Holds the Message field of the most recent reply.
            String message;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject j = new JSONObject(responseString);
                    // The reply must carry the string keys Result, Message, IsSucc and ReType; if
                    // any is missing, getString throws and the catch below shows a failure toast
                    // instead of a dialog.
                    final String result = j.getString("Result");
                    message = j.getString("Message");
                    String IsSucc = j.getString("IsSucc");
                    String ReType = j.getString("ReType");
                    // ReType "1" offers to modify an existing gesture password, "0" offers to set
                    // a new one, and any other value shows nothing.
                    if (ReType.equals("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                        builder.setTitle("修改密码");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent i2 = new Intent();
                                // The Result string from the server is passed on unchanged to the
                                // modify screen.
                                i2.putExtra("result", result);
                                i2.setClass(SettingActivity.this, DrawUnlockGesturePasswordActivity2.class);
                                startActivityForResult(i2, SYSTEMPAV);
                            }
                        });
                        // Cancel has an empty handler; the dialog closes on its own when a button
                        // is pressed.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();
                    } else if (ReType.equals("0")) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                        builder.setTitle("设置密码");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent i2 = new Intent();
                                i2.setClass(SettingActivity.this, DrawGuideGesturePasswordActivity.class);
                                startActivityForResult(i2, SYSTEMPAW);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(
                            SettingActivity.this,
                            "失败" + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network or HTTP failure shows a toast with "失败" followed by the throwable's
                // message.
                Toast.makeText(
                        SettingActivity.this,
                        "失败" + throwable.getMessage(),
                        Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    MyDetailModel myDetailModel;
}
