/*
 * Moves an inpatient to another bed in the same ward. open stores the patient in Hawk and starts
 * this screen for a result from the topmost activity. initViewAndData reads the patient back,
 * fills the header, wires the bed grid and the save button, and then getData loads the ward's
 * beds. The tabs filter the loaded list, a tap marks one bed as selected, and save sends the
 * change and returns RESULT_OK on success so the caller can refresh.
 */
package com.dratemex.md.modules.changebed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.PatientModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.nurseinternet.databinding.ActChangeBedBinding;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.manager.HAppManager;

import java.util.ArrayList;
import java.util.List;

public class ChangeBedActivity extends BaseExtActivity {
    public static void open(PatientModel patientModel, int requestCode) {
        // The patient is passed through Hawk storage, not the intent, so initViewAndData depends
        // on this put having run; if the entry is missing, pat is null and filling the header
        // throws.
        Hawk.put(CHANGE_BED_PAT_DATA_CHCHE, patientModel);
        Intent intent = new Intent(HAppManager.getInstance().getLastActivity(), ChangeBedActivity.class);
        HAppManager.getInstance().getLastActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_change_bed;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private static final String CHANGE_BED_PAT_DATA_CHCHE = "CHANGE_BED_PAT_DATA_CHCHE";
    ActChangeBedBinding binding;

    PatientModel pat;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        pat = Hawk.get(CHANGE_BED_PAT_DATA_CHCHE);
        initToolbar("换床");
        TextView btnSave = (TextView) findViewById(R.id.tv_menu);
        btnSave.setVisibility(View.VISIBLE);
        btnSave.setText("保存");

        // Binds to the root view already on screen instead of inflating a new one, so the binding
        // and the layout from getLayoutResId share the same views.
        binding = ActChangeBedBinding.bind(((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0));
        // Tab order is fixed: index 0 is all beds, 1 empty beds, 2 occupied beds, and onTabSelect
        // in getData depends on these indexes.
        binding.ctlTab.setTabData(new ArrayList<>(List.of(
                new CheckTabModel("全部"),
                new CheckTabModel("空床"),
                new CheckTabModel("在床")
        )));

        binding.tvPatName.setText(pat.getInPatName());
        binding.tvPatSex.setText(pat.getSexName());
        binding.tvPatAge.setText(pat.getPatAge());
        binding.tvPatCode.setText(pat.getPatInHosCode());

        // Only a sex name of exactly "男" gets the male avatar; any other value, including null,
        // gets the female one.
        binding.ivPatHeader.setImageResource(TextUtils.equals(pat.getSexName(), "男") ? R.drawable.ic_pat_head_man : R.drawable.ic_pat_head_woman);
        binding.tvOldBed.setText(pat.getBedShowNo());
        binding.rvList.setAdapter(bedAdapter);
        binding.rvList.setLayoutManager(new GridLayoutManager(this, 4));

        // Every row is unselected and redrawn before the tapped row is marked, so at most one bed
        // is selected and the new-bed label always names it.
        bedAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChangeBedModel select = bedAdapter.getItem(position);
            Stream.of(bedAdapter.getData()).forEachIndexed((index, value) -> {
                value.setSelected(false);
                bedAdapter.notifyItemChanged(index);
            });
            select.setSelected(true);
            bedAdapter.notifyItemChanged(position);

            binding.tvNewBed.setText(select.getBedShowNo());
        });

        btnSave.setOnClickListener(v -> {
            // Looks only at the beds the adapter currently shows. Switching tabs clears the
            // selection and the label, so a bed hidden by the current filter is never saved.
            Optional<ChangeBedModel> changeBedModelOptional = Stream.of(bedAdapter.getData()).filter(ChangeBedModel::getSelected).findFirst();
            if (!changeBedModelOptional.isPresent()) {
                UtilTips.showTips("未选择床位");
                return;
            }
            save(changeBedModelOptional.get());
        });

        getData();
    }

    /**
     * Created when the field is initialised, so it exists before initViewAndData attaches it to
     * the grid and before any response arrives.
     */
    ChangeBedAdapter bedAdapter = new ChangeBedAdapter();

    /**
     * 所有床位数据
     */
    List<ChangeBedModel> changeBedModels = new ArrayList<>();

    void getData() {
        CommonInterface.findUseOrFreeBedByDept(pat.getWardId(), new AppResultCallback<ChangeBedModel>(ChangeBedModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<ChangeBedModel>> resp) {
                super.onRespListSuccess(resp);
                if (resp.isSuccess()) {
                    changeBedModels = resp.getData();

                    //排除患者当前的床
                    changeBedModels = Stream.of(resp.getData()).filter(v -> !TextUtils.equals(v.getBedId(), pat.getBedId())).toList();

                    //筛选出空床
                    List<ChangeBedModel> bedList = Stream.of(changeBedModels).filter(v -> TextUtils.equals(v.getBedStatus(), "0")).toList();

                    // Shows empty beds (status "0") at first, which matches the tab selected by
                    // setCurrentTab(1) below.
                    bedAdapter.setNewData(bedList);

                    // The tab listener is registered only after a successful response, so tapping
                    // a tab before the beds load does nothing.
                    binding.ctlTab.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            binding.tvNewBed.setText("");
                            // Every branch clears the selection of the beds it is about to show.
                            // For example, a bed chosen under tab 1 is unselected when the user
                            // switches to tab 0.
                            if (position == 0) {
                                //要求清除全部的状态
                                Stream.of(changeBedModels).forEach(v -> v.setSelected(false));

                                // Tab 0 shows the whole ward list except the patient's current
                                // bed, which was filtered out above.
                                bedAdapter.setNewData(changeBedModels);
                            } else if (position == 1) {
                                //筛选出空床
                                List<ChangeBedModel> bedList = Stream.of(changeBedModels).filter(v -> TextUtils.equals(v.getBedStatus(), "0")).toList();

                                //要求清除全部的状态
                                Stream.of(bedList).forEach(v -> v.setSelected(false));
                                bedAdapter.setNewData(bedList);
                            } else if (position == 2) {
                                //筛选出在床
                                List<ChangeBedModel> bedList = Stream.of(changeBedModels).filter(v -> !TextUtils.equals(v.getBedStatus(), "0")).toList();
                                //要求清除全部的状态
                                Stream.of(bedList).forEach(v -> v.setSelected(false));

                                bedAdapter.setNewData(bedList);
                            }
                        }

                        @Override
                        public void onTabReselect(int position) {
                        }
                    });
                    // Keeps the highlighted tab in line with the empty-bed list already set on the
                    // adapter.
                    binding.ctlTab.setCurrentTab(1);
                }


            }
        });
    }

    void save(ChangeBedModel changeBedModel) {
        // Sends the patient id, the new bed, the old bed and the ward. The server message is shown
        // whatever the outcome, but only a success sets RESULT_OK and closes the screen.
        CommonInterface.changeBed(pat.getPatInHosId(), changeBedModel.getBedId(), pat.getBedId(), pat.getWardId(), new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> resp) {
                super.onRespObjSuccess(resp);
                UtilTips.showTips(resp.getMessage());
                if (resp.isSuccess()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void setListener() {

    }
}
