/*
 * A bottom-sheet fragment for picking usages and frequencies. It loads a UsageAndFrequencyModel
 * from Hawk, using the type key passed in its arguments, and shows it as a 12-column sectioned
 * grid: each selected usage group is a header followed by its usages, then a frequency header
 * follows with all frequencies. Selection is stored as flags on the model objects themselves. Item
 * taps, the header check icons and the global all-select row all flip those flags and then refresh
 * the adapter, whose header binding recomputes each group's check state. Confirm joins the chosen
 * usage ids and frequency values, posts them as an ExecuteEvent, writes the mutated model back to
 * Hawk under the same key, and dismisses.
 */
package com.dratemex.md.modules.execute.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.dratemex.md.modules.execute.model.FrequencySection;
import com.dratemex.md.modules.execute.model.UsageSection;
import com.dratemex.model.FrequencyModel;
import com.dratemex.model.UsageAndFrequencyModel;
import com.dratemex.model.UsageGroupModel;
import com.dratemex.model.UsageModel;
import com.dratemex.model.event.ExecuteEvent;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.StringUtil;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UsageFrenquesSelectView extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * This model is shared by reference with the adapter rows, so toggling a row changes the model
     * that is later saved.
     */
    UsageAndFrequencyModel usageAndFrequencyModel;
    Madapter madapter;
    BottomSheetLayout bottomsheet;
    View tv_confirm;
    /**
     * The global all-select icon. It is assigned in setAllSelected, which runs before any click
     * can update it.
     */
    AppCompatImageView aiv_check;

    public static final String KEY_UF_ORAL="KEY_UF_ORAL"; //口服
    public static final String KEY_UF_INFUSION="KEY_UF_INFUSION"; //输液
    public static final String KEY_UF="KEY_UF";
    /**
     * The Hawk key for this sheet. It also decides whether everything is preselected for infusion.
     */
    private String keyType="";
    public static void open(String type, FragmentManager manager, int requestCode) {
        UsageFrenquesSelectView fragment = new UsageFrenquesSelectView();
        Bundle bundle = new Bundle();
        // The type becomes the Hawk key this sheet reads and writes.
        bundle.putString(KEY_UF,type);
        fragment.setArguments(bundle);
        fragment.show(manager, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_usagefrenquesselect, container, false);
        bottomsheet = view.findViewById(R.id.bottomsheet);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        Bundle arguments = getArguments();
        if(arguments!=null){
            keyType=arguments.getString(KEY_UF);
            // The loops below read usageAndFrequencyModel unconditionally, so a model must already
            // be stored under this key.
            usageAndFrequencyModel = Hawk.get(keyType,null);
        }

        List<SectionMultiEntity> userList = new ArrayList<>();
        for(UsageGroupModel usageGroupModel: usageAndFrequencyModel.getUsageGroupList()){
            // Only groups flagged hasSelected are shown. A skipped group's usages are neither
            // listed nor returned on confirm.
            if(usageGroupModel.getHasSelected()) {
                userList.add(new UsageSection(true,usageGroupModel.getUsageGroupName(),usageGroupModel.getUsageGroupId()));//true表示为头部，false为item
                for (UsageModel usageModel : usageGroupModel.getUsageList()) {
                    // For the infusion key every usage is reselected on each open, which overrides
                    // any flags saved earlier.
                    if(TextUtils.equals(keyType,KEY_UF_INFUSION)){
                        usageModel.setSelected(true);
                    }
                    userList.add(new UsageSection(usageModel));
                }
            }
        }
        // The frequency section has a single header, so its check-all covers every frequency.
        userList.add(new FrequencySection(true,"频率"));
        for(FrequencyModel frequencyModel: usageAndFrequencyModel.getFrequencyList()){
            if(TextUtils.equals(keyType,KEY_UF_INFUSION)){
                frequencyModel.setSelected(true);
            }
            userList.add(new FrequencySection(frequencyModel));
        }



        // The grid has 12 spans: headers take all 12 and items take 3, giving four items per row.
        rv_list.setLayoutManager(new GridLayoutManager(getActivity(), 12));
        SpaceVerItemDecoration spaceItemDecoration = new SpaceVerItemDecoration(10);
        rv_list.addItemDecoration(spaceItemDecoration);
        madapter = new Madapter(userList);
        madapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            if (userList.get(position).isHeader) {
                return 12;
            } else {
                return 3;
            }
        });
        madapter.bindToRecyclerView(rv_list);
        madapter.setOnItemClickListener(this);
        // This is Madapter's own listener, fired by a header's check icon with the header set as
        // the view tag.
        madapter.setOnClickListener(this);

        tv_confirm.setOnClickListener((v) -> {
            selectConfirm();
        });

        // This must follow adapter creation, because getAllSeleted reads madapter's data.
        setAllSelected(view);

        return view;
    }

    private void setAllSelected(View view) {
        LinearLayout ll_all_select = view.findViewById(R.id.ll_all_select);
        aiv_check = view.findViewById(R.id.aiv_check);
        aiv_check.setImageResource(getAllSeleted() ? com.dratemex.mvp.R.drawable.ic_check_true : com.dratemex.mvp.R.drawable.ic_check_false);
        ll_all_select.setOnClickListener((v)->{
            // The all-select row flips toward the opposite of the current state. If 5 of 6 items
            // are selected, allSeleted is false and all six become selected. If all 6 are
            // selected, they are all cleared.
            boolean allSeleted = getAllSeleted();
            Stream.of(madapter.getData()).forEach((data)->{
                if(data.t instanceof UsageModel){
                    ((UsageModel)data.t).setSelected(!allSeleted);
                }else if(data.t instanceof FrequencyModel){
                    ((FrequencyModel)data.t).setSelected(!allSeleted);
                }
            });
            // A full refresh also makes convertHead recompute each header's check icon.
            madapter.notifyDataSetChanged();
            aiv_check.setImageResource(!allSeleted ? com.dratemex.mvp.R.drawable.ic_check_true :com.dratemex.mvp.R.drawable.ic_check_false);
        });
    }

    private boolean getAllSeleted(){
        // This finds the first unselected usage or frequency. Headers carry no model and are
        // filtered out, so an empty or header-only list counts as all selected.
        Optional<SectionMultiEntity> sectionMultiEntityOptional = Stream.of(madapter.getData()).filter((data) -> {
            if (data.t instanceof UsageModel) {
                return !(((UsageModel) data.t).getSelected());
            }else if(data.t instanceof FrequencyModel){
                return !(((FrequencyModel) data.t).getSelected());
            }
            return false;
        }).findFirst();
        boolean allSeleted =!(sectionMultiEntityOptional.isPresent());
        return allSeleted;
    }

    private void selectConfirm() {
        // Usage ids and frequency values are appended in list order, each followed by a comma.
        StringBuilder usageLable=new StringBuilder("");
        StringBuilder freLable=new StringBuilder("");
        List<SectionMultiEntity> data = madapter.getData();
        if(data!=null&&!data.isEmpty()) {
            for (SectionMultiEntity sectionMultiEntity : data) {
                if(sectionMultiEntity.t!=null&&sectionMultiEntity.t instanceof UsageModel ){
                    if(((UsageModel) sectionMultiEntity.t).getSelected()){
                        usageLable.append(((UsageModel) sectionMultiEntity.t).getUsageId());
                        usageLable.append(",");
                    }
                }else if(sectionMultiEntity.t!=null&&sectionMultiEntity.t instanceof FrequencyModel){
                    if(((FrequencyModel) sectionMultiEntity.t).getSelected()) {
                        freLable.append(((FrequencyModel) sectionMultiEntity.t).getValue());
                        freLable.append(",");
                    }
                }
            }
            // The joined strings, trailing separator included, go through
            // StringUtil.deleteLastChar before the emptiness checks.
            String  usageString= (String) StringUtil.deleteLastChar(usageLable.toString());
            String  freString= (String) StringUtil.deleteLastChar(freLable.toString());
            // If either side has nothing selected, a tip is shown and the method returns early.
            // The sheet stays open and nothing is saved.
            if(TextUtils.isEmpty(usageString)){
                UtilTips.showTips("至少选择一个用法");
                return;
            }
            if(TextUtils.isEmpty(freString)){
                UtilTips.showTips("至少选择一个频率");
                return;
            }
            // Only when both sides have a selection is the event posted and the model persisted,
            // so the flags are restored on the next open.
            EventBus.getDefault().post(new ExecuteEvent(usageString,freString));
            Hawk.put(keyType,usageAndFrequencyModel);
        }
        // If the adapter holds no rows, the sheet simply closes without posting or saving.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The tag is the header entity set by convertHead just before it calls this listener.
        if(v.getTag()!=null&& v.getTag() instanceof SectionMultiEntity){
            Object dataBean = v.getTag();
            if(dataBean instanceof UsageSection){
                List<SectionMultiEntity> data = madapter.getData();
                if(data!=null){
                    for (SectionMultiEntity sectionMultiEntity : data) {
                        if(sectionMultiEntity.t!=null){
                            if(sectionMultiEntity.t instanceof UsageModel){
                                // Only usages in the tapped header's group are changed. Usages in
                                // other groups keep their state.
                                if(TextUtils.equals(((UsageModel) sectionMultiEntity.t).getUsageGroupId(),((UsageSection) dataBean).getUsageGroupId())){
                                    // checkAll holds the value computed when the header was last
                                    // bound. A fully checked group is cleared, and otherwise every
                                    // usage in the group is selected.
                                    if(((UsageSection) dataBean).isCheckAll()){
                                        ((UsageModel) sectionMultiEntity.t).setSelected(false);
                                    }else{
                                        ((UsageModel) sectionMultiEntity.t).setSelected(true);
                                    }
                                }
                            }
                        }
                    }
                }
                madapter.notifyDataSetChanged();
                aiv_check.setImageResource(getAllSeleted() ? com.dratemex.mvp.R.drawable.ic_check_true : com.dratemex.mvp.R.drawable.ic_check_false);
            }else if(dataBean instanceof FrequencySection){
                List<SectionMultiEntity> data = madapter.getData();
                if(data!=null){
                    for (SectionMultiEntity sectionMultiEntity : data) {
                        if(sectionMultiEntity.t!=null){
                            if(sectionMultiEntity.t instanceof FrequencyModel){
                                // Every frequency follows the frequency header: all are cleared if
                                // all were checked, otherwise all are selected.
                                if(((FrequencySection) dataBean).isCheckAll()){
                                    ((FrequencyModel) sectionMultiEntity.t).setSelected(false);
                                }else{
                                    ((FrequencyModel) sectionMultiEntity.t).setSelected(true);
                                }
                            }
                        }
                    }
                }
                madapter.notifyDataSetChanged();
                aiv_check.setImageResource(getAllSeleted() ? com.dratemex.mvp.R.drawable.ic_check_true : com.dratemex.mvp.R.drawable.ic_check_false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes straight into the adapter data. A header row has no model, so
        // tapping it changes nothing.
        SectionMultiEntity dataBean = madapter.getData().get(position);
        if(dataBean.t!=null){
            if(dataBean.t instanceof  UsageModel){
                ((UsageModel) dataBean.t).setSelected(!((UsageModel) dataBean.t).getSelected());
                aiv_check.setImageResource(getAllSeleted() ? com.dratemex.mvp.R.drawable.ic_check_true : com.dratemex.mvp.R.drawable.ic_check_false);
            }else if(dataBean.t instanceof FrequencyModel){
                ((FrequencyModel) dataBean.t).setSelected(!((FrequencyModel) dataBean.t).getSelected());
                aiv_check.setImageResource(getAllSeleted() ? com.dratemex.mvp.R.drawable.ic_check_true : com.dratemex.mvp.R.drawable.ic_check_false);
            }
        }
        // The whole list is refreshed, not just the row, so the section header's check icon is
        // recomputed too.
        adapter.notifyDataSetChanged();
    }

    /**
     * Header rows use usagefrenqueshead. Item type 0 rows are usages and every other type is a
     * frequency.
     */
    public class Madapter extends BaseSectionMultiItemQuickAdapter<SectionMultiEntity, BaseViewHolder> {

        private View.OnClickListener mOnClickListener;

        public void setOnClickListener(View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        public Madapter(List<SectionMultiEntity> data) {
            super(R.layout.usagefrenqueshead, data);
            //0为用法，1为频率
            addItemType(0, R.layout.usageselectitem);
            addItemType(1, R.layout.frenquesselectitem);
        }

        @Override
        protected void convert(BaseViewHolder helper, SectionMultiEntity item) {
            int dataLable = item.getItemType();
            if(dataLable==0){
                UsageModel usel = (UsageModel) item.t;
                helper.setText(R.id.tv_name, usel.getUsageName());
                if (usel.getSelected()){
                    // Selected items show white text on shape_54. Unselected items show grey text
                    // on shape_53.
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                    helper.setBackgroundRes(R.id.fl_container, com.dratemex.mvp.R.drawable.shape_54);
                } else{
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#8C8C8C"));
                    helper.setBackgroundRes(R.id.fl_container, com.dratemex.mvp.R.drawable.shape_53);
                }
            }else{
                // Any item type other than 0 is cast to FrequencyModel.
                FrequencyModel frel = (FrequencyModel) item.t;
                helper.setText(R.id.tv_name, frel.getText());
                if (frel.getSelected()) {
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
                    helper.setBackgroundRes(R.id.fl_container, com.dratemex.mvp.R.drawable.shape_54);
                } else{
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#8C8C8C"));
                    helper.setBackgroundRes(R.id.fl_container, com.dratemex.mvp.R.drawable.shape_53);
                }
            }
        }

        @Override
        protected void convertHead(BaseViewHolder helper, SectionMultiEntity item) {
            helper.setText(R.id.tv_name, item.header);
            boolean checkAll=false;

            // The computed state is stored on the header, so onClick knows which way to toggle the
            // group.
            if(item instanceof UsageSection){
                checkAll=checkAllUsageSelect(((UsageSection) item).getUsageGroupId());
                ((UsageSection) item).setCheckAll(checkAll);
            }else if(item instanceof FrequencySection){
                checkAll=checkAllFrequencySelect();
                ((FrequencySection) item).setCheckAll(checkAll);
            }

            if(checkAll){
                helper.setImageResource(R.id.aiv_check, com.dratemex.mvp.R.drawable.ic_check_true);
            }else{
                helper.setImageResource(R.id.aiv_check, com.dratemex.mvp.R.drawable.ic_check_false);
            }

            // The listener is reset on every bind to capture the current item, and the tag is set
            // only at click time. Nothing is forwarded until setOnClickListener has been called.
            helper.getView(R.id.aiv_check).setOnClickListener((view) -> {
                if (mOnClickListener != null) {
                    view.setTag(item);
                    mOnClickListener.onClick(view);
                }
            });
        }

        /**
         * Returns true when no frequency exists, because nothing is unselected.
         */
        private boolean checkAllFrequencySelect() {
            List<SectionMultiEntity> data = getData();
            if (data != null) {
                for (SectionMultiEntity dataBean : data) {
                    if (dataBean.t != null && dataBean.t instanceof FrequencyModel) {
                        if (!((FrequencyModel) dataBean.t).getSelected()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Only usages whose group id matches are checked. A group with no matching usages counts
         * as fully selected.
         */
        private boolean checkAllUsageSelect(String usageGroupId) {
            List<SectionMultiEntity> data = getData();
            if (data != null) {
                for (SectionMultiEntity dataBean : data) {
                    if (dataBean.t != null && dataBean.t instanceof UsageModel) {
                        if(TextUtils.equals(((UsageModel) dataBean.t).getUsageGroupId(),usageGroupId)){
                            if (!((UsageModel) dataBean.t).getSelected()) {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }
    }
}
