/*
 * Builds the sectioned recommended-function menu and the department dynamics for PatientView.
 * queryIsoFunctionConfig turns a flat list of functions into rows: a header row for each group,
 * followed by that group's entries. getPatientDeptStatistical fetches head counts for the iso
 * user's department over a given time range. Neither method calls the view when a request fails.
 */
package com.dratemex.md.modules.patient.presenter;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.patient.view.PatientView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.ExeTopMenuModel;
import com.dratemex.model.GetDeptPatCountAllModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.MineMenuNHisModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PatientPresenter extends BasePresenter<PatientView> {
    public PatientPresenter(PatientView baseView) {
        super(baseView);
    }

    public void queryIsoFunctionConfig() {
        CommonInterface.getRecommendIsoFunctionConfig(EimApplication.getCurrentUser(), new AppResultCallback<MineMenuNHisModel>(MineMenuNHisModel.class,true) {
            @Override
            public void onRespObjSuccess(BaseModel<MineMenuNHisModel> response) {
                super.onRespObjSuccess(response);
                if(response.isOne()){

                    List<ApplySectionModel> result = new ArrayList<>();
                    MineMenuNHisModel data = response.getData();
                    List<ExeTopMenuModel> exeTopMenuNHis = new ArrayList<>();

                    List<IsoConfigFunModel> recommendFuns = data.getLevel1Fun();
                    // Sorts the entries by groupSort, then groups them by groupName into a
                    // LinkedHashMap, so the groups keep the order of their first sorted entry.
                    // Example: A (sort 2, group X), B (sort 1, group Y) and C (sort 3, group X)
                    // give the rows: header Y, B, header X, A, C.
                    List<IsoConfigFunModel> collect = Stream.of(recommendFuns).sortBy(IsoConfigFunModel::getGroupSort).collect(Collectors.toList());
                    Map<String, List<IsoConfigFunModel>> funMap = Stream.of(collect).collect(Collectors.groupingBy(IsoConfigFunModel::getGroupName, LinkedHashMap::new, Collectors.toList()));
                    Set<String> titles = funMap.keySet();
                    for (String title : titles) {
                        result.add(new ApplySectionModel(true,title));
                        List<IsoConfigFunModel> datum = funMap.get(title);

                        if(datum != null && !datum.isEmpty()){
                            for (IsoConfigFunModel model : datum) {
                                GroupMenuModel menuModel = new GroupMenuModel();
                                String icon = model.getIcon();
                                // An icon without "http" is treated as a relative path and
                                // prefixed with N_HIS_PAGE_URL_NURSE; an empty icon stays empty.
                                if(!TextUtils.isEmpty(icon)&&!icon.contains("http")){
                                    icon = GlobalVar.N_HIS_PAGE_URL_NURSE + icon;
                                }
                                menuModel.setMenuIcon( icon );
                                // Each item's title is its group name, the same text as the header
                                // row placed above it.
                                menuModel.setTitle(model.getGroupName());
                                menuModel.setMenuName(model.getFunctionName());
                                menuModel.setJumpUrl(model.getPageUrl());
                                menuModel.setMenuCode(model.getFunKey());
                                menuModel.setMenuId(model.getFunId());
                                // Entries in the group named 护理 are also recorded in
                                // exeTopMenuNHis as an ExeTopMenuModel with their function name
                                // and key.
                                if(TextUtils.equals("护理",model.getGroupName())){
                                    exeTopMenuNHis.add(new ExeTopMenuModel(model.getFunctionName(),model.getFunKey()));
                                }
                                result.add(new ApplySectionModel(menuModel));
                            }
                        }

                    }
                    if(getBaseView() instanceof PatientView){
                        getBaseView().onSuccessAppMenu(result);
                    }
                }
            }
        });
    }

    /**
     * 获取科室动态
     */
    public void getPatientDeptStatistical(String startTime,String endTime){
        // Both the department id and the name come from the iso user; the start and end times are
        // passed on unchanged.
        DeptModel dept = EimApplication.getCurrentUser().getIsoUser();
        CommonInterface.getDeptDynamics(dept.getDeptId(),dept.getDeptName(), startTime, endTime, new AppRequestCallback() {
            @Override
            public void onRawRespSuccess(String respBody) {
                // Parsed the same way as in PatientListPresenter.getPatientInfoStatisticalData:
                // only a non-null isOne() model reaches the view, and its action is cleared first.
                BaseModel<GetDeptPatCountAllModel> model = new Gson().fromJson(respBody, new TypeToken<BaseModel<GetDeptPatCountAllModel>>() {
                }.getType());
                if(model != null && model.isOne()){
                    model.setAction("");
                    getBaseView().onSuccessDeptPatCountAll(model);
                }
            }
            @Override
            public void onRespFailure(String code, String desc) {
            }
        });
    }

    public void getPatientInfoStatisticalData() {
    }


}
