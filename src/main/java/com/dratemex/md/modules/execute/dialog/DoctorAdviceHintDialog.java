/*
 * Read-only bottom sheet listing order details. open() stores the list and workType in Hawk, and
 * onCreateView reads them back and fills a DoctorAdviceItemAdapter. tv_close dismisses the sheet,
 * and taps on rows do nothing.
 */
package com.dratemex.md.modules.execute.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.dratemex.md.modules.execute.adapter.DoctorAdviceItemAdapter;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * 病人医嘱执行单详情 页面
 */
public class DoctorAdviceHintDialog extends BottomSheetFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    DoctorAdviceItemAdapter madapter;
    List<DoctorAdviceModel_Nurse> data;
    DoctorAdviceModel_Nurse mAdviceModelNurse;
    int workType;

    /**
     * Hawk keys written by open() and read in onCreateView; a later open() call replaces the
     * stored data.
     */
    public static final String EXTRA_DATA = "doctoradvice_patient_extra_hint_data";
    public static final String WORKTYPE_DATA = "worktype_data";

    public static void open(List<DoctorAdviceModel_Nurse> list, int workType, FragmentManager fragmentManager, int requestCode) {
        Hawk.put(EXTRA_DATA, list);
        Hawk.put(WORKTYPE_DATA, workType);
        DoctorAdviceHintDialog dialog = new DoctorAdviceHintDialog();
        dialog.show(fragmentManager, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_doctoradvice_hint, container, false);
        data = Hawk.get(EXTRA_DATA, null);
        workType = Hawk.get(WORKTYPE_DATA, 0);
        // Keeps the first entry, so open() must have stored a non-empty list before the view is
        // created.
        mAdviceModelNurse = data.get(0);
        RecyclerView rvResult = (RecyclerView) view.findViewById(R.id.rv_result);
        rvResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvResult.addItemDecoration(new SpaceVerItemDecoration(10));
        // The adapter receives true and workType through its constructor, and its rows are set
        // only after it is bound to the RecyclerView.
        madapter = new DoctorAdviceItemAdapter(null, true, workType);
        madapter.setOnItemClickListener(this);
        madapter.bindToRecyclerView(rvResult);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        madapter.setNewData(data);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            dismiss();
        }
    }

    /**
     * Registered as the item click listener but empty, so tapping a row has no effect.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
