/*
 * Shows the ward's patients for VTE scoring, with text search and an "all / to be evaluated"
 * toggle. Each resume runs two requests in turn: the patient list fills the adapter, then its
 * patInHosIds fetch VTE labels, which are merged into the same patient objects. The full list
 * stays in patientModelList, and every filter rebuilds the adapter from it. Tapping a patient
 * fetches the scoring tables for that patient and opens VteFormActivity with the one chosen from a
 * bottom sheet.
 */
package com.dratemex.md.modules.vte;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.model.PatLabelsModel;
import com.dratemex.md.modules.vte.adapter.VtePatientAdapter;
import com.dratemex.md.modules.vte.model.VtePatientModel;
import com.dratemex.model.BatchQueryPatLabelsDetailVo;
import com.dratemex.model.PatientModel;
import com.dratemex.model.ScoreTabModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.nurseinternet.databinding.ActVtePatBinding;
import com.dratemex.utils.PinYinUtil;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.lib.manager.HAppManager;
import com.cyrorel.lib.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class VtePatActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener {

    VtePatientAdapter patientAdapter = new VtePatientAdapter(new ArrayList<>());

    /**
     * Starts from the last activity tracked by HAppManager, so callers need no Context of their
     * own.
     */
    public static void open() {
        Intent intent = new Intent(HAppManager.getInstance().getLastActivity(), VtePatActivity.class);
        HAppManager.getInstance().getLastActivity().startActivity(intent);
    }

    /**
     * Full, unfiltered server result. The search and both toggle tabs always filter this list,
     * never what the adapter shows, so a search drops any tab filter and vice versa.
     */
    List<VtePatientModel> patientModelList = new ArrayList<>();

    ActVtePatBinding binding;

    @Override
    public int getLayoutResId() {
        return R.layout.act_vte_pat;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("患者列表");
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        // Binds the generated binding to the root view already in the content frame instead of
        // inflating a second copy.
        binding = ActVtePatBinding.bind(viewGroup.getChildAt(0));

        this.binding.rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        this.binding.rvList.setAdapter(patientAdapter);
        this.patientAdapter.setEmptyView(LayoutInflater.from(this.mContext).inflate(R.layout.custom_empty_view, null));
        this.patientAdapter.setOnItemClickListener(this);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Reloading here refreshes both the list and the labels when the user returns from the scoring
     * form.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setData();

    }

    void setData() {
        // Highlights the "all" tab first, because the response below shows the unfiltered list.
        setAll();
        CommonInterface.queryPatList(new AppResultCallback<VtePatientModel>(VtePatientModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<VtePatientModel>> model) {
                super.onRespListSuccess(model);

                if (model.isSuccess()) {

                    // The adapter is given this same list, so it and patientModelList hold the
                    // same patient objects that the label step later changes.
                    patientModelList = (model.getData());

                    patientAdapter.setNewData(patientModelList);

                    // The second request is only sent after the list has loaded, because it needs
                    // these ids.
                    List<String> patInHosIdList = Stream.of(patientModelList).map(PatientModel::getPatInHosId).toList();
                    batchQueryPatVteLabels(patInHosIdList);
                }
            }
        });
    }

    void batchQueryPatVteLabels(List<String> patInHosIdList) {
        CommonInterface.batchQueryPatVteLabels(patInHosIdList, new AppResultCallback<PatLabelsModel>(PatLabelsModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<PatLabelsModel>> model) {
                super.onRespListSuccess(model);
                if (model.isSuccess()) {
                    // Walks the full patient list and matches each to a label entry by
                    // patInHosId. A row with no entry keeps its old flag and labels and is not
                    // redrawn.
                    Stream.of(patientModelList).forEachIndexed((index, item) -> {
                        Optional<PatLabelsModel> first = Stream.of(model.getData()).filter(r -> TextUtils.equals(r.getPatInHosId(), item.getPatInHosId())).findFirst();
                        if (first.isPresent()) {
                            List<BatchQueryPatLabelsDetailVo> labels = first.get().getDetailVoList();
                            // A patient counts as to be evaluated when any label's text is exactly
                            // "评". This flag drives the "to be evaluated" tab.
                            item.setToBeEvaluated(Stream.of(labels).filter(r -> TextUtils.equals("评", r.getResultLabel())).findFirst().isPresent());
                            item.setLabels(labels);
                            int shown = patientAdapter.getData().indexOf(item);
                            if (shown >= 0) {
                                patientAdapter.notifyItemChanged(shown);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VtePatientModel patientModel = this.patientAdapter.getItem(position);
        getScoreWardRefByWardId(patientModel);
    }


    /**
     * Sends the tapped patient and builds the bottom list from the scoring names of the tables
     * that come back.
     */
    void getScoreWardRefByWardId(VtePatientModel patientModel) {
        CommonInterface.getScoreWardRefByWardId(patientModel, new AppResultCallback<ScoreTabModel>(ScoreTabModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<ScoreTabModel>> model) {
                super.onRespListSuccess(model);
                if (model.isSuccess()) {
                    String[] strings = Stream.of(model.getData()).map(ScoreTabModel::getScoringName).toArray(String[]::new);
                    // The sheet's position indexes model.getData() directly, which works because
                    // the names array was built from that list in the same order.
                    new XPopup.Builder(VtePatActivity.this).asBottomList("", strings, null, -1, (position, text) -> {
                        VteFormActivity.open(patientAdapter.getData(), patientModel, model.getData().get(position));
                    }, 0, R.layout.adapter_xpopup_adapter_text_match).show();
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setListener() {
        // Filters as the text changes. The submit action also hides the keyboard before running
        // the same search.
        binding.svSearch.setEditSearch(s -> {
            search(s);
        });
        binding.svSearch.setOnClickSearch(s -> {
            hideSoftKeyBoard(binding.svSearch.getEt_search());
            search(s);
        });
        // Restores the full list without a new request, so label flags already merged stay in
        // place.
        binding.tvAll.setOnClickListener(v->{
            setAll();
            patientAdapter.setNewData(patientModelList);
        });
        // Swaps the highlight to this tab by hand, the mirror of setAll, then keeps only patients
        // whose flag was set by the label merge.
        binding.tvToEva.setOnClickListener(v->{
            binding.tvToEva.setBackgroundResource(R.drawable.shape_round_red);
            binding.tvToEva.setTextColor(HResUtils.getIntColor(R.color.white));
            binding.tvAll.setBackgroundResource(R.drawable.shape_round_gray1);
            binding.tvAll.setTextColor(HResUtils.getIntColor(R.color.blacktext11));

            List<VtePatientModel> list = Stream.of(patientModelList).filter(VtePatientModel::getToBeEvaluated).toList();
            patientAdapter.setNewData(list);
        });
    }

    void setAll(){
        binding.tvAll.setBackgroundResource(R.drawable.shape_round_red);
        binding.tvAll.setTextColor(HResUtils.getIntColor(R.color.white));
        binding.tvToEva.setBackgroundResource(R.drawable.shape_round_gray1);
        binding.tvToEva.setTextColor(HResUtils.getIntColor(R.color.blacktext11));
    }

    /**
     * The pinyin test lowercases both sides, so "ZS" and "zs" match alike, while the other three
     * tests are case-sensitive. An empty query matches every patient, because contains("") is
     * true, so clearing the box shows everyone again. The tab highlight is left unchanged.
     */
    void search(String s) {
        // Match by bed number, name, in-hospital code or pinyin initials
        List<VtePatientModel> lstModelFilter = Stream.of(patientModelList).filter(model -> (model.getBedShowNo().contains(s) ||
                (model.getInPatName().contains(s)) || model.getPatInHosCode().startsWith(s) || PinYinUtil.getSimpl(model.getInPatName()).toLowerCase().startsWith(s.toLowerCase()))).toList();
        patientAdapter.setNewData(lstModelFilter);
    }
}
