/*
 * Shows an about screen with a version label and a two-row menu, then asks the server whether a
 * newer build exists. initViewAndData wires the back button and the long press, attaches an
 * adapter that starts empty, fills the rows in setData, and only then starts getUpdateInfo. The
 * update callback edits the adapter's existing rows in place and re-submits them. Row clicks are
 * dispatched by menu code, so the codes set in setData must match the strings compared in
 * onItemClick and in the callback.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.adapter.ListItemAdapter;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.CXVersionCheckUtils;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.UpdateUtil;
import com.dratemex.md.util.Util;
import com.dratemex.model.AppDownloadModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.MyDetailModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们
 */
public class AboutYixinActitiy extends BaseExtActivity  implements BaseQuickAdapter.OnItemClickListener, View.OnLongClickListener, View.OnClickListener {


    /**
     * Holds the server's update payload; it stays null until getUpdateInfo gets a response whose
     * isOne() is true.
     */
    AppDownloadModel  appDownloadModel;
    @Override
    public int getLayoutResId() {
        return R.layout.act_aboutyixin;
    }

    Madapter mAdapter;

    /**
     * Set to true in the same success branch that fills appDownloadModel.
     */
    boolean hasNewVersion = false;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_version=findViewById(R.id.tv_version);
        findViewById(R.id.tv_yixin).setOnLongClickListener(this);
        // The displayed version is the same literal sent as the current version in getUpdateInfo,
        // so both must be changed together.
        tv_version.setText("4.63.0");
        RecyclerView pRecycleView = findViewById(R.id.rv_list);
        pRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, and mAdapter must be assigned here before setData
        // calls mAdapter.setNewData.
        pRecycleView.setAdapter(mAdapter = new Madapter(new ArrayList<>(),new MyDetailModel()));
        mAdapter.setOnItemClickListener(this);
        // Rows are filled before the update request starts, so the callback can find the 检查更新 row
        // in the adapter data.
        setData();
        getUpdateInfo();//获取更新信息

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Each row's menu name and code are the same text, and both onItemClick and the update
     * callback match on the code.
     */
    private void setData() {
        List<GroupMenuModel> list = new ArrayList<>();
        GroupMenuModel groupMenuModel5 = new GroupMenuModel();
        groupMenuModel5.setMenuName("检查更新");
        groupMenuModel5.setMenuCode("检查更新");

        list.add(groupMenuModel5);


        GroupMenuModel groupMenuModel6 = new GroupMenuModel();
        groupMenuModel6.setMenuName("功能介绍");
        groupMenuModel6.setMenuCode("功能介绍");

        list.add(groupMenuModel6);

        // setNewData replaces the adapter's list with these fresh models, which carry no
        // right-hand title, so calling this again clears any update label.
        mAdapter.setNewData(list);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
       // A row whose code matches neither string does nothing.
       GroupMenuModel groupMenuModel =(GroupMenuModel) adapter.getItem(position);
       if (groupMenuModel.getMenuCode().equals("检查更新")){
        UpdateUtil.updateApk(getActivity());
       }else   if (groupMenuModel.getMenuCode().equals("功能介绍")){
           // If parsing the base address fails, url stays empty and WebViewActivity.open is still
           // called with it.
           String     url ="";
            try {
                URL u=new URL(GlobalVar.N_HIS_API_URL);
                String path=u.getPath();
                 // The URL path is stripped from the base address, keeping scheme, host and port,
                 // and the fixed page route is appended; for a base ending in /api the result is
                 // that address without /api plus the route. Only the last occurrence of the
                 // path text is removed.
                 String base=GlobalVar.N_HIS_API_URL;
                 int i=base.lastIndexOf(path);
                 url=(i<0?base:base.substring(0,i)+base.substring(i+path.length()))+"/yixinnurse-vue/#/pages/versionDetails/versionDetails";

            } catch (Exception e) {
                e.printStackTrace();
            }
           WebViewActivity.open("",url);
       }

    }


    /**
     * 获取版本更新信息
     */
    private void getUpdateInfo() {
        // String.valueOf(127) and the version literal are passed as they are; the response is
        // acted on only when model.isOne() is true.
        CommonInterface.checkIsUpdateAppByVersion(String.valueOf(127), "4.63.0", new AppResultCallback<AppDownloadModel>(AppDownloadModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<AppDownloadModel> model) {
                super.onRespObjSuccess(model);
                if (model.isOne()) {

                    appDownloadModel = model.getData();

                    List<GroupMenuModel> data = mAdapter.getData();
                    // Updates the existing row objects in place with a new-version label and a
                    // colour string that convert later passes to Color.parseColor.
                    Stream.of(data).forEach(item -> {
                        if (TextUtils.equals(item.getMenuCode(), "检查更新")) {
                            item.setRightTitle("新版本 " + appDownloadModel.getAppVersion());
                            item.setRightTitleColor("#FFFFFF");
                        }
                    });
                    hasNewVersion = true;
                    // Re-submitting the same list makes the adapter redraw, so convert shows the
                    // new label.
                    mAdapter.setNewData(data);
                }
            }

            @Override
            public void onRespFailure(String errCode, String errInf) {

            }
        });

    }

    MaterialDialog materialDialog;

    /**
     * Dismisses any dialog still on screen before building a new one. The new dialog is 280dp wide
     * and shows the version prefixed by "v", with the content as a single list entry.
     */
    void UpdateDialog(Context mContext, String content, String version, String apkurl) {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
        materialDialog = new MaterialDialog.Builder(this).customView(R.layout.updatedialog, false).show();
        materialDialog.getWindow().setLayout(Util.dip2px(this, 280.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        materialDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialogbg);
        ImageView iv_close = (ImageView) materialDialog.findViewById(R.id.iv_close);
        TextView tv_version = (TextView) materialDialog.findViewById(R.id.version);
        RecyclerView rv_list = (RecyclerView) materialDialog.findViewById(R.id.list);
        Button btn_update = (Button) materialDialog.findViewById(R.id.update);
        iv_close.setOnClickListener(view -> materialDialog.dismiss());
        tv_version.setText("v" + version);
        // The button closes the dialog first and shows a tip, then starts downloading apkurl
        // through CXVersionCheckUtils under a fixed file name.
        btn_update.setOnClickListener(view -> {
            materialDialog.dismiss();
            UtilTips.showTips("正在后台更新,更新完成后自动安装");
            new CXVersionCheckUtils(this).start(apkurl, "医信.apk", "正在下载医信护理端");
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        List<String> list1 = new ArrayList<>();
        list1.add(content);
        rv_list.setAdapter(new ListItemAdapter(mContext, list1));

    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.iv_back){
            finish();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int id=v.getId();
        // The floating logcat window is created only once, under the tag logcat_float_tag; later
        // long presses just show the existing window again.
        if(id==R.id.tv_yixin) {
            //悬浮在right
            if (!EasyFloat.isShow("logcat_float_tag")) {
                EasyFloat.with(this).setTag("logcat_float_tag").setLayout(R.layout.en_floating_view_ext_logcat).setShowPattern(ShowPattern.ALL_TIME).setSidePattern(SidePattern.RESULT_SIDE).setGravity(Gravity.RIGHT | Gravity.TOP).show();
            }else{
                EasyFloat.show("logcat_float_tag");
            }

        }
        // Returning false leaves the long press unconsumed, so other handling of the touch can
        // still run.
        return false;
    }


    /**
     * Binds each GroupMenuModel to an item_setting row.
     */
    class Madapter extends BaseQuickAdapter<GroupMenuModel, BaseViewHolder> {

        public List<GroupMenuModel> list;
        public MyDetailModel myDetailModel;

        public Madapter(List<GroupMenuModel> list, MyDetailModel myDetailModel) {
            super(R.layout.item_setting, list);
            this.myDetailModel = myDetailModel;
        }


        @Override
        protected void convert(BaseViewHolder helper, GroupMenuModel item) {
            helper.setText(R.id.tv_app_name, item.getMenuName());
            //设置右边的颜色
            if (!TextUtils.isEmpty(item.getRightTitle())) {
                helper.setVisible(R.id.tv_app_version, true);
                helper.setText(R.id.tv_app_version, item.getRightTitle());
                helper.setTextColor(R.id.tv_app_version, Color.parseColor(item.getRightTitleColor()));

                helper.setBackgroundRes(R.id.tv_app_version, com.dratemex.mvp.R.drawable.shape_35);
            } else {
                helper.setVisible(R.id.tv_app_version, false);
            }
            // Exactly one of the switch icon and the end arrow is visible, chosen by isShowSwitch.
            // The switch image still follows isSwitchVal while it is hidden.
            helper.setVisible(R.id.iv_switch_right, item.isShowSwitch());
            helper.setVisible(R.id.iv_arrow_end, !item.isShowSwitch());
            helper.setImageResource(R.id.iv_switch_right, item.isSwitchVal() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        }

    }

}
