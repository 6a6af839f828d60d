/*
 * Searches across configured apps and patients from one query, shows the results in a sectioned
 * grid and routes taps to web pages, native screens or patient details. A non-empty key goes to
 * the global-list request, and the reply is flattened into header and item entities for madapter.
 * Patient rows are shown at once, then rebuilt when the batch label request returns: locally
 * derived labels from setPatToLab come first, then the server's labels. Tapping an app may first
 * need location permission and a distance check before jumptoAct picks a page. Tapping a patient
 * opens its detail screen, and the row's detail button opens a bottom-sheet dialog.
 */
package com.dratemex.md.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocationClientOption;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.hjq.permissions.XXPermissions;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.util.Utils;
import com.dratemex.md.adapter.MarkAdapter;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.dialog.patient.PatientDetailDialog;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.model.PatLabelsModel;
import com.dratemex.md.model.SearchModel;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.searchview.SearchView;
import com.dratemex.model.BatchQueryPatLabelsDetailVo;
import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.PatientModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.CommUtils;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.decoration.SpaceItemDecoration;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.lib.map.HLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Registers itself as madapter's item click listener, so every non-header tap in the result grid
 * comes back to onItemClick.
 */
public class SearchActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Assigned once in initViewAndData; the span lookup, the search callbacks and the label
     * callback all read this field, so it must be set before the list is laid out.
     */
    Madapter madapter;

    /**
     * A null context is ignored without error; no extras are passed, so the screen always opens
     * with an empty list until the user searches.
     */
    public static final void open(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_search_all;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbarNoTitle(null);
        SearchView searchView = findViewById(R.id.sv_search);
        searchView.setTextHintSearch("输入床号、患者姓名或应用名称");
        RecyclerView rvList = findViewById(R.id.rv_list);
        // The detail callback hides the keyboard before opening the patient dialog in the
        // bottomsheet container, so the sheet is not covered by the input method.
        rvList.setAdapter(madapter = new Madapter(this, new ArrayList<>(), bean -> {
            hideSoftKeyBoard(searchView.getEt_search());
            PatientDetailDialog.open(bean, getSupportFragmentManager(), R.id.bottomsheet);
        }));
        madapter.setOnItemClickListener(this);
        // Twelve spans let app icons take 3 each, giving four per row, while headers, patient rows
        // and positions with no data item take the full width. For example, a header plus five
        // apps lays out as the header row, a row of four icons, then one icon alone.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 12);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (madapter.getItem(position) == null) {
                    return 12;
                }
                if (madapter.getItem(position).isHeader) {
                    return 12;
                }
                if (madapter.getItemViewType(position) == 0) {
                    return 3;
                } else {
                    return 12;
                }
            }
        });
        rvList.setLayoutManager(gridLayoutManager);

        // Hiding the keyboard when a drag starts frees screen space for the results; onScrolled
        // only calls through to the base class.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftKeyBoard(searchView.getEt_search());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // An empty key returns at once: no request is sent and the current results stay on screen.
        searchView.setOnClickSearch(key -> {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            CommonInterface.getGlobalList(EimApplication.getCurrentUser().getIsoUser(), key, new AppResultCallback<SearchModel>(SearchModel.class) {
                @Override
                public void onRespObjSuccess(BaseModel<SearchModel> respData) {
                    super.onRespObjSuccess(respData);
                    if (respData.isSuccess()) {
                        SearchModel searchModel = respData.getData();
                        // Both lists null or empty counts as no result; the data is cleared
                        // directly, so notifyDataSetChanged is needed for the empty view to
                        // replace the old rows.
                        if ((searchModel.getFunVoList() == null || searchModel.getFunVoList().size() <= 0)
                                && (searchModel.getPatientList() == null || searchModel.getPatientList().size() <= 0)) {
                            View inflate = View.inflate(SearchActivity.this, R.layout.search_empty_view, null);
                            madapter.getData().clear();
                            madapter.setEmptyView(inflate);
                            madapter.notifyDataSetChanged();
                            hideSoftKeyBoard(searchView.getEt_search());
                        } else {
                            // Order is fixed: the apps header and apps first, then the patients
                            // header and patients. A section is only added when its list has
                            // entries, so there is never a header without items.
                            List<SectionMultiEntity> list = new ArrayList<>();
                            if (searchModel.getFunVoList() != null && searchModel.getFunVoList().size() > 0) {
                                list.add(new IsoConfigFunModelSection(true, "应用"));
                                Stream.of(searchModel.getFunVoList()).forEach(it -> list.add(new IsoConfigFunModelSection(it)));
                            }
                            if (searchModel.getPatientList() != null && searchModel.getPatientList().size() > 0) {
                                list.add(new PatientModelSection(true, "患者"));
                                Stream.of(searchModel.getPatientList()).forEach(it -> list.add(new PatientModelSection(it)));
                            }
                            // Rows are shown at once with whatever labels each patient already
                            // carries; the label request below redraws them later.
                            madapter.setNewData(list);
                            if (searchModel.getPatientList() != null && searchModel.getPatientList().size() > 0) {
                                // Labels are only requested when there are patients to attach them
                                // to, using the current user's department.
                                OutCommonInterface.batchQueryPatLabels(EimApplication.getCurrentUser().getIsoUser().getDeptId(), "", new AppResultCallback<PatLabelsModel>(PatLabelsModel.class, false) {
                                    @Override
                                    public void onRespListSuccess(BaseModel<List<PatLabelsModel>> respData) {
                                        super.onRespListSuccess(respData);
                                        // Only when isOne holds are labels merged; on any other
                                        // reply the rows keep the state from the first setNewData.
                                        if (respData.isOne() && madapter.getData() == list) {
                                            List<PatLabelsModel> data = respData.getData();
                                            // Each patient's list is rebuilt as local labels plus
                                            // the labels of the first server entry whose
                                            // patInHosId matches; for example, two local labels
                                            // and a match with three labels give five, in that
                                            // order. A patient with no match keeps only the local
                                            // labels.
                                            Stream.of(list).forEach(x -> {
                                                if (x.isHeader == false && x.getItemType() == 1) {
                                                    PatientModel patient = (PatientModel) x.t;
                                                    Optional<PatLabelsModel> first = Stream.of(data).filter(d -> TextUtils.equals(d.getPatInHosId(), patient.getPatInHosId())).findFirst();
                                                    List<BatchQueryPatLabelsDetailVo> labels = setPatToLab(patient);
                                                    if (first != null && !first.isEmpty()) {
                                                        labels.addAll(first.get().getDetailVoList());
                                                    }
                                                    patient.setDetailVoList(labels);
                                                }
                                            });
                                            // The same list object is set again so the adapter
                                            // redraws rows with their new detailVoList.
                                            madapter.setNewData(list);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // A failed search shows the server's message and leaves the previous
                        // results unchanged.
                        UtilTips.showTips(respData.getMessage());
                    }
                }
            });

        });

    }

    /**
     * Builds a patient's local labels in a fixed order, each as text plus a color. The two
     * condition labels exclude each other, with "3" checked first. A new mutable list is always
     * returned, so callers can append server labels to it.
     */
    List<BatchQueryPatLabelsDetailVo> setPatToLab(PatientModel it) {
        List<BatchQueryPatLabelsDetailVo> tempDetail = new ArrayList<>();
        if (!TextUtils.isEmpty(it.getCanUsePrepay()) && it.getCanUsePrepay().contains("-")) {
            // 欠
            tempDetail.add(new BatchQueryPatLabelsDetailVo("欠", "#FF6300"));
        }
        if (it.getBaby() != null && it.getBaby().size() > 0) {
            // 婴
            tempDetail.add(new BatchQueryPatLabelsDetailVo("婴", "#EC407A"));
        }
        if (TextUtils.equals("3", it.getPatCondition())) {
            tempDetail.add(new BatchQueryPatLabelsDetailVo("危", "#FF0048"));

        } else if (TextUtils.equals("2", it.getPatCondition())) {
            // 重
            tempDetail.add(new BatchQueryPatLabelsDetailVo("重", "#FF6300"));
        }
        if (!TextUtils.isEmpty(it.patTypeLabel)) {
            tempDetail.add(new BatchQueryPatLabelsDetailVo(it.patTypeLabel, "#00BAFF"));
        }
        // A flag of "0" or empty falls back to getIsYXMyPat; for example, flag "0" with fallback
        // "1" gives myPat 1 and adds the label, while flag "2" is kept as is and also adds it.
        String myPatString = it.getFlagMyPat();
        if (TextUtils.equals(myPatString, "0") || TextUtils.isEmpty(myPatString)) {
            // 我的
            myPatString = it.getIsYXMyPat();
        }
        int myPat = -1;
        // isDigitsOnly rejects signs and decimals, so "-1" or "1.0" leave myPat at -1; a digit
        // string too large for int throws, is logged, and also leaves -1, so no label is added.
        if (!TextUtils.isEmpty(myPatString) && TextUtils.isDigitsOnly(myPatString)) {
            try {
                myPat = Integer.parseInt(myPatString);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        if (myPat > 0) {
            tempDetail.add(new BatchQueryPatLabelsDetailVo("我", "#4FC3F7"));
        }
        if (TextUtils.equals("1", it.getSaCountNum())) {
            // 敏
            tempDetail.add(new BatchQueryPatLabelsDetailVo("敏", "#FF6300"));
        }
        if (TextUtils.equals(it.getLJCountNum(), "1")) {
            // 路
            tempDetail.add(new BatchQueryPatLabelsDetailVo("路", "#00BAFF"));
        }
        if (TextUtils.equals("1", it.getFlagNew())) {
            // 新
            tempDetail.add(new BatchQueryPatLabelsDetailVo("新", "#00D09B"));
        }
        return tempDetail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; all requests are made directly from this activity.
        return null;
    }

    /**
     * Nothing is set here because every listener is attached in initViewAndData.
     */
    @Override
    public void setListener() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Header rows are clickable through the adapter, so they are filtered out before any cast
        // to a model.
        SectionMultiEntity t = (SectionMultiEntity) adapter.getItem(position);
        if (t.isHeader) {
            return;
        }
        if (t.getItemType() == 0) {
            IsoConfigFunModel it = (IsoConfigFunModel) t.t;
            // 增加配置后，位置权限
            YXNurseConfigModel configModel = ConfigDao.query();
            // The config holds a comma-separated list of function keys that need a location check;
            // only apps whose key is in that list go through the permission and distance path.
            List<String> openLimitKeys = Arrays.asList(configModel.getOpen_location_limit_fun_key().split(","));
            if (openLimitKeys != null && openLimitKeys.contains(it.getFunKey())) {
                // Both fine and coarse location must be granted; if either is refused, a tip is
                // shown and the app is not opened.
                XXPermissions.with(getActivity())
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request((permissions, allGranted) -> {
                            if (allGranted) {
                                //授权成功
                                HLocation.getInstance().init(getActivity()).setOnceLocation(true)
                                        .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                                        .setLocationListener(location -> {
                                            try {
                                                // Measures the distance from a single high-accuracy
                                                // fix to the configured hospital coordinates and
                                                // compares it with the configured range. For
                                                // example, range 500 and distance 650.5 show a
                                                // dialog with 150.5 and open nothing. Unparseable
                                                // coordinates or range show a configuration error
                                                // tip instead.
                                                float distance1 = HLocation.getInstance().calculateLineDistance(location.getLongitude(), location.getLatitude(), Float.parseFloat(configModel.getHospital_lng()), Float.parseFloat(configModel.getHospital_lat()));
                                                float limit = Float.parseFloat(configModel.getLocation_limit_range());
                                                if (distance1 > limit) {
                                                    new MaterialDialog.Builder(getActivity())
                                                            .title("提示")
                                                            .content("您已离开医院范围" + (distance1 - limit) + "米外，无法使用" + it.getFunctionName() + "功能。")
                                                            .positiveText("确定")
                                                            .show();
                                                } else {
                                                    jumptoAct(it);
                                                }
                                            } catch (NumberFormatException ex) {
                                                UtilTips.showTips("配置错误，数字转换错误");
                                            }
                                        }).build().startLocation();
                            } else {
                                UtilTips.showTips("没有获得权限");
                            }
                        });
                // Returns straight away because navigation, if any, happens later in the location
                // listener, not on this click.
                return;
            } else {
                jumptoAct(it);
            }
        } else if (t.getItemType() == 1) {
            // Patient rows open the full detail screen; the row's detail button opens the lighter
            // dialog instead.
            PatientDetailActivity.open(this, (PatientModel) t.t);
        }
    }

    /**
     * A non-empty pageUrl always wins and opens a web view; otherwise group "护理" opens
     * ExecuteActivity, and any other group goes to the funKey switch, where only
     * FUN_SHIFT_HANDOVER opens a page and other keys do nothing.
     */
    private void jumptoAct(IsoConfigFunModel it) {
        // 基础判断，没有配置的网站地址一律进原生页面
        String funKey = it.getFunKey();
        String pageUrl = it.getPageUrl();
        if (!TextUtils.isEmpty(pageUrl)) {
            // A URL without "http" (which also covers https) is treated as relative and prefixed
            // with the nurse page base, for example "/a/b.html" becomes base plus "/a/b.html".
            // Absolute URLs are rebuilt on that base unless the group is "第三方插件", which keeps its
            // own host.
            if (!pageUrl.contains("http")) {
                pageUrl = GlobalVar.N_HIS_PAGE_URL_NURSE + pageUrl;
            } else {
                if (!TextUtils.equals(it.getGroupName(), "第三方插件")) {
                    pageUrl = Util.replaceUrl(pageUrl, GlobalVar.N_HIS_PAGE_URL_NURSE);
                }
            }
            WebViewActivity.open("", CommUtils.replaceUrl(pageUrl, EimApplication.getCurrentUser().getIsoUser()), true);
            return;
        }
        if ("护理".equals(it.getGroupName())) {
            ExecuteActivity.open(getActivity(), funKey, it.getFunctionName());
            return;
        }
        switch (funKey) {
            case "FUN_SHIFT_HANDOVER":
                WebViewActivity.open("", CommUtils.replaceUrl(GlobalVar.N_HIS_PAGE_URL_NURSE + "/MobileNurse/NurseHandOver/TakeOver.html", EimApplication.getCurrentUser().getIsoUser()), true);// 交班
                break;
        }
    }

    /**
     * Item type 0 marks apps; it must match the layout registered in Madapter, the 3-span rule in
     * the span lookup, and the cast in onItemClick.
     */
    class IsoConfigFunModelSection extends SectionMultiEntity<IsoConfigFunModel> {

        public IsoConfigFunModelSection(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public IsoConfigFunModelSection(IsoConfigFunModel it) {
            super(it);
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Item type 1 marks patients; the label merge and onItemClick both rely on this value to cast
     * t to PatientModel.
     */
    class PatientModelSection extends SectionMultiEntity<PatientModel> {

        public PatientModelSection(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public PatientModelSection(PatientModel it) {
            super(it);
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Headers use the layout given to super, type 0 uses the app-icon layout and type 1 the
     * patient row layout; views are bound by item type, not by position.
     */
    class Madapter extends BaseSectionMultiItemQuickAdapter<SectionMultiEntity, BaseViewHolder> {

        Activity act;
        int longCharSize = 0;
        int shortCharSize = 0;
        OnDetailClickListener onDetailClickListener;

        public Madapter(Activity act, List<SectionMultiEntity> data, OnDetailClickListener onDetailClickListener) {
            super(com.dratemex.mvp.R.layout.item_mine_app_menu, data);
            this.act = act;
            // The two sizes are fixed at construction; the smaller one is used for bed numbers
            // longer than two characters so they fit the badge.
            this.longCharSize = Utils.sp2px(act, 5);
            this.shortCharSize = Utils.sp2px(act, 9);
            addItemType(0, com.dratemex.mvp.R.layout.item_mine_app_menu_detail);
            addItemType(1, R.layout.item_child_patient);
            this.onDetailClickListener = onDetailClickListener;
        }

        @Override
        protected void convert(BaseViewHolder helper, SectionMultiEntity item) {
            // Any type other than 0 is treated as a patient, so only the two section classes may
            // be placed in this adapter.
            if (item.getItemType() == 0) {
                IsoConfigFunModel it = (IsoConfigFunModel) item.t;
                helper.setText(com.dratemex.mvp.R.id.text_content, it.getFunctionName());
                ImageView view = helper.getView(com.dratemex.mvp.R.id.iv_menu);
                GlideUtils.loadMineAppMenuImage(mContext, it.getIcon(), view);
            } else {
                PatientModel it = (PatientModel) item.t;
                helper.setVisible(R.id.V_line, true);
                helper.setText(R.id.tv_name, it.getInPatName());//病人名称
                helper.setText(R.id.tv_sex, it.getSexName());//性别
                helper.setText(R.id.tv_bed_num, it.getBedShowNo());//床号
                helper.setText(R.id.tv_chageclass, it.getNursingClassName());//护理分级
                // Nursing classes "0" to "3" each get their own color; any other value, including
                // null, falls back to gray.
                if (TextUtils.equals(it.getNursingClass(), "0")) {
                    helper.setTextColor(R.id.tv_chageclass, HResUtils.getIntColor(R.color.nurse_red));
                } else if (TextUtils.equals(it.getNursingClass(), "1")) {
                    helper.setTextColor(R.id.tv_chageclass, HResUtils.getIntColor(R.color.nurse_pink));
                } else if (TextUtils.equals(it.getNursingClass(), "2")) {
                    helper.setTextColor(R.id.tv_chageclass, HResUtils.getIntColor(R.color.nurse_blue));
                } else if (TextUtils.equals(it.getNursingClass(), "3")) {
                    helper.setTextColor(R.id.tv_chageclass, HResUtils.getIntColor(R.color.nurse_green));
                } else {
                    helper.setTextColor(R.id.tv_chageclass, HResUtils.getIntColor(R.color.nurse_gray));
                }

                // For example, bed "12" uses shortCharSize, while "A105" uses the smaller
                // longCharSize.
                if (it.getBedShowNo().length() > 2) {
                    ((TextView) helper.getView(R.id.tv_bed_num)).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.longCharSize);
                } else {
                    ((TextView) helper.getView(R.id.tv_bed_num)).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shortCharSize);
                }
                // Only an exact "男" gets the first color and background; any other value,
                // including empty, gets the second style.
                if (TextUtils.equals("男", it.getSexName())) {
                    int intColor = HResUtils.getIntColor(R.color.bedboy);
                    helper.setTextColor(R.id.tv_sex, intColor);
                    helper.setTextColor(R.id.tv_bed_num, intColor);
                    helper.setBackgroundRes(R.id.fl, R.drawable.shape_patient_oushu);
                } else {
                    int intColor = HResUtils.getIntColor(R.color.bedgirl);
                    helper.setTextColor(R.id.tv_sex, intColor);
                    helper.setBackgroundRes(R.id.fl, R.drawable.shape_patient_jishu);
                    helper.setTextColor(R.id.tv_bed_num, intColor);
                }
                helper.setText(R.id.tv_age, it.getPatAge());//年龄
                helper.setText(R.id.tv_zyts, it.getZyts() + "天");//住院天数
                helper.setText(R.id.tv_keshi, it.getWardName());//科室
                // For example, a charge class "X" and yzb "Y" give "(X) 【药:Y】"; when both are
                // empty the text is cleared to an empty string.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(it.getChargeClassName())) {
                    sb.append("(").append(it.getChargeClassName()).append(") ");
                }
                if (!TextUtils.isEmpty(it.getYzb())) {
                    sb.append("【药:").append(it.getYzb()).append("】");
                }
                helper.setText(R.id.tv_desc, sb.toString());//费别，药包
                String s1 = it.getDiagnosisName();//诊断
                // setGone with true shows the view here, so the diagnosis line appears only when
                // there is text, and the call button is always hidden.
                if (!TextUtils.isEmpty(s1)) {
                    helper.setText(R.id.tv_zhenduan, s1);
                    helper.setGone(R.id.tv_zhenduan, true);
                } else {
                    helper.setGone(R.id.tv_zhenduan, false);
                }
                helper.setGone(R.id.tv_call, false);
                // The listener receives the patient bound at this moment, since the click handler
                // is re-set on every bind.
                helper.getView(R.id.tv_detail).setOnClickListener(v -> {
                    onDetailClickListener.onClick(it);
                });
                helper.setText(R.id.tv_hosid, it.getPatInHosCode());

                // A new label adapter with six columns is made on each bind and filled from
                // detailVoList, so labels appear once the batch label request has redrawn the
                // rows.
                MarkAdapter adapter = new MarkAdapter(new ArrayList<>());
                RecyclerView recyclerView = helper.getView(R.id.rv_list_label);
                recyclerView.setAdapter(adapter);
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new SpaceItemDecoration(1));
                }
                recyclerView.setLayoutManager(new GridLayoutManager(act, 6));
                adapter.setNewData(it.getDetailVoList());
            }
        }

        @Override
        protected void convertHead(BaseViewHolder helper, SectionMultiEntity item) {
            // The divider above a header is hidden only for the header at position 0, so the first
            // section starts without a line.
            helper.setGone(R.id.v_header, helper.getAdapterPosition() != 0);
            helper.setText(R.id.text_header, item.header);
        }
    }

    /**
     * Lets the adapter hand a row's patient back to the activity without knowing how the details
     * are shown.
     */
    public interface OnDetailClickListener {
        void onClick(PatientModel model);
    }
}
