/*
 * Shows a bottom sheet listing a patient's medical advices to be stopped, lets the nurse tick or
 * untick each one, and reports the final selection through EventBus. open writes every input into
 * Hawk storage and shows the fragment, and onCreateView reads them back under the same keys, so
 * open must run before the view is created and a later open overwrites the values. Items already
 * in the client selection start ticked, and each tap flips one item's flag. Exactly one
 * OrderStopStatsEventBus carrying the adapter's list is posted, whether the sheet closes through
 * the confirm button or any other dismissal.
 */
package com.dratemex.md.modules.execute.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.dratemex.md.modules.execute.adapter.DoctorAdviceItemSelectAdapter;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.event.OrderStopStatsEventBus;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class AdviceStopStatsDialog extends BottomSheetFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    PatientModel_Nurse patientModel_nurse = null;
    List<DoctorAdviceModel_Nurse> stopAdvices = new ArrayList<>();

    /**
     * Record ids the caller had already selected; advices whose getRecordAutoId appears in this
     * list start ticked.
     */
    List<String> stopStatsListLocal = new ArrayList<>();

    DoctorAdviceItemSelectAdapter madapter;
    int workType;
    String exeType;

    public static final String STOP_ADVICE_DATA = "doctoradvice_stop_data";
    public static final String STOP_ADVICE_DATA_LOCAL = "doctoradvice_stop_data_local";

    public static final String PATIENT_DATA = "patient_data";
    public static final String WORKTYPE_DATA = "worktype_data";
    public static final String EXETYPE_DATA = "exetype_data";
    public static final String MESSAGE_DATA = "message_data";

    /**
     * Set by the confirm button before it dismisses, so dismiss can tell a confirmed close from
     * any other and not post the event a second time.
     */
    boolean isSure = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_advicestop_stats, container, false);

        // The null default is dereferenced by getBedShowNo below, so open must have stored a
        // patient or view creation throws.
        patientModel_nurse = Hawk.get(PATIENT_DATA, null);
        stopAdvices = Hawk.get(STOP_ADVICE_DATA, new ArrayList<>());
        stopStatsListLocal = Hawk.get(STOP_ADVICE_DATA_LOCAL, new ArrayList<>());
        workType = Hawk.get(WORKTYPE_DATA, 0);
        exeType = Hawk.get(EXETYPE_DATA, "0");

        TextView tv_bedno = rootView.findViewById(R.id.tv_bedno);
        TextView tv_name = rootView.findViewById(R.id.tv_name);
        tv_bedno.setText(patientModel_nurse.getBedShowNo());
        tv_name.setText(patientModel_nurse.getPatName());

        RecyclerView rv_result = rootView.findViewById(R.id.rv_result);
        rv_result.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_result.addItemDecoration(new SpaceVerItemDecoration(10));
        madapter = new DoctorAdviceItemSelectAdapter(null, workType);
        madapter.bindToRecyclerView(rv_result);
        madapter.setNewData(stopAdvices);
        madapter.setOnItemClickListener(this);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(this);

        ViewCompat.setNestedScrollingEnabled(rv_result, false);

        // Runs after setNewData, but on the same model objects the adapter was given, so the ticks
        // appear on first layout; e.g. a local list [A7] with advices A7 and B2 ticks only A7.
        Stream.of(stopAdvices).forEach(stopAdvice -> {
            if (stopStatsListLocal.contains(stopAdvice.getRecordAutoId())) {
                stopAdvice.setClientFlagCheck(true);
            }
        });

        return rootView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((DoctorAdviceModel_Nurse) adapter.getItem(position)).setClientFlagCheck(!((DoctorAdviceModel_Nurse) adapter.getItem(position)).getClientFlagCheck());
        // Only the tapped row is rebound to show the toggled flag; the model object itself carries
        // the selection that is posted later.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // The whole list goes out, ticked and unticked items alike; the flag on each item
                // marks the nurse's choice.
                OrderStopStatsEventBus bus = new OrderStopStatsEventBus(patientModel_nurse, madapter.getData(), exeType);
                EventBus.getDefault().post(bus);
                // Must be set before dismiss(), because the overridden dismiss posts the same
                // event again whenever isSure is false.
                isSure = true;
                dismiss();
                break;
        }
    }

    public static AdviceStopStatsDialog open(PatientModel_Nurse patientModel_nurse, List<DoctorAdviceModel_Nurse> stats, List<String> clientSelect, int workType, String exeType, FragmentManager fragmentManager, int requestCode, BottomSheetLayout mBottomSheetLayout) {
        Hawk.put(AdviceStopStatsDialog.STOP_ADVICE_DATA, stats);
        Hawk.put(AdviceStopStatsDialog.PATIENT_DATA, patientModel_nurse);
        Hawk.put(AdviceStopStatsDialog.WORKTYPE_DATA, workType);
        Hawk.put(AdviceStopStatsDialog.EXETYPE_DATA, exeType);
        Hawk.put(AdviceStopStatsDialog.STOP_ADVICE_DATA_LOCAL, clientSelect);

        AdviceStopStatsDialog stopStatsDialog = new AdviceStopStatsDialog();
        stopStatsDialog.show(fragmentManager, requestCode);

        // The listener cannot reassign a captured local, so this mutable holder records whether the
        // one-time expansion has already happened.
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);

        // expand the sheet only the first time it reaches the peeked state
        mBottomSheetLayout.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
            @Override
            public void onSheetStateChanged(BottomSheetLayout.State state) {
                if (state == BottomSheetLayout.State.PEEKED) {
                    if (atomicBoolean.get()) {
                        mBottomSheetLayout.expandSheet();
                        atomicBoolean.set(false);
                        mBottomSheetLayout.removeOnSheetStateChangeListener(this);
                    }
                }
            }
        });

        return stopStatsDialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling or swiping the sheet away still reports the selection as it stands, so the
        // caller receives one event per opening.
        if (!isSure) {
            OrderStopStatsEventBus bus = new OrderStopStatsEventBus(patientModel_nurse, madapter.getData(), exeType);
            EventBus.getDefault().post(bus);
        }
    }

}
