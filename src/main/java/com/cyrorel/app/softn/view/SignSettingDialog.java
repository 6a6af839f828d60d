/*
 * Pen settings of a signing canvas (SignLayout): size and colour, kept in SharedPreferences under
 * the given name, chosen from small popups; also shows the eraser state on its button.
 */
package com.cyrorel.app.softn.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrorel.app.softn.R;
import com.galrino.softn.view.SignLayout;

public class SignSettingDialog {

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE};
    private static final String[] COLOR_NAMES = {"黑", "红", "蓝"};
    private static final float[] SIZES = {4f, 6f, 9f, 12f};

    private final Context context;
    private final SignLayout signLayout;
    private final SharedPreferences prefs;
    private PopupWindow configPopup;

    public SignSettingDialog(Context context, SignLayout signLayout, String prefsName) {
        this.context = context;
        this.signLayout = signLayout;
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public float getPen_size() {
        return prefs.getFloat("pen_size", 6f);
    }

    public int getPen_color() {
        return prefs.getInt("pen_color", Color.BLACK);
    }

    private void save(float size, int color) {
        prefs.edit().putFloat("pen_size", size).putInt("pen_color", color).apply();
        signLayout.setPenInfo(size, color);
    }

    /**
     * Switches the canvas's eraser and marks the button (red while erasing).
     */
    public void setEraseModeState(boolean eraseMode, TextView eraseView) {
        signLayout.setEraseMode(eraseMode);
        if (eraseView != null) {
            eraseView.setTextColor(ContextCompat.getColor(context, eraseMode ? R.color.softn_eraser_on : R.color.softn_text));
        }
    }

    /**
     * Popup under the anchor with the pen colours.
     */
    public void showConfigPopup(View anchor) {
        dismissConfigPopup(anchor);
        ViewGroup row = popupRow();
        for (int i = 0; i < COLORS.length; i++) {
            final int color = COLORS[i];
            TextView tv = option(row, COLOR_NAMES[i], color);
            tv.setOnClickListener(v -> {
                save(getPen_size(), color);
                dismissConfigPopup(anchor);
            });
        }
        configPopup = new PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        configPopup.showAsDropDown(anchor, 0, 0, Gravity.START);
    }

    public void dismissConfigPopup(View anchor) {
        if (configPopup != null && configPopup.isShowing()) {
            configPopup.dismiss();
        }
        configPopup = null;
    }

    /**
     * Popup under the anchor with the pen sizes.
     */
    public void showFontSize(View anchor) {
        dismissConfigPopup(anchor);
        ViewGroup row = popupRow();
        for (float size : SIZES) {
            TextView tv = option(row, String.valueOf((int) size), getPen_color());
            tv.setOnClickListener(v -> {
                save(size, getPen_color());
                dismissConfigPopup(anchor);
            });
        }
        configPopup = new PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        configPopup.showAsDropDown(anchor, 0, 0, Gravity.START);
    }

    private ViewGroup popupRow() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popup_sign_setting, null, false);
    }

    /** Adds one option of the popup row, its text drawn in the given pen colour. */
    private TextView option(ViewGroup row, String text, int color) {
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_sign_setting_option, row, false);
        tv.setText(text);
        tv.setTextColor(color);
        row.addView(tv);
        return tv;
    }
}
