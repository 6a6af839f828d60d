/*
 * Changing the legacy gesture password: the current pattern (checked against the stored MD5 in
 * the "result" extra, a JSON array whose first row has PASSWORD) is drawn first; then the new one
 * is set on DrawCreateGesturePasswordActivity. Five wrong tries close the screen.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dratemex.md.base.BaseActivity;

import com.dratemex.md.util.Util;
import com.dratemex.md.util.draw_LockPatternUtils;
import com.dratemex.md.view.draw_LockPatternView;
import com.dratemex.nurseinternet.R;

import org.json.JSONArray;

import java.util.List;

public class DrawUnlockGesturePasswordActivity2 extends BaseActivity {
    private int failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stored = "";
        try {
            stored = new JSONArray(getIntent().getStringExtra("result")).getJSONObject(0).getString("PASSWORD");
        } catch (Exception ignored) {
        }
        final String password = stored;
        setContentView(R.layout.activity_draw_unlock_gesture);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("修改手势密码");
        final TextView head = findViewById(R.id.tv_hint);
        final draw_LockPatternView lockView = findViewById(R.id.lock_pattern);
        lockView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels; // square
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
                if (password.equals(Util.GetMD5String(draw_LockPatternUtils.ToString(pattern)))) {
                    startActivityForResult(new Intent(DrawUnlockGesturePasswordActivity2.this, DrawCreateGesturePasswordActivity.class), 1);
                    return;
                }
                failed++;
                lockView.setDisplayMode(draw_LockPatternView.DisplayMode.Wrong);
                head.setTextColor(ContextCompat.getColor(DrawUnlockGesturePasswordActivity2.this, R.color.red));
                if (failed >= 5) {
                    head.setText("您已5次输错密码");
                    lockView.setEnabled(false);
                    lockView.postDelayed(DrawUnlockGesturePasswordActivity2.this::finish, 1500);
                } else {
                    head.setText("密码错误，还可以再输入" + (5 - failed) + "次");
                    lockView.postDelayed(lockView::clearPattern, 1000);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            setResult(resultCode);
            finish();
        }
    }
}
