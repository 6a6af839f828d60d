/*
 * Adds a patient-condition button to the chat extension panel. A tap reads the current order ID
 * from ConfigUtil and, when one is stored, opens the web page for that order in TheWebViewBailing
 * with a title extra. With no stored ID the tap does nothing.
 */
package com.dratemex.md.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dratemex.im.util.ConfigUtil;
import com.dratemex.md.activity.TheWebViewBailing;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

/**
 * 患者病情
 */

public class PatientInfoPLugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_rongyun_patientinfo);
    }

    @Override
    public String obtainTitle(Context context) {
        return "患者病情";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        String OrderID = (String) ConfigUtil.getInstance().get("CURRENT_ORDER_ID", "");
        if (TextUtils.isEmpty(OrderID)) {
            return;
        }
        Intent intent = new Intent(currentFragment.getActivity(), TheWebViewBailing.class);
        intent.putExtra("title", "患者病情");
        // orderState is always 2 here, and the order ID is appended as it is, e.g. order 7 gives
        // ...expertReceived.html?orderId=7&orderState=2.
        String url = GlobalVar.SpecialistPlatformServer + "static/web/tumour/expertReceived.html?orderId=" + OrderID + "&orderState=2";
        intent.putExtra("url", url);
        currentFragment.getActivity().startActivity(intent);
    }

    /**
     * Nothing is started for a result, so this callback has no work.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
