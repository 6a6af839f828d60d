/*
 * Shows the ways a link can be shared or forwarded: two fixed entries ("friend" and "weixin")
 * first, then menu entries that the presenter fetches and passes back through onSuccessListMenu.
 * initViewAndData reads the share fields and referral patient fields from the launching intent
 * once. onItemClick forwards those fields to whichever screen or action the tapped entry's opt
 * type selects. Opt type "2" opens a web page, "weixin" shares through Util.WXShare, "1" opens
 * SelectPlatformActivity, and "search" and "friend" open SelectDocFriendActivityNew.
 */
package com.dratemex.md.modules.select;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.modules.select.adapter.SelectDocAdapter;
import com.dratemex.md.modules.select.preseter.SelectDocPresenter;
import com.dratemex.md.modules.select.view.SelectDocView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class SelectDocActivity extends BaseExtActivity<SelectDocPresenter> implements SelectDocView, BaseQuickAdapter.OnItemClickListener {
    RecyclerView rv_list;
    SelectDocAdapter adapter;

    /**
     * Filled from the launching intent and passed on unchanged; the "2" branch sends a rewritten
     * copy of url.
     */
    String url, title, content, outTradeNo;
    //转诊
    String patInHosId, patName, outPatId;
    /**
     * Used only by the "weixin" branch; the friend screens get their own copy through the fillIn
     * merge.
     */
    boolean isShowReturns = false;

    @Override
    protected SelectDocPresenter createPresenter() {
        return new SelectDocPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {

        initToolbar("选择医生");
        rv_list = findViewById(R.id.rv_list);

        isShowReturns = getIntent().getBooleanExtra("isShowReturns",false);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        outTradeNo = getIntent().getStringExtra("outTradeNo");
        //转诊的参数
        patInHosId = getIntent().getStringExtra("patInHosId");
        patName = getIntent().getStringExtra("patName");
        outPatId = getIntent().getStringExtra("outPatId");

        // Starts with null data; setNewData below supplies the first list.
        adapter = new SelectDocAdapter(null);
        rv_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(adapter);

        // The fixed entries are set before the menu request is made, so server entries always come
        // after them.
        List<GroupMenuModel> list = new ArrayList<>();
        list.add(new GroupMenuModel("friend", "我的朋友", R.drawable.ic_icon_pengyou));
        list.add(new GroupMenuModel("weixin", "微信好友", R.drawable.ic_icon_weixin));
        adapter.setNewData(list);

        // Asynchronous; the result arrives later in onSuccessListMenu.
        mPresenter.requestConsultMenu();
    }

    @Override
    public void setListener() {

        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_select_doc;
    }

    @Override
    public void onFailure(String code, String msg) {

    }

    @Override
    public <T> void onSuccess(BaseModel<T> baseModel) {

    }

    @Override
    public void onSuccessListMenu(List<GroupMenuModel> groupMenuModels) {

        // addData appends, so server entries follow the two fixed ones in the order received, with
        // no de-duplication.
        adapter.addData(groupMenuModels);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        GroupMenuModel groupMenuModel = (GroupMenuModel) adapter.getItem(position);
        // TextUtils.equals tolerates a null opt type, which simply matches no branch, so the tap
        // does nothing.
        if (TextUtils.equals(groupMenuModel.getOptType(), "2")) {
            Intent intent = new Intent(this, TheWebView.class);
            // 将分享链接中的 ? & = 替换掉，使其能作为单个参数值传递
            String shareUrl = url.replace("?", "!").replace("&", ",").replace("=", ";");
            // All values are joined into the query by plain string concatenation, and the patient
            // fields come from the referral extras read in initViewAndData.
            intent.putExtra("url", GlobalVar.BaiLingonlineUrl + "TurnConsulation/turnConsulation.html?doctorId=" + EimApplication.getCurrentUser().getDoctorId() + "&doctorName=" + EimApplication.getCurrentUser().getDocName() + "&hospitalCode=" + EimApplication.getCurrentUser().getHospitalCode() + "&shareUrl=" + shareUrl + "&patientName=" + patName + "&patInHosId=" + patInHosId + "&outPatId=" + outPatId + "&ipAddress=" + GlobalVar.IP + "&flagInHos="+GlobalVar.LOGINUSER.getIsMz());
            startActivityForResult(intent, 0);
        } else if (TextUtils.equals(groupMenuModel.getOptType(), "weixin")) {
            Util.WXShare(this, url, content, isShowReturns, outTradeNo);
        } else if (TextUtils.equals(groupMenuModel.getOptType(), "1")) {
            List<GroupMenuModel> list = groupMenuModel.getList();
            Intent intent = new Intent(this, SelectPlatformActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("outTradeNo", outTradeNo);
            // The entry's sub-list travels through Hawk storage under "SelectDocModiles" rather
            // than as an intent extra.
            Hawk.put("SelectDocModiles", list);
            startActivity(intent);
        } else if (TextUtils.equals(groupMenuModel.getOptType(), "search")) {
            Intent intent = new Intent(this, SelectDocFriendActivityNew.class);
            intent.putExtra("optType", groupMenuModel.getOptType());
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("outTradeNo", outTradeNo);
            // fillIn merges the launching intent's extras, such as isShowReturns, platformId and
            // the patient fields, into this intent. Values already put above win, and FILL_IN_DATA
            // also lets the data URI be filled in.
            intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
            startActivityForResult(intent, 0);
        } else if (TextUtils.equals(groupMenuModel.getOptType(), "friend")) {
            // Same extras as the search branch; only the optType value differs, and it selects the
            // mode of the next screen.
            Intent intent = new Intent(this, SelectDocFriendActivityNew.class);
            intent.putExtra("optType", groupMenuModel.getOptType());
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("outTradeNo", outTradeNo);
            intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
            startActivityForResult(intent, 0);
        }
    }

}
