/*
 * Adds a group-information button to the chat extension panel that opens a web page about the
 * current doctors in TheWebViewBailing. The doctors ID comes from ConfigUtil under
 * "CURRENT_DOCTORSID", and if none is stored the tap does nothing. Otherwise the page URL is built
 * on GlobalVar.SpecialistPlatformServer and passed, with a title, as intent extras.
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

public class GroupInfoPLugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_rongyun_groupinfo);
    }

    @Override
    public String obtainTitle(Context context) {
        return "群组信息";
    }

    /**
     * 点击事件
     *
     * @param currentFragment 当前页面的fragment
     * @param extension       扩展
     * @param index           插件在列表中下标
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        String doctorsID = (String) ConfigUtil.getInstance().get("CURRENT_DOCTORSID", "");
        if (TextUtils.isEmpty(doctorsID)) {
            return;
        }
        // The activity hosting the chat fragment is used both to build the intent and to start it.
        Intent intent = new Intent(currentFragment.getActivity(), TheWebViewBailing.class);
        intent.putExtra("title", "群组信息");
        // The ID is appended to the query string as it is, e.g. ID 12 gives
        // ...expertInfo.html?doctorsId=12.
        String url = GlobalVar.SpecialistPlatformServer + "static/web/tumour/expertInfo.html?doctorsId=" + doctorsID;
        intent.putExtra("url", url);
        currentFragment.getActivity().startActivity(intent);
    }

    /**
     * 插件页面返回数据
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        结果数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
