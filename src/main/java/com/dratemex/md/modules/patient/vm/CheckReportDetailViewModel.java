/*
 * Loads one lab report's detail and exposes it to data binding through observable fields.
 * setLisReportModel must be called before getLisReportDetail. The request sends "1" for an
 * outpatient (isMz) report and "0" otherwise. On success, the page type read from the first detail
 * row is copied onto every row and published through pageTypeEvent. It also picks one of four
 * adapters: types 1–3 fill mLisDetailAdapter, and type 4 fills mLisDetailPageType4Adapter plus
 * result4Text. Patient header fields, the two coloured doctor/auditor lines and the executor phone
 * are filled on every successful response.
 */
package com.dratemex.md.modules.patient.vm;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.ds.DataSourceRepo;
import com.dratemex.md.modules.patient.adapter.LisDetailPageType1Adapter;
import com.dratemex.md.modules.patient.adapter.LisDetailPageType2Adapter;
import com.dratemex.md.modules.patient.adapter.LisDetailPageType3Adapter;
import com.dratemex.md.modules.patient.adapter.LisDetailPageType4Adapter;
import com.dratemex.model.GetReportDetailInfoGermVO;
import com.dratemex.model.InspectReportModel;
import com.dratemex.model.SearchListReportDetailMessageVo;
import com.dratemex.model.SearchReportDetailMessageResponseChild;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.ns.vm.BaseNurseViewModel;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.lang.HStringSpannable;
import com.cyrorel.lib.core.utils.HMathUtils;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.mvvm.binding.command.BindingCommand;
import com.cyrorel.mvvm.bus.event.SingleLiveEvent;

import java.util.List;

public class CheckReportDetailViewModel extends BaseNurseViewModel {

    InspectReportModel model; // 检验报告model

    // 检验报告adapter
    private BaseQuickAdapter mAdapter = null;

    public ObservableField<String> patNameText = new ObservableField<>(); // 患者姓名
    public ObservableField<String> patSexAgeText = new ObservableField<>(); // 性别 年龄
    public ObservableField<String> deptWardText = new ObservableField<>(); // 科室 病区
    public ObservableField<String> itemNameText = new ObservableField<>(); // 检验项目
    /**
     * Only page type 4 fills this field, with the identified germ line and the test result line.
     */
    public ObservableField<String> result4Text = new ObservableField<>();// 后台返回的检验详情内容的拼接
    public ObservableField<CharSequence> topText = new ObservableField<>();
    public ObservableField<CharSequence> bottomText = new ObservableField<>();


    public ObservableField<BaseQuickAdapter<SearchReportDetailMessageResponseChild, BaseViewHolder>> mLisDetailAdapter = new ObservableField<>();

    public ObservableField<BaseQuickAdapter<GetReportDetailInfoGermVO, BaseViewHolder>> mLisDetailPageType4Adapter = new ObservableField<>();

    /**
     * Carries the resolved page type so the screen can choose which layout to show.
     */
    public SingleLiveEvent<Integer> pageTypeEvent = new SingleLiveEvent<>();

    private String executorTel;
    /**
     * The command does nothing until a successful load has stored a non-empty executorTel.
     * ACTION_DIAL opens the dialer with the number filled in; it is started from the last activity
     * the library tracks.
     */
    public BindingCommand clickContactExecutorTelAction = new BindingCommand<>(() -> {
        if (!TextUtils.isEmpty(executorTel)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + executorTel);
            intent.setData(data);
            HLibrary.getLastActivity()
                    .startActivity(intent);
        }
    });

    public CheckReportDetailViewModel(@NonNull Application application) {
        super(application, DataSourceRepo.getInstance());
    }

    /**
     * Stays null until the first successful response with detail rows. It keeps the last page type
     * after that.
     */
    private Integer pageType;

    public CheckReportDetailViewModel(@NonNull Application application, DataSourceRepo dataSourceRepo) {
        super(application, dataSourceRepo);
    }

    @Override
    protected String getDefaultTitle() {
        return "检验报告";
    }

    public void setLisReportModel(InspectReportModel model) {
        this.model = model;
    }

    /**
     * 获取检验报告详情
     */
    public void getLisReportDetail() {
        // The model must be set first, since model.isMz() is read here.
        getModel().getLisReportDetail(this.model, model.isMz() ? "1" : "0", new AppResultCallback<SearchListReportDetailMessageVo>(SearchListReportDetailMessageVo.class) {
            @Override
            public void onRespObjSuccess(BaseModel<SearchListReportDetailMessageVo> o) {
                super.onRespObjSuccess(o);
                if (o.isSuccess()) {
                    SearchListReportDetailMessageVo data = o.getData();
                    List<SearchReportDetailMessageResponseChild> list = data.getDetails();
                    /** item数据 */
                    if (!list.isEmpty()) {
                        // The whole report's page type is taken from the first row, with 0 as the
                        // fallback passed in. For example, "3" gives 3. A 0 matches none of the
                        // branches below, so no adapter is set.
                        pageType = HMathUtils.safeParseInt(list.get(0)
                                .getPageType(), 0);

                        Stream.of(list)
                                .forEach(new Consumer<SearchReportDetailMessageResponseChild>() {
                                    @Override
                                    public void accept(SearchReportDetailMessageResponseChild child) {
                                        // Every row is given the first row's page type, so
                                        // adapters see one value even when the rows disagree. If
                                        // the first row says "2", all rows become "2".
                                        child.setPageType(String.valueOf(pageType));
                                    }
                                });

                        // The event is set before any adapter is chosen, even for types outside
                        // 1–4.
                        pageTypeEvent.setValue(pageType);

                        // Types 1–3 all publish to mLisDetailAdapter, and type 4 uses its own
                        // field. Any other value leaves both adapter fields as they were.
                        if (pageType == 1) {
                            mAdapter = new LisDetailPageType1Adapter();
                            mAdapter.setNewData(list);
                            ((LisDetailPageType1Adapter) mAdapter).setSearchListReportDetailMessageVo(data);
                            mLisDetailAdapter.set(mAdapter);
                        } else if (pageType == 2) {
                            mAdapter = new LisDetailPageType2Adapter();
                            mAdapter.setNewData(list);
                            ((LisDetailPageType2Adapter) mAdapter).setSearchListReportDetailMessageVo(data);
                            mLisDetailAdapter.set(mAdapter);
                        } else if (pageType == 3) {
                            mAdapter = new LisDetailPageType3Adapter();
                            ((LisDetailPageType3Adapter) mAdapter).setNewData(list);
                            mLisDetailAdapter.set(mAdapter);
                        } else if (pageType == 4) {
                            // Type 4 shows the antibiotic list of the first row only; the other
                            // rows are not displayed.
                            SearchReportDetailMessageResponseChild pageType4Info = list.get(0);

                            mAdapter = new LisDetailPageType4Adapter();
                            mAdapter.setNewData(pageType4Info.getAntList());
                            ((LisDetailPageType4Adapter) mAdapter).setSearchListReportDetailMessageVo(data);

                            mLisDetailPageType4Adapter.set(mAdapter);
                            // The parts are joined with string concatenation, so a null germ field
                            // shows as the text "null".
                            result4Text.set("鉴定细菌：" + pageType4Info.getGermName() + " " + pageType4Info.getGermNum() + " " + pageType4Info.getGermResultTxt() + "\n"
                                    + "检测结果：" + pageType4Info.getYinYangNature());

                        }
                    }

                    // Header fields are set even when the detail list is empty.
                    patNameText.set(data.getPatientName());
                    patSexAgeText.set(data.getSex() + "  " + data.getAge());
                    deptWardText.set(data.getDept());
                    itemNameText.set(data.getTestList());

                    // Labels are drawn in grey (#aaaaaa) and values in near-black (#111111), with
                    // tabs between the two label/value pairs.
                    HStringSpannable hStringSpannable = new HStringSpannable();
                    hStringSpannable.append("医生：", HResUtils.parseColor("#aaaaaa"));
                    hStringSpannable.append(data.getDoctor(), HResUtils.parseColor("#111111"));
                    hStringSpannable.append("\t\t\t" + " 操作员：", HResUtils.parseColor("#aaaaaa"));
                    hStringSpannable.append(data.getExecutor(), HResUtils.parseColor("#111111"));

                    topText.set(hStringSpannable);

                    HStringSpannable hStringSpannable1 = new HStringSpannable();
                    hStringSpannable1.append("审核：", HResUtils.parseColor("#aaaaaa"));
                    hStringSpannable1.append(data.getAuditor(), HResUtils.parseColor("#111111"));
                    hStringSpannable1.append("\t\t\t" + " 报告日期：", HResUtils.parseColor("#aaaaaa"));
                    hStringSpannable1.append(data.getTime(), HResUtils.parseColor("#111111"));

                    bottomText.set(hStringSpannable1);

                    // Storing the phone number here enables clickContactExecutorTelAction.
                    executorTel = data.getExecutorTel();
                } else {
                    // On failure only the message is shown, and earlier fields and adapters stay
                    // unchanged.
                    showMsgEvent.setValue(o.getMessage());
                }
            }
        });
    }
}
