/*
 * Shows one patient's record as a strip of tabs above a paged view. A persisted, user-editable
 * list of TopMenuModel entries is filtered by hospital settings and the mode flag ismzTmp, then
 * handed both to a horizontal RecyclerView tab strip (ReAdapter) and to a
 * FragmentStatePagerAdapter that builds one content fragment per entry. Tab clicks move the pager
 * and page changes mark the selected tab, so both adapters must hold the same list. initData,
 * refresh and onActivityResult rebuild that list the same way, and a feedback row locks its two
 * buttons once the server records an answer.
 */
package com.dratemex.md.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.MainActivity;
import com.dratemex.md.activity.TopMenuSelectActivity;
import com.dratemex.md.adapter.ReAdapter;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.ListDataSave;
import com.dratemex.model.Group;
import com.dratemex.model.MyPatient;
import com.dratemex.model.OpinionCollectionModel;
import com.dratemex.model.TopMenuModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Implements OnTouchListener for the menu button, which can open the host activity's left panel,
 * and OnItemClickListener, which moves the pager to the clicked position.
 */
public class MenuMainViewPageFragment extends BaseFragment implements
        View.OnTouchListener, AdapterView.OnItemClickListener {
    LinearLayout bottommenu;
    /**
     * Tab strip adapter; its public menus list is read by the page listener, isEnd and the click
     * log, so it must be replaced whenever the pager adapter is.
     */
    ReAdapter adapter;
    ViewPager mPager;
    /**
     * Pager adapter; rebuilt with a fresh list by initData, refresh and onActivityResult rather
     * than updated in place.
     */
    private MyAdapter mAdapter;
    private MyPatient patient;
    RecyclerView top_menu;
    View ll_bottom;
    int friendadd;
    int msgNum;
    /**
     * 当前查看的患者
     */
    private String patientId;
    private String patientId_new;
    /**
     * When false, the pager's touch listener consumes every touch, so the user cannot swipe
     * between pages; tab clicks still work because they call setCurrentItem.
     */
    boolean isSlide = true;//是否可以滑动
    /**
     * Checked together with isSlide by isFirst and onTouch; the left panel is only offered when
     * both are true.
     */
    boolean isCanShowLeft = false;//是否可以滑出
    private Group group;
    /**
     * Mode flag that selects the stored menu keys ("menusmz" under "setdatamz" when "1", otherwise
     * "menus" under "setdata"), the default tab set and the page factory branch; the extra tab
     * filters run only when it equals "0".
     */
    private String ismzTmp = "";

    TextView tv_all, tv_del, tv_allread;//全部患者、清除、全部已读
    /**
     * Index of the tab last clicked; read only by the log line in the tab click handler.
     */
    private int oldPosition = 0;
    TextView tv_no_help, tv_have_help;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root of menu_view_pager are not
        // applied by the inflater.
        View layout = inflater
                .inflate(R.layout.menu_view_pager, null);
        // Resolves the mode before initData runs, because initData reads ismzTmp to choose its
        // stored list. Priority: the global patient's ISMZ when it is "1", then GlobalVar.ismz
        // when not empty, then the logged-in user's value. Example: ISMZ null becomes "0",
        // GlobalVar.ismz "" is skipped, and a user value of "" ends as "0". GlobalVar.myPatient
        // must be non-null here.
        ismzTmp = GlobalVar.myPatient.getISMZ() == null ? "0" : GlobalVar.myPatient.getISMZ();
        if (ismzTmp.equals("1")) {
            ismzTmp = "1";

        } else if (!"".equals(GlobalVar.ismz)) {
            ismzTmp = GlobalVar.ismz;
        } else {
            ismzTmp = com.dratemex.im.activity.EimApplication.getCurrentUser().getIsMz();
        }
        if (TextUtils.isEmpty(ismzTmp)) {
            ismzTmp = "0";
        }
        ll_bottom = layout.findViewById(R.id.ll_bottom);
        ll_bottom.setVisibility(View.VISIBLE);
        // Order matters: initData creates adapter and mAdapter, InitView attaches adapter to the
        // tab strip, and InitViewPager attaches mAdapter to the pager.
        initData();
        InitView(layout);
        InitViewPager(layout);
        return layout;
    }


    /**
     * Rebuilds tabs and pages for the patient now held in GlobalVar rather than the launching
     * intent. Unlike onCreateView, the mode comes straight from that patient's ISMZ and ignores
     * GlobalVar.ismz and the user's value. Requires the views to exist already, since it writes to
     * adapter and mPager.
     */
    public void refresh() {
        super.refresh();
        patient = GlobalVar.myPatient;
        patientId = patient
                .getPAT_IN_HOS_ID();
        group = GlobalVar.group;
        ismzTmp = patient.getISMZ();
        List<TopMenuModel> menus = new ArrayList<TopMenuModel>();
        ListDataSave dataSave;


        // An empty or missing mode counts as "0", so the tab filters below still apply.
        if (TextUtils.isEmpty(ismzTmp)) {
            ismzTmp = "0";
        }
        if (ismzTmp.equals("1")) {
            dataSave = new ListDataSave(getActivity(), "setdatamz");
        } else {
            dataSave = new ListDataSave(getActivity(), "setdata");
        }

        if (ismzTmp.equals("1")) {
            menus = dataSave.getDataList("menusmz");
            // A default list is stored only the first time; after that, whatever was saved under
            // the key wins, including any edits made in the menu selection screen.
            if (menus == null) {
                menus = new ArrayList<>();
                menus.add(new TopMenuModel("患者详情", true, 1, true));
                menus.add(new TopMenuModel("检查报告", 2, true));
                menus.add(new TopMenuModel("检验报告", 3, true));
                menus.add(new TopMenuModel("心电图", 4, true));
                dataSave.setDataList("menusmz", menus);
            }

        } else {
            menus = dataSave.getDataList("menus");
            // This default has eight entries and no type 10, while the default written by initData
            // adds type 10; whichever path runs first decides what gets stored.
            if (menus == null) {
                menus = new ArrayList<>();
                menus.add(new TopMenuModel("患者详情", true, 1, true));
                menus.add(new TopMenuModel("医嘱", 2, true));
                menus.add(new TopMenuModel("病历", 3, true));
                menus.add(new TopMenuModel("检查报告", 4, true));
                menus.add(new TopMenuModel("检验报告", 5, true));
                menus.add(new TopMenuModel("心电图", 7, true));
                menus.add(new TopMenuModel("病理", 8, true));
                menus.add(new TopMenuModel("监护仪", 9, true));
                dataSave.setDataList("menus", menus);
            }
        }
        // Keeps entries whose isShow is true. In mode "0", type 8 also needs a configured
        // PISAppServerIP (not "" and not the literal "IP"), and type 9 needs a non-blank
        // ICUMONITORDEPTID containing the user's department id. Example: ICUMONITORDEPTID "12,15"
        // and dept "15" keep type 9. Any mode other than "0" keeps every shown entry.
        List<TopMenuModel> topMenus = new ArrayList<>();
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).isShow()) {
                //判断医院是否开通了病理功能
                if (ismzTmp.equals("0")) {
                    if (menus.get(i).getType() == 8) {
                        if (GlobalVar.PISAppServerIP.equals("") || GlobalVar.PISAppServerIP.equals("IP")) {
                        } else {
                            topMenus.add(menus.get(i));
                        }
                    } else if (menus.get(i).getType() == 9) {
                        if (!TextUtils.isEmpty(GlobalVar.ICUMONITORDEPTID.trim()) && !TextUtils.isEmpty(com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptId().trim()) && GlobalVar.ICUMONITORDEPTID.contains(com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptId())) {
                            topMenus.add(menus.get(i));
                        }
                    } else {
                        topMenus.add(menus.get(i));
                    }
                } else {
                    topMenus.add(menus.get(i));
                }
            }
        }
        // Both adapters receive the same list object, so the selection flags set in onPageSelected
        // line up with pager positions.
        adapter.menus = topMenus;
        adapter.notifyDataSetChanged();
        mAdapter = new MyAdapter(getChildFragmentManager(), topMenus);
        mPager.setAdapter(mAdapter);
        // ViewPager treats a limit below 1 as 1, so one neighbouring page on each side is still
        // kept alive.
        mPager.setOffscreenPageLimit(0);
    }

    /**
     * 读取患者信息并生成顶部菜单
     */
    private void initData() {
        // The hosting activity's intent must carry a "patient" extra, otherwise the next call
        // dereferences null; "group" may be absent and is simply passed on as null.
        Intent intent = getActivity().getIntent();
        patient = (MyPatient) intent.getSerializableExtra("patient");

        //患者唯一id
        patientId = patient
                .getPAT_IN_HOS_ID();
        patientId_new = patient.getPAT_IN_HOS_ID();
        group = (Group) intent.getSerializableExtra("group");
        List<TopMenuModel> menus = new ArrayList<TopMenuModel>();
        ListDataSave dataSave;
        // ismzTmp has already been resolved in onCreateView, which is why initData must run after
        // that step.
        if (ismzTmp.equals("1")) {
            dataSave = new ListDataSave(getActivity(), "setdatamz");
        } else {
            dataSave = new ListDataSave(getActivity(), "setdata");
        }

        if (ismzTmp.equals("1")) {
            menus = dataSave.getDataList("menusmz");
            if (menus == null) {
                menus = new ArrayList<>();
                menus.add(new TopMenuModel("患者详情", true, 1, true));
                menus.add(new TopMenuModel("检查报告", 2, true));
                menus.add(new TopMenuModel("检验报告", 3, true));
                menus.add(new TopMenuModel("心电图", 4, true));
                dataSave.setDataList("menusmz", menus);
            } else {
                menus = dataSave.getDataList("menusmz");
            }
        } else {
            menus = dataSave.getDataList("menus");
            if (menus == null) {
                menus = new ArrayList<>();
                menus.add(new TopMenuModel("患者详情", true, 1, true));
                menus.add(new TopMenuModel("医嘱", 2, true));
                menus.add(new TopMenuModel("病历", 3, true));
                menus.add(new TopMenuModel("检查报告", 4, true));
                menus.add(new TopMenuModel("检验报告", 5, true));
                menus.add(new TopMenuModel("心电图", 7, true));
                menus.add(new TopMenuModel("病理", 8, true));
                menus.add(new TopMenuModel("监护仪", 9, true));
                menus.add(new TopMenuModel("医疗全程图", 10, true));
                dataSave.setDataList("menus", menus);
            } else {
                menus = dataSave.getDataList("menus");
                for (int i = 0; i < menus.size(); i++) {
                    if (menus.get(i).getType() == 1) {
                    }
                    if (menus.get(i).getType() == 5) {
                    }
                }
            }
        }
        // Same visibility filter as refresh, written as an inverted check with an empty branch:
        // type 9 is added only when the ICU department list is non-blank, the user's department id
        // is non-empty, and the list contains it.
        List<TopMenuModel> topMenus = new ArrayList<>();
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).isShow()) {
                //判断医院是否开通了病理功能
                if (ismzTmp.equals("0")) {
                    if (menus.get(i).getType() == 8) {
                        if (GlobalVar.PISAppServerIP.equals("") || GlobalVar.PISAppServerIP.equals("IP")) {
                        } else {
                            topMenus.add(menus.get(i));
                        }
                    } else if (menus.get(i).getType() == 9) {

                        if (TextUtils.isEmpty(GlobalVar.ICUMONITORDEPTID.trim()) ||
                                TextUtils.isEmpty(com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptId())
                                || !GlobalVar.ICUMONITORDEPTID.contains(com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptId())) {
                        } else {
                            topMenus.add(menus.get(i));
                        }
                    } else {
                        topMenus.add(menus.get(i));
                    }
                } else {
                    topMenus.add(menus.get(i));
                }
            }
        }
        // Tab clicks only move the pager; the tab highlight is updated later by
        // MyOnPageChangeListener.onPageSelected. mPager is assigned in InitViewPager, which always
        // runs before any click can arrive.
        adapter = new ReAdapter(topMenus);
        adapter.setOnItemClickLitener(new ReAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int p) {
                mPager.setCurrentItem(p);
                // Logs the tab that was selected before this click, then records the new position.
                if (oldPosition < adapter.menus.size()) {
                    LogUtil.e("------------" + adapter.menus.get(oldPosition).getMenuString());
                }
                oldPosition = p;
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // The pager is not created yet, so this adapter is only attached later in InitViewPager.
        mAdapter = new MyAdapter(getChildFragmentManager(), topMenus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared mode override so the next fragment resolves the mode from the patient
        // or the user instead of this screen's value.
        GlobalVar.ismz = "";
    }

    private void InitViewPager(View layout) {
        mPager = (ViewPager) layout.findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mPager.setOffscreenPageLimit(0);
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Returning true while isSlide is false consumes the event before the pager can process a
        // swipe; returning false lets normal paging work.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //不可滑动时拦截触摸事件
                return isSlide ? false : true;
            }
        });
    }

    /**
     * Runs for any request code and result, including a cancelled return from the menu selection
     * screen. It rereads the stored list for the current mode and rebuilds both adapters from it.
     * It relies on initData having already saved a list under that key, since the loop reads
     * menus.size() directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ListDataSave dataSave;
        List<TopMenuModel> menus = new ArrayList<>();
        if (ismzTmp.equals("1")) {
            dataSave = new ListDataSave(getActivity(), "setdatamz");
        } else {
            dataSave = new ListDataSave(getActivity(), "setdata");
        }
        if (ismzTmp.equals("1")) {
            menus = dataSave.getDataList("menusmz");
        } else {
            menus = dataSave.getDataList("menus");
        }

        // Same filter as initData, except that here the user's department id is trimmed before the
        // emptiness test.
        List<TopMenuModel> topMenus = new ArrayList<>();
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).isShow()) {
                //判断医院是否开通了病理功能
                if (ismzTmp.equals("0")) {
                    if (menus.get(i).getType() == 8) {
                        if (GlobalVar.PISAppServerIP.equals("") || GlobalVar.PISAppServerIP.equals("IP")) {
                        } else {
                            topMenus.add(menus.get(i));
                        }
                    } else if (menus.get(i).getType() == 9) {
                        if (TextUtils.isEmpty(GlobalVar.ICUMONITORDEPTID.trim()) || TextUtils.isEmpty(com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptId().trim()) || !GlobalVar.ICUMONITORDEPTID.contains(com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptId())) {
                        } else {
                            topMenus.add(menus.get(i));
                        }
                    } else {
                        topMenus.add(menus.get(i));
                    }
                } else {
                    topMenus.add(menus.get(i));
                }
            }
        }
        adapter.menus = topMenus;
        adapter.notifyDataSetChanged();
        // A new pager adapter, combined with POSITION_NONE in MyAdapter, discards the old pages so
        // that changes in tab order or membership take effect at once.
        mAdapter = new MyAdapter(getChildFragmentManager(), topMenus);
        mPager.setAdapter(mAdapter);
        mPager.setOffscreenPageLimit(0);
    }

    private void InitView(View layout) {
        Button bt_viewpage_menu = (Button) layout
                .findViewById(R.id.bt_viewpage_menu);
        // Touches on this button go to this fragment's onTouch, which can open the left panel on a
        // drag.
        bt_viewpage_menu.setOnTouchListener(this);


        // MyLayoutManager sizes the strip to the height of its first tab, not the parent's height.
        top_menu = (RecyclerView) layout.findViewById(R.id.my_recycler_view);
        MyLayoutManager manager = new MyLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        top_menu.setLayoutManager(manager);
        top_menu.setAdapter(adapter);
        top_menu.setItemAnimator(new DefaultItemAnimator());

        TextView top_menu_add = (TextView) layout.findViewById(R.id.top_menu_add);
        top_menu_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TopMenuSelectActivity.class);
                // Request code 100 is not checked in onActivityResult; any return triggers a
                // rebuild.
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        tv_no_help = (TextView) layout.findViewById(R.id.tv_no_help);
        tv_have_help = (TextView) layout.findViewById(R.id.tv_have_help);
        // Asks the server whether feedback was already given for this hospital. A response where
        // isOne is true and data is present locks the buttons through showEnable(true); any other
        // answer, or a failure, leaves them active.
        CommonInterface.requestOpinionCollectionByDoctorId(com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalCode(), "", new AppResultCallback<OpinionCollectionModel>(OpinionCollectionModel.class) {
            @Override
            public void onRespFailure(String failType, String errorMsg) {
                showEnable(false);
            }

            @Override
            public void onRespObjSuccess(BaseModel<OpinionCollectionModel> baseModel) {
                if (baseModel.isOne()) {
                    if (baseModel.getData() != null) {
                        showEnable(true);
                        return;
                    }
                }
                showEnable(false);
            }
        });
        // Sends answer "0". The buttons lock only when the raw response parses as JSON with code
        // "1"; a parse error or a failed request leaves them active, so the user can send again.
        tv_no_help.setOnClickListener(v -> CommonInterface.requestOpinionCollection(com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalCode(), com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalName(), "",
                com.dratemex.im.activity.EimApplication.getCurrentUser().getDocName(), com.dratemex.im.activity.EimApplication.getCurrentUser().getPhoneNo(), "0", new AppRequestCallback() {
                    @Override
                    public void onRawRespSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (TextUtils.equals("1", jsonObject.optString("code", "0"))) {
                                    UtilTips.showTips("反馈成功，我们会继续改进医信App");
                                    showEnable(true);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onRespFailure(String failType, String errorMsg) {

                    }
                }));

        // Same request as the other button but with answer "1"; it differs only in the tip text.
        tv_have_help.setOnClickListener(v -> CommonInterface.requestOpinionCollection(com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalCode(), com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalName(), "",
                com.dratemex.im.activity.EimApplication.getCurrentUser().getDocName(), com.dratemex.im.activity.EimApplication.getCurrentUser().getPhoneNo(), "1", new AppRequestCallback() {
                    @Override
                    public void onRawRespSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (TextUtils.equals("1", jsonObject.optString("code", "0"))) {
                                    UtilTips.showTips("谢谢您的反馈");
                                    showEnable(true);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onRespFailure(String failType, String errorMsg) {

                    }
                }));


    }

    /**
     * Despite the parameter name, true means an answer already exists: both buttons get their
     * normal drawables and colors but become disabled and unclickable. False gives the white-text
     * drawables and makes them clickable again.
     */
    private void showEnable(boolean is) {
        if (!is) {
            tv_have_help.setBackgroundResource(R.drawable.shape_have_help_enable);
            tv_have_help.setTextColor(Color.WHITE);
            tv_no_help.setBackgroundResource(R.drawable.shape_no_help_enable);
            tv_no_help.setTextColor(Color.WHITE);

        } else {
            tv_have_help.setBackgroundResource(R.drawable.shape_have_help);
            tv_have_help.setTextColor(Color.parseColor("#2A98DF"));
            tv_no_help.setBackgroundResource(R.drawable.shape_no_help);
            tv_no_help.setTextColor(Color.parseColor("#D0684F"));

        }
        tv_have_help.setClickable(!is);
        tv_have_help.setEnabled(!is);
        tv_no_help.setEnabled(!is);
        tv_no_help.setClickable(!is);
    }

    /**
     * Builds one fragment per tab from the shared menu list, reading the patient, group and
     * ismzTmp from the enclosing fragment when each page is created, not when the adapter is
     * built.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        List<TopMenuModel> menus;

        public MyAdapter(FragmentManager fragmentManager, List<TopMenuModel> menus) {
            super(fragmentManager);
            this.menus = menus;
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        /**
         * POSITION_NONE makes every existing page count as removed whenever the data set changes,
         * so pages are always rebuilt rather than reused at old positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // A tab type with no matching branch, for example type 6 in mode "1", is shown as this
            // plain empty Fragment.
            Fragment fragment = new Fragment();
            Bundle bundle = new Bundle();

            // In mode "1" only types 1 to 4 are recognised: patient details, two report views that
            // share a class and differ by checkUpType "1" or "2", and an ECG web page.
            if (ismzTmp.equals("1")) {
                if (menus.get(position).getType() == 1) {
                    fragment = new MenuFragmentPatientsView();
                    bundle.putSerializable("patient", patient);
                    bundle.putSerializable("group", group);
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 2) {
                    fragment = new MenuFragmentCheckUpActivity();
                    bundle.putString("outpatid", patient.getOUT_PAT_ID());
                    bundle.putString("patientId", patientId);
                    bundle.putString("checkUpType", "1");
                    bundle.putSerializable("patient", patient);
                    bundle.putSerializable("group", group);
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 3) {
                    fragment = new MenuFragmentCheckUpActivity();
                    bundle.putString("outpatid", patient.getOUT_PAT_ID());
                    bundle.putString("patientId", patientId);
                    bundle.putString("checkUpType", "2");
                    bundle.putSerializable("patient", patient);
                    bundle.putSerializable("group", group);
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 4) {
                    fragment = new MenuFragmentTheWebView();
                    // When IsNewEcg is neither "1" nor "2", the EcgInfo page is used; otherwise
                    // the DrawEcgLine page is used, which also passes PatInHosCode. Query values
                    // are concatenated without URL encoding.
                    bundle.putString(
                            "url",
                            !"1".equals(GlobalVar.IsNewEcg) && !"2".equals(GlobalVar.IsNewEcg) ?
                                    GlobalVar.HTTP
                                            + GlobalVar.IP
                                            + "/MobileDoctorBackStage/MobileDoctor/EcgInfo/EcgInfo.html?HospitalId=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalId() +
                                            "&PatInHosId=" + patient.getPAT_IN_HOS_ID() + "&OutPatId=" + patient.getOUT_PAT_ID() + "&UserID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserId() + "&UserSysID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserSysId() + "&UserName=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserName() +
                                            "&DeptId=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptId() :
                                    GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/Canvas/DrawEcgLine.html?HospitalId=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalId() +
                                            "&PatInHosId=" + patient.getPAT_IN_HOS_ID() + "&OutPatId=" + patient.getOUT_PAT_ID() + "&UserID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserId() + "&UserSysID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserSysId() + "&PatInHosCode=" + patient.getPAT_IN_HOS_CODE() +
                                            "&UserName=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserName() +
                                            "&DeptId=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptId());
                    bundle.putString("title", "心电");
                    fragment.setArguments(bundle);
                }
            } else {
                // In the other modes, types 1 to 3 form an else-if chain, while types 4 to 13 are
                // tested separately; each type matches at most one branch, so the result is the
                // same.
                if (menus.get(position).getType() == 1) {
                    fragment = new MenuFragmentPatientsView();
                    bundle.putSerializable("patient", patient);
                    bundle.putSerializable("group", group);
                    fragment.setArguments(bundle);
                } else if (menus.get(position).getType() == 2) {
                    fragment = new MenuFragmentDoctorAdvice();
                    bundle.putSerializable("patient", patient);
                    bundle.putSerializable("group", group);
                    fragment.setArguments(bundle);
                } else if (menus.get(position).getType() == 3) {
                    fragment = new MenuFragmentMedicalRecordInfo();
                    bundle.putString("patientId", patientId);
                    bundle.putSerializable("patient", patient);
                    bundle.putSerializable("group", group);
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 4) {
                    fragment = new MenuFragmentCheckUpActivity();
                    bundle.putString("outpatid", patient.getOUT_PAT_ID());
                    bundle.putString("patientId", patientId);
                    bundle.putString("checkUpType", "1");
                    bundle.putSerializable("patient", patient);
                    bundle.putSerializable("group", group);
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 5) {
                    fragment = new MenuFragmentCheckUpActivity();
                    bundle.putString("outpatid", patient.getOUT_PAT_ID());
                    bundle.putString("patientId", patientId);
                    bundle.putString("checkUpType", "2");
                    bundle.putSerializable("patient", patient);
                    bundle.putSerializable("group", group);
                    fragment.setArguments(bundle);
                }
                // Type 6 is not in either default list, so it only appears if a stored list
                // contains it.
                if (menus.get(position).getType() == 6) {
                    fragment = new MenuFragmentTheWebView();
                    String url = GlobalVar.HTTP
                            + GlobalVar.IP
                            + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?HospitalId=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalId()
                            + "&OutPatId=" + patient.getOUT_PAT_ID()
                            + "&UserID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserId()
                            + "&UserSysID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserSysId()
                            + "&PatName=" + patient.getIN_PAT_NAME()
                            + "&PatAge=" + patient.getPAT_AGE()
                            + "&PatSex=" + patient.getSEX_NAME()
                            + "&RegisterId=" + patient.getREGISTER_ID();
                    bundle.putSerializable("patient", patient);
                    bundle.putString("url", url);
                    bundle.putString("title", "门诊信息");
                    bundle.putSerializable("group", group);
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 7) {
                    fragment = new MenuFragmentTheWebView();
                    bundle.putString(
                            "url",
                            !"1".equals(GlobalVar.IsNewEcg) && !"2".equals(GlobalVar.IsNewEcg) ? GlobalVar.HTTP + GlobalVar.IP
                                    + "/MobileDoctorBackStage/MobileDoctor/EcgInfo/EcgInfo.html?HospitalId=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalId() +
                                    "&PatInHosId=" + patient.getPAT_IN_HOS_ID() + "&OutPatId=" + patient.getOUT_PAT_ID() + "&UserID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserId() + "&UserSysID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserSysId() +
                                    "&UserName=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserName() + "&DeptId=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptId() :
                                    GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/Canvas/DrawEcgLine.html?HospitalId=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalId() +
                                            "&PatInHosId=" + patient.getPAT_IN_HOS_ID() + "&OutPatId=" + patient.getOUT_PAT_ID() + "&UserID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserId() + "&UserSysID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserSysId() +
                                            "&PatInHosCode=" + patient.getPAT_IN_HOS_CODE() + "&UserName=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserName() +
                                            "&DeptId=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptId());
                    bundle.putString("title", "心电");
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 8) {
                    fragment = new MenuFragmentPathology();
                    bundle.putString("outpatid", patient.getOUT_PAT_ID());
                    bundle.putString("patientId", patientId);
                    bundle.putString("checkUpType", "1");
                    bundle.putSerializable("patient", patient);
                    bundle.putSerializable("group", group);
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 9) {
                    fragment = new MenuFragmentTheWebView();
                    // Unlike most pages, this one uses a fixed https scheme instead of
                    // GlobalVar.HTTP.
                    bundle.putString("url", "https://" + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/Monitor.html?PatInHosId=" + patient.getPAT_IN_HOS_ID());
                    bundle.putString("title", "监护仪");
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 10) {
                    fragment = new MenuFragmentTheWebView();
                    String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/TreatTimeLine/TreatTimeLine.html?InPatId=" + patient.getIN_PAT_ID()
                            + "&PatInHosId=" + patient.getPAT_IN_HOS_ID()
                            + "&PatInHosCode=" + patient.getPAT_IN_HOS_CODE()
                            + "&UserID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserId() +
                            "&UserSysID=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserSysId() +
                            "&HospitalId=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getHospitalId() +
                            "&UserName=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getUserName() +
                            "&DeptName=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getDeptName();
                    bundle.putSerializable("patient", patient);
                    bundle.putString("url", url);
                    bundle.putString("title", "医疗全程图");
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 11) {
                    fragment = new MenuFragmentTheWebView();
                    String url = "https://o2o.hospital-service.example:120/imessage/hospitalizationConstHome/jumpLeaveMessageToDoctorForYiXin.html?hospitalCode=" + com.dratemex.im.activity.EimApplication.getCurrentUser().getBailingHospitalCode() + "&patInhospitalId=" + patient.getPAT_IN_HOS_ID();
                    bundle.putString("url", url);
                    bundle.putString("title", "患者留言");
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 12) {
                    fragment = new MenuFragmentTheWebView();
                    String url = "";
                    // The URL is built only when the encoded ID card value is not the empty
                    // string; a null value passes this test and becomes an empty certCode. The
                    // host is ATMIP when GlobalVar.IP equals INIP, otherwise the
                    // BaiLingWangYipinfoUrl prefix. If nothing is built, the page receives an
                    // empty url.
                    if (!"".equals(patient.getPAT_IDCARDJM())) {
                        if (GlobalVar.IP.equals(GlobalVar.INIP))
                            url = "https://" + GlobalVar.ATMIP + "/mms/citizen/getCitizen.action?certCode=" + (null == patient.getPAT_IDCARDJM() ? "" : patient.getPAT_IDCARDJM()) + "&&certType=01";
                        else {
                            url = GlobalVar.BaiLingWangYipinfoUrl + "citizen/getCitizen.action?certCode=" + (null == patient.getPAT_IDCARDJM() ? "" : patient.getPAT_IDCARDJM()) + "&&certType=01";
                        }
                    }


                    bundle.putString("url", url);
                    bundle.putString("title", "健康档案");
                    fragment.setArguments(bundle);
                }
                if (menus.get(position).getType() == 13) {
                    fragment = new MenuFragmentTheWebView();
                    String url = "https://" + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/MedicalReport/MedicalReport.html?PatIDCard=" + patient.getPAT_IDCARD() + "&OutPatId=" + patient.getOUT_PAT_ID();
                    bundle.putString("url", url);
                    bundle.putString("title", "体检报告");
                    fragment.setArguments(bundle);
                }
            }
            return fragment;
        }

    }

    /**
     * Keeps the tab strip in step with the pager: marks only the selected tab, scrolls the strip
     * so it is visible, then forwards the index to any registered MyPageChangeListener.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
            for (int j = 0; j < adapter.menus.size(); j++) {
                if (index == j) {
                    // Only tabs that are currently selected are cleared, so flags that are already
                    // false are not touched.
                    adapter.menus.get(j).setSelected(true);
                } else if (adapter.menus.get(j).isSelected()) {
                    adapter.menus.get(j).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
            top_menu.scrollToPosition(index);
            if (myPageChangeListener != null) {
                myPageChangeListener.onPageSelected(index);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * True only on the first page when both sliding and the left panel are allowed.
     */
    public boolean isFirst() {
        return isSlide && isCanShowLeft && mPager.getCurrentItem() == 0;
    }

    public boolean isEnd() {
        // Compares against the tab strip's list; with an empty list the target is -1, so this
        // returns false.
        return mPager.getCurrentItem() == adapter.menus.size() - 1;
    }

    private MyPageChangeListener myPageChangeListener;

    public void setMyPageChangeListener(MyPageChangeListener myPageChangeListener) {
        this.myPageChangeListener = myPageChangeListener;
    }

    public interface MyPageChangeListener {
        void onPageSelected(int index);
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // A drag on the menu button opens the left panel of the host, which must be a MainActivity
        // for this cast to succeed. Returning false lets the button still handle the touch
        // normally.
        if (arg1.getAction() == MotionEvent.ACTION_MOVE && isSlide
                && isCanShowLeft) {
            ((MainActivity) getActivity()).showLeft();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPager.setCurrentItem(position);
    }

    /**
     * Horizontal layout manager whose height follows the first tab instead of the RecyclerView's
     * measure spec.
     */
    public class MyLayoutManager extends LinearLayoutManager {

        public MyLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Measures only item 0: width is the size from the parent's width spec and height is
            // that item's measured height. With no items, getViewForPosition throws, and the catch
            // sizes the strip to 0 by 0, hiding it until the tabs arrive.
            try {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    measureChild(view, widthSpec, heightSpec);
                    int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                    int measuredHeight = view.getMeasuredHeight();
                    setMeasuredDimension(measuredWidth, measuredHeight);
                }
            } catch (Exception e) {
                setMeasuredDimension(0, 0);
            }
        }
    }
}
