/*
 * Bottom sheet that shows two lists for one patient's orders: a group list in rv_pat and a plan
 * list in rv_result. open() stores both lists and workType in Hawk under the EXTRA_ and WORKTYPE
 * keys before showing the sheet, and onCreateView reads them back, so the sheet shows whatever the
 * latest open() call stored. A long press on a group row opens a drug-instruction web page for
 * certain work types. In the plan list, tv_sure toggles the row's suspend flag on the server and
 * tv_exe hands the row to the PlanExeCallBack. After a successful toggle the row is updated in
 * place and a SuspendExecEventBus is posted on the default EventBus.
 */
package com.dratemex.md.modules.execute.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.dratemex.md.modules.execute.adapter.DoctorAdviceGroupPlanItemAdapter;
import com.dratemex.md.modules.execute.adapter.DoctorAdvicePlanItemAdapter;
import com.dratemex.md.modules.execute.listener.PlanExeCallBack;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.event.SuspendExecEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 病人医嘱执行单选择
 */
public class DoctorAdviceExecNewDialog extends BottomSheetFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener {


    /**
     * Adapter for the group list in rv_pat; it is the only one that gets the long-press listener.
     */
    DoctorAdviceGroupPlanItemAdapter doctorAdviceGroupPlanItemAdapter;
    /**
     * Adapter for the plan list in rv_result; suspendOrderAndSaveRecord updates its items by
     * position.
     */
    DoctorAdvicePlanItemAdapter doctorAdvicePlanItemAdapter;
    List<DoctorAdviceModel_Nurse> mAdviceModelNurses;
    List<DoctorAdviceModel_Nurse> planList;

    /**
     * Read from Hawk in onCreateView with 0 as the default, passed to both adapters, and checked
     * in onItemLongClick.
     */
    int workType;

    /**
     * These Hawk keys are shared by both open() overloads and onCreateView, and a later open()
     * call replaces the values an earlier one stored.
     */
    public static final String EXTRA_PLANLIST_DATA = "EXTRA_PLANLIST_DATA";
    public static final String EXTRA_GROUP_DATA = "EXTRA_GROUP_DATA";
    public static final String WORKTYPE_DATA = "WORKTYPE_DATA";

    /**
     * No-op default, so a tv_exe tap does nothing when no callback was supplied through
     * setCallBack.
     */
    PlanExeCallBack callBack =  new PlanExeCallBack() {
        @Override
        public void execute(DoctorAdviceExecNewDialog dialog, DoctorAdviceModel_Nurse nurse) {

        }
    };

    public void setCallBack(PlanExeCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The lists travel through Hawk instead of fragment arguments; the returned dialog keeps the
     * no-op callback.
     */
    public static DoctorAdviceExecNewDialog open(List<DoctorAdviceModel_Nurse> groupList, List<DoctorAdviceModel_Nurse> pladList, int workType, FragmentManager fragmentManager, int requestCode) {
        Hawk.put(EXTRA_PLANLIST_DATA, pladList);
        Hawk.put(EXTRA_GROUP_DATA, groupList);
        Hawk.put(WORKTYPE_DATA, workType);
        DoctorAdviceExecNewDialog dialog = new DoctorAdviceExecNewDialog();
        dialog.show(fragmentManager, requestCode);
        return dialog;
    }

    /**
     * Stores the data and shows the sheet like the other overload, then installs the callback that
     * tv_exe taps call.
     */
    public static DoctorAdviceExecNewDialog open(List<DoctorAdviceModel_Nurse> groupList, List<DoctorAdviceModel_Nurse> pladList, int workType, FragmentManager fragmentManager, int requestCode,PlanExeCallBack callBack) {
        Hawk.put(EXTRA_PLANLIST_DATA, pladList);
        Hawk.put(EXTRA_GROUP_DATA, groupList);
        Hawk.put(WORKTYPE_DATA, workType);
        DoctorAdviceExecNewDialog dialog = new DoctorAdviceExecNewDialog();
        dialog.show(fragmentManager, requestCode);
        dialog.setCallBack(callBack);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_doctoradvice_exec_new, container, false);
        // Either list is null when nothing was stored under its key, and it is passed to
        // setNewData as it is.
        planList = Hawk.get(EXTRA_PLANLIST_DATA, null);
        mAdviceModelNurses = Hawk.get(EXTRA_GROUP_DATA, null);
        workType = Hawk.get(WORKTYPE_DATA, 0);
        RecyclerView rvResult = (RecyclerView) view.findViewById(R.id.rv_result);
        RecyclerView rvPat = (RecyclerView) view.findViewById(R.id.rv_pat);
        rvPat.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPat.addItemDecoration(new SpaceVerItemDecoration(10));
        // Each adapter is built with null data and bound to its RecyclerView before setNewData
        // fills it.
        doctorAdviceGroupPlanItemAdapter = new DoctorAdviceGroupPlanItemAdapter(null, workType);
        doctorAdviceGroupPlanItemAdapter.setOnItemLongClickListener(this);
        doctorAdviceGroupPlanItemAdapter.bindToRecyclerView(rvPat);
        doctorAdviceGroupPlanItemAdapter.setNewData(mAdviceModelNurses);
        rvResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvResult.addItemDecoration(new SpaceVerItemDecoration(10));
        doctorAdvicePlanItemAdapter = new DoctorAdvicePlanItemAdapter(null, workType);
        doctorAdvicePlanItemAdapter.bindToRecyclerView(rvResult);
        doctorAdvicePlanItemAdapter.setOnItemChildClickListener(this);
        doctorAdvicePlanItemAdapter.setNewData(planList);
        return view;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only these three workType values open the instruction page; for any other value a long
        // press does nothing. Returning false in every case leaves the event unconsumed.
        if(workType==1||workType==5||workType==9) {
            DoctorAdviceModel_Nurse doctorAdviceModel = (DoctorAdviceModel_Nurse) adapter.getItem(position);
            // The query puts getDrugId into ProductId and getOrderName into ProductName, and the
            // page path is appended to GlobalVar.N_HIS_PAGED_DOCTOR_URL.
            String url = GlobalVar.N_HIS_PAGED_DOCTOR_URL + "/MobileDoctor/MedicationInstructionDetail.html?ProductId=" + Uri.encode(String.valueOf(doctorAdviceModel.getDrugId())) + "&ProductName=" + Uri.encode(String.valueOf(doctorAdviceModel.getOrderName()));
            WebViewActivity.open("", url);
        }
        return false;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_sure) {
            DoctorAdviceModel_Nurse item = (DoctorAdviceModel_Nurse) adapter.getItem(position);
            // Flips the flag: "0" becomes "1", and any other value, including null, becomes "0".
            String isSuspend = TextUtils.equals(item.isSuspend(), "0") ? "1" : "0";
            suspendOrderAndSaveRecord(item, isSuspend, position);
        } else if (view.getId() == R.id.tv_exe) {
            DoctorAdviceModel_Nurse item = (DoctorAdviceModel_Nurse) adapter.getItem(position);
            // Hands the callback both this dialog and the tapped row.
            callBack.execute(this,item);
        }
    }

    /**
     * Sends the new flag for the row's getRecordAutoId. The local row changes only after the
     * server reports isSuccess(), so a failed call leaves it as it was.
     */
    void suspendOrderAndSaveRecord(DoctorAdviceModel_Nurse doctorAdviceModel_nurse, String isSuspend, int position) {
        CommonInterface.suspendOrderAndSaveRecord(doctorAdviceModel_nurse.getRecordAutoId(), isSuspend, new AppResultCallback<String>(String.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<String> baseModel) {
                super.onRespObjSuccess(baseModel);
                if (baseModel.isSuccess()) {
                    UtilTips.showTips(baseModel.getMessage());
                    // Uses the position captured at tap time to look up the row again in the plan
                    // adapter, then redraws only that row.
                    doctorAdvicePlanItemAdapter.getItem(position).setSuspend(isSuspend);
                    doctorAdvicePlanItemAdapter.notifyItemChanged(position);

                    // The event carries a one-item list, the new flag and the row's
                    // getOrderMainId.
                    List<DoctorAdviceModel_Nurse> suspendDoctorAdviceModels = new ArrayList<>();
                    suspendDoctorAdviceModels.add(doctorAdviceModel_nurse);

                    SuspendExecEventBus executeGroupEventBus = new SuspendExecEventBus(suspendDoctorAdviceModels, isSuspend, doctorAdviceModel_nurse.getOrderMainId());
                    EventBus.getDefault().post(executeGroupEventBus);

                }
            }
        });
    }
}
