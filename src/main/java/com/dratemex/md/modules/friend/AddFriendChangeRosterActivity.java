/*
 * Hosts the add-friend entry points: scanning a QR code, showing the current doctor's own friend
 * code in a web page, opening the local contact list and searching for friends. Scan and search
 * are started for a result with request codes 1000 and 1001. onActivityResult is the only place
 * that reads returned data, and it looks only for an encoderesult extra.
 */
package com.dratemex.md.modules.friend;

import android.content.Intent;

import com.google.zxing.client.android.CaptureActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.contact.ContactLocalActivity;
import com.dratemex.md.modules.doctor.DoctorDetailActivity;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.modules.friend.AddFriendSearchActivityNew;
import com.dratemex.mvp.plugin.contact.AddFriendChangeRosterPluginActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class AddFriendChangeRosterActivity extends AddFriendChangeRosterPluginActivity {
    @Override
    public void jumpMineScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        AddFriendChangeRosterActivity.this.startActivityForResult(intent, 1000);
    }

    @Override
    protected void jumpMineQRCode() {
        // The page address is built from the logged-in user's doctor id, so a current user must be
        // set when this runs.
        WebViewActivity.open("", "https://share.example/onlinedoctor/App/ShareCode/friendCode.html?doctorId=" + EimApplication.getCurrentUser().getDoctorId());
    }

    @Override
    protected void jumpMineContact() {
        Intent intent = new Intent(getActivity(), ContactLocalActivity.class);
        startActivity(intent);
    }

    @Override
    protected void jumpSearchFriends() {
        startActivityForResult(new Intent(getActivity(), AddFriendSearchActivityNew.class), 1001);
    }


    /**
     * 扫描二维码的国医，返回二维码的数据
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result carrying an encoderesult extra is
        // handled. Example: onlin_{"doctorId":"42"} loses its prefix, parses as JSON and opens the
        // add-friend detail for doctor 42. Other prefixes are ignored, and bad JSON is only
        // logged.
        if (data != null && data.hasExtra("encoderesult")) {
            String encoderesult = data.getStringExtra("encoderesult");
            if(encoderesult.startsWith("onlin_")) {
                encoderesult = encoderesult.replace("onlin_","");
                try {
                    JSONObject obj = new JSONObject(encoderesult);
                    String doctorId = obj.optString("doctorId");
                    DoctorDetailActivity.openAddFriend(this, doctorId);
                } catch (JSONException e) {
                    LogUtil.d("-----扫描二维码的json出错");
                }
            }
        }
    }
}
