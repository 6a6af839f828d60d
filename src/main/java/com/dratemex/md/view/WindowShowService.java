/*
 * While the single-instance browser is in the background, shows a small floating button over
 * other apps; tapping it brings the browser back. Needs the overlay permission (checked by the
 * browser before starting this service).
 */
package com.dratemex.md.view;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratemex.md.activity.TheWebViewSingleInstance;

public class WindowShowService extends Service {
    private WindowManager windowManager;
    private TextView button;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        button = new TextView(this);
        button.setText("返回");
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundColor(0xCC1E88E5);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> {
            Intent intent = new Intent(this, TheWebViewSingleInstance.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            stopSelf();
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        try {
            windowManager.addView(button, lp);
        } catch (Exception e) {
            button = null;
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (button != null) {
            try {
                windowManager.removeView(button);
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }
}
