/*
 * Shows one patient's skin-test and allergen records in a bottom sheet. open stores the patient in
 * Hawk and shows the sheet with an empty Bundle. onCreateView reads the patient back from Hawk, so
 * each open overwrites the patient shown by the next sheet created. Both record lists go into one
 * multi-type adapter.
 */
package com.dratemex.md.modules.execute.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.md.modules.execute.adapter.SkinTestHintAdapter;
import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class SkinTestHintDialog extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {


    public static void open(PatientModel_Nurse patientModel, FragmentManager fragmentManager, int viewID) {
        SkinTestHintDialog toastSkinTestFragment = new SkinTestHintDialog();
        Bundle bundle = new Bundle();
        // The patient goes through Hawk rather than the arguments Bundle, which stays empty.
        Hawk.put(HAWK_SKIN_TEST_PAT, patientModel);
        toastSkinTestFragment.setArguments(bundle);
        toastSkinTestFragment.show(fragmentManager, viewID);
    }

    /**
     * Shared Hawk key, written by open and read in onCreateView.
     */
    private static String HAWK_SKIN_TEST_PAT = "HAWK_SKIN_TEST_PAT";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_skin_test_hint, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SkinTestHintAdapter adapter = new SkinTestHintAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(recyclerView);
        PatientModel_Nurse patientModel_nurse = Hawk.get(HAWK_SKIN_TEST_PAT);

        List<MultiItemEntity> patientModel = new ArrayList<>();

        // Skin tests are listed first, then allergen records, in one list whose items the
        // multi-type adapter renders by their type.
        patientModel.addAll(patientModel_nurse.getSkinTestList());
        patientModel.addAll(patientModel_nurse.getAllergenRecordList());

        adapter.setNewData(patientModel);
        patientModel_nurse.getSkinTestList();
        // The title shows only when there is at least one skin test. INVISIBLE keeps its space
        // when it is hidden.
        if (patientModel_nurse.getSkinTestList().size() > 0) {
            view.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_title).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Taps on records do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
