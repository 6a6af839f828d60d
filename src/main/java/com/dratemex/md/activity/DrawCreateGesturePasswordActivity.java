/*
 * Sets the legacy gesture password: the pattern (at least 4 dots) is drawn twice; when both match
 * its MD5 is saved for the user on the legacy backend and the screen closes with RESULT_OK.
 */
package com.dratemex.md.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.util.draw_LockPatternUtils;
import com.dratemex.md.view.draw_LockPatternView;
import com.dratemex.utils.UtilTips;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.List;

public class DrawCreateGesturePasswordActivity extends SimplePageActivity {
    private String first;
    private TextView head;
    private draw_LockPatternView lockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        head = text("请绘制手势密码");
        lockView = new draw_LockPatternView(this);
        box.addView(head);
        int side = getResources().getDisplayMetrics().widthPixels;
        box.addView(lockView, new LinearLayout.LayoutParams(side, side));
        lockView.setOnPatternListener(new draw_LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<draw_LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<draw_LockPatternView.Cell> pattern) {
                onDrawn(pattern);
            }
        });
        setPage("设置手势密码", box);
    }

    private void onDrawn(List<draw_LockPatternView.Cell> pattern) {
        if (pattern.size() < 4) {
            lockView.setDisplayMode(draw_LockPatternView.DisplayMode.Wrong);
            head.setText("至少连接4个点，请重新绘制");
            head.setTextColor(Color.RED);
            lockView.postDelayed(lockView::clearPattern, 1000);
            return;
        }
        String s = draw_LockPatternUtils.ToString(pattern);
        if (first == null) {
            first = s;
            head.setText("请再次绘制手势密码");
            head.setTextColor(Color.DKGRAY);
            lockView.postDelayed(lockView::clearPattern, 500);
        } else if (first.equals(s)) {
            save(Util.GetMD5String(s));
        } else {
            first = null;
            lockView.setDisplayMode(draw_LockPatternView.DisplayMode.Wrong);
            head.setText("两次绘制不一致，请重新绘制");
            head.setTextColor(Color.RED);
            lockView.postDelayed(lockView::clearPattern, 1000);
        }
    }

    private void save(String md5) {
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserSysId", EimApplication.getCurrentUser().getUserSysId());
            obj.put("PassWord", md5);
        } catch (Exception ignored) {
        }
        params.add("RequestParam", obj.toString());
        new AsyncHttpClient().post("http://" + GlobalVar.IP + "/MobileDoctorBackStage/DocUsersExtended/SaveGesturePassWord.json", params,
                new BaseTextHttpResponseHandler(this, 1) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            UtilTips.showTips(json.optString("Message"));
                            if ("1".equals(json.optString("IsSucc"))) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            UtilTips.showTips("保存失败");
                        }
                    }

                    @Override
                    public void outTime() {
                        UtilTips.showTips("网络异常");
                    }

                    @Override
                    public void overConnect() {
                    }
                });
    }
}
