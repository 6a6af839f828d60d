/*
 * Sets the legacy gesture password: the pattern (at least 4 dots) is drawn twice; when both match
 * its MD5 is saved for the user (CommonInterface.saveGesturePassword) and the screen closes with
 * RESULT_OK.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.Util;
import com.dratemex.md.util.draw_LockPatternUtils;
import com.dratemex.md.view.draw_LockPatternView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import java.util.List;

public class DrawCreateGesturePasswordActivity extends BaseActivity {
    private String first;
    private TextView head;
    private draw_LockPatternView lockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_draw_create_gesture);
        mToolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        head = findViewById(R.id.gesturepwd_create_text);
        lockView = findViewById(R.id.gesturepwd_create_lockview);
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
        initToolbar(getString(R.string.gesture_create_title));
    }

    private void onDrawn(List<draw_LockPatternView.Cell> pattern) {
        if (pattern.size() < 4) {
            lockView.setDisplayMode(draw_LockPatternView.DisplayMode.Wrong);
            head.setText(R.string.gesture_create_too_short);
            head.setTextColor(getResources().getColor(R.color.red));
            lockView.postDelayed(lockView::clearPattern, 1000);
            return;
        }
        String s = draw_LockPatternUtils.ToString(pattern);
        if (first == null) {
            first = s;
            head.setText(R.string.gesture_create_again);
            head.setTextColor(getResources().getColor(R.color.black));
            lockView.postDelayed(lockView::clearPattern, 500);
        } else if (first.equals(s)) {
            save(Util.GetMD5String(s));
        } else {
            first = null;
            lockView.setDisplayMode(draw_LockPatternView.DisplayMode.Wrong);
            head.setText(R.string.gesture_create_mismatch);
            head.setTextColor(getResources().getColor(R.color.red));
            lockView.postDelayed(lockView::clearPattern, 1000);
        }
    }

    private void save(String md5) {
        CommonInterface.saveGesturePassword(md5, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespObjSuccess(BaseModel<String> result) {
                UtilTips.showTips(result.getMessage());
                if (result.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                UtilTips.showTips(msg);
            }
        });
    }
}
