/*
 * Backs an inspection report detail screen through data-bound observable fields. The caller
 * supplies the report list item with setPacsReportModel and then calls getPacsReprotDetail. Its
 * callback copies the fetched detail into the display fields and stores the executor phone and PDF
 * address. Those two stored values drive both the visibility flags and the two click commands, so
 * a button is shown only when its command has something to act on.
 */
package com.dratemex.md.modules.patient.vm;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dratemex.ds.DataSourceRepo;
import com.dratemex.md.activity.PDFViewActivity;
import com.dratemex.model.NHisPacsReportModel;
import com.dratemex.model.SearchInspectionPacsReportDetailMessageVo;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.ns.vm.BaseNurseViewModel;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.mvvm.binding.command.BindingCommand;

public class InspectReportViewModel extends BaseNurseViewModel {
    public ObservableField<String> patNameText = new ObservableField<>();//病人姓名
    public ObservableField<String> patSexAgeText = new ObservableField<>();//性別年齡
    public ObservableField<String> deptWardText = new ObservableField<>();//科室病区
    public ObservableField<String> itemNameText = new ObservableField<>();//项目名称
    public ObservableField<String> inspectResultText = new ObservableField<>();//检查所见
    public ObservableField<String> conclusionText = new ObservableField<>();//检查结论
    /**
     * Starts as GONE so the PDF entry stays hidden until a response with a non-empty PDF address
     * arrives; telVisible follows the same rule for the phone number.
     */
    public ObservableField<Integer> pdfViewVisible = new ObservableField<>(View.GONE);//PDF详情visiblity
    public ObservableField<Integer> telVisible = new ObservableField<>(View.GONE);//联系执行人visible


    public ObservableField<CharSequence> shenHeText = new ObservableField<>();//审核人姓名
    public ObservableField<CharSequence> jianChaText = new ObservableField<>();//检查人姓名
    public ObservableField<CharSequence> baoGaoText = new ObservableField<>();//报告人姓名
    public ObservableField<CharSequence> pacsDateText = new ObservableField<>();//日期

    /**
     * Written only by the detail callback; the dial command reads it and does nothing while it is
     * empty.
     */
    private String executorTel;//执行人电话
    private String pdfUrl;//PDF地址


    /**
     * Must be set through setPacsReportModel before getPacsReprotDetail runs, since its report id
     * and detail id are read there without a null check.
     */
    private NHisPacsReportModel mPacsReportModel;


    /**
     * Convenience constructor that delegates with the shared DataSourceRepo instance.
     */
    public InspectReportViewModel(@NonNull Application application) {
        this(application, DataSourceRepo.getInstance());
    }

    public void setPacsReportModel(NHisPacsReportModel pacsReportModel) {
        mPacsReportModel = pacsReportModel;
    }

    @Override
    protected String getDefaultTitle() {
        return "检查报告";
    }

    /**
     * Both BindingCommands are wired here because they capture this instance and read executorTel
     * and pdfUrl when clicked, not when they are built.
     */
    public InspectReportViewModel(@NonNull Application application, @NonNull DataSourceRepo model) {
        super(application, model);

        /**
         * 联系执行人
         */
        clickContactExecutorTelAction = new BindingCommand(() -> {
            if (!TextUtils.isEmpty(executorTel)) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user; the activity returned by HLibrary.getLastActivity starts it.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + executorTel);
                intent.setData(data);
                HLibrary.getLastActivity().startActivity(intent);
            }
        });

        /**
         * PDF报告详情
         */
        clickPdfDetailAction = new BindingCommand(() -> {
            if (!TextUtils.isEmpty(pdfUrl)) {
                Bundle bundle = new Bundle();
                // Passes the fixed type 1 and a fixed title together with the stored URL under the
                // keys PDFViewActivity is launched with.
                bundle.putInt("type", 1);
                bundle.putString("title", "检查报告详情");
                bundle.putString("url", pdfUrl);
                startActivity(PDFViewActivity.class, bundle);
            }
        });
    }


    /**
     * Issues one request for the stored report ids. Only the success path is handled here, and
     * fields change only when the response reports success with a non-null body.
     */
    public void getPacsReprotDetail() {
        getModel().getPacsReprotDetail(mPacsReportModel.getReportId(), mPacsReportModel.getReportDetailId(),
                new AppResultCallback<SearchInspectionPacsReportDetailMessageVo>(SearchInspectionPacsReportDetailMessageVo.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<SearchInspectionPacsReportDetailMessageVo> data) {
                        super.onRespObjSuccess(data);
                        if (data.isSuccess() && data.getData() != null) {
                            SearchInspectionPacsReportDetailMessageVo civoModel = data.getData();
                            if (civoModel != null) {
                                patNameText.set(civoModel.getPatientName());//病人姓名
                                // Joins sex and age with two spaces, e.g. "F" and "45" give "F
                                // 45".
                                patSexAgeText.set(civoModel.getSex() + "  " + civoModel.getAge());//性別年齡
                                deptWardText.set(civoModel.getDept());//科室病区
                                itemNameText.set(civoModel.getParts());//项目名称
                                inspectResultText.set(civoModel.getResult());//检查所见
                                conclusionText.set(civoModel.getConclusion());//检查结论
                                executorTel = civoModel.getExecutorTel();//执行人电话
                                pdfUrl = civoModel.getReportPdf();
                                // Visibility is recomputed from the freshly stored values on every
                                // response, so a later response without a PDF hides the button
                                // again.
                                pdfViewVisible.set(TextUtils.isEmpty(pdfUrl) ? View.GONE : View.VISIBLE);
                                telVisible.set(TextUtils.isEmpty(executorTel) ? View.GONE : View.VISIBLE);
                                // The date and the three names get fixed label prefixes here,
                                // unlike the plain fields above.
                                pacsDateText.set("检查日期："+civoModel.getTime());
                                shenHeText.set("审核：" + civoModel.getAuditor());
                                jianChaText.set("检查：" + civoModel.getExecutor());
                                baoGaoText.set("报告：" + civoModel.getReportDocName());

                            }
                        }
                    }
                });
    }


    /**
     * 联系执行人
     */
    public BindingCommand clickContactExecutorTelAction;


    /**
     * PDF报告详清
     */
    public BindingCommand clickPdfDetailAction;
}
