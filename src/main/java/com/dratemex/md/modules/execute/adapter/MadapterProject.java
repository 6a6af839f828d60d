/*
 * Drives a two-level RecyclerView list in which type-0 rows are project entries
 * (PatientModel_Nurse_Project) and type-1 rows are single order records (DoctorAdviceModel_Nurse).
 * convert dispatches each row to the matching bind method, which maps the record's status strings
 * to labels, colours and visibility. Selection is held as flags on the project objects themselves,
 * so setSelect, getSelect and the refreshPat* methods all work through those flags. The
 * refreshPat* methods recount statuses in the selected project's advice list, store the count on
 * that project, then rebind the whole list. The find* helpers search advice lists by order id or
 * record id without touching the adapter.
 */
package com.dratemex.md.modules.execute.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.king.view.waveview.WaveView;
import com.dratemex.md.modules.execute.SignClickCallBack;
import com.dratemex.md.modules.execute.view.BatteryView;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.Drip_Nurse;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.PatientModel_Nurse_Project;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.xutils.common.util.LogUtil;

/**
 * Rows are told apart only by getItemType(), so type 0 must always be a PatientModel_Nurse_Project
 * and type 1 a DoctorAdviceModel_Nurse, or the casts in convert fail.
 */
public class MadapterProject extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * 执行业务类型，为 8 时医嘱类型显示在 tv_type_tend
     */
    int exeWorkType;

    SignClickCallBack signClickCallBack;

    public MadapterProject(List<MultiItemEntity> data, int exeWorkType) {
        super(data);
        this.exeWorkType = exeWorkType;
        // Type 0 is bound by bindPatientList and type 1 by bindPatientAdviceList; any new type
        // needs its own layout here and its own branch in convert.
        addItemType(0, R.layout.item_infusion_pat_project);
        addItemType(1, R.layout.item_infusion_advice_project);
    }

    public void setSignClickCallBack(SignClickCallBack signClickCallBack) {
        this.signClickCallBack = signClickCallBack;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return super.getRecyclerView();
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Every type other than 0 falls to the advice branch.
        if (item.getItemType() == 0) {
            bindPatientList(holder, (PatientModel_Nurse_Project) item);
        } else {
            bindPatientAdviceList(holder, (DoctorAdviceModel_Nurse) item);
        }
    }

    protected void bindPatientAdviceList(BaseViewHolder holder, DoctorAdviceModel_Nurse item) {
        LogUtil.d(item.getRecordAutoId());
        holder.setText(R.id.tv_patname, item.getInPatName());
        // A "床" suffix is added only when the bed number lacks one, so "12" shows as "12床" and
        // "12床" stays as it is.
        holder.setText(R.id.tv_bedno, (item.getBedNo().contains("床") ? item.getBedNo() : item.getBedNo() + "床"));
        holder.setText(R.id.tv_insertTime, item.getInsertTime());
        holder.setText(R.id.tv_frequencytimestr, item.getFrequencyTimesStr());
        holder.setText(R.id.tv_spec, item.getSpec());
        // The dosage text is blanked when the unit is empty, even if a dosage name is present.
        holder.setText(R.id.tv_dosage, TextUtils.isEmpty(item.getDosageUnit()) ? "" : item.getDosageName() + item.getDosageUnit());
        holder.setText(R.id.tv_quantity, TextUtils.isEmpty(item.getQuantity()) ? "" : item.getQuantity() + item.getQuantityUnit());
        // With exeWorkType 8, the long-term/temporary label goes into tv_type_tend and tv_type is
        // blanked. Otherwise the roles swap. Order type "1" maps to 长期, and any other non-empty
        // value maps to 临时.
        if (exeWorkType == 8) {
            holder.setText(R.id.tv_type_tend, TextUtils.isEmpty(item.getOrderType()) ? "" : (TextUtils.equals("1", item.getOrderType()) ? "长期" : "临时"));
            holder.setText(R.id.tv_type, "");
        } else {
            holder.setText(R.id.tv_type, TextUtils.isEmpty(item.getOrderType()) ? "" : (TextUtils.equals("1", item.getOrderType()) ? "长期" : "临时"));
            holder.setText(R.id.tv_type_tend, "");
        }

        holder.setText(R.id.tv_group, item.getGroupStr());

        // The two flags come from the group mark. group is true on ungrouped rows and on rows
        // marked "┛", and showincload is true on ungrouped rows and on rows marked "┓". A
        // three-row group marked "┓", "┃", "┛" therefore shows the header and execute label on its
        // first row and usage, frequency and time only on its last.
        boolean group = TextUtils.isEmpty(item.getGroupStr()) || TextUtils.equals(item.getGroupStr(), "┛");
        boolean showincload = TextUtils.isEmpty(item.getGroupStr()) || TextUtils.equals(item.getGroupStr(), "┓");

        // In this holder, setGone shows the view when the flag is true and removes it from layout
        // when false, while setVisible below hides without freeing space.
        holder.setGone(R.id.tv_line, group);
        holder.setGone(R.id.tv_usageName, group);
        holder.setGone(R.id.tv_frequencyName, group);
        holder.setGone(R.id.tv_insertTime, group);

        holder.setGone(R.id.tv_type, showincload && exeWorkType != 8);
        holder.setVisible(R.id.tv_type_tend, group && exeWorkType == 8);
        holder.setGone(R.id.rl_top, showincload);
        // The frequency-times line is laid out only when that text is non-empty.
        holder.setGone(R.id.tv_frequencytimestr, !TextUtils.isEmpty(item.getFrequencyTimesStr()));
        holder.setGone(R.id.tv_exec, showincload);


        holder.setText(R.id.tv_usageName, item.getUsageName());
        holder.setText(R.id.tv_frequencyName, item.getFrequencyName());
        holder.setText(R.id.tv_beizhu, "备注：" + item.getMemo());
        // The "备注：" line appears only when there is a memo.
        holder.setGone(R.id.tv_beizhu, !TextUtils.isEmpty(item.getMemo()));

        // This background is provisional. A non-empty check or dispensing flag below overrides it.
        if (TextUtils.equals(item.getExecStatus(), "35")) {
            holder.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
        } else {
            holder.itemView.setBackgroundResource(R.color.white5);
        }

        //医嘱执行状态 35已执行
        holder.setBackgroundRes(R.id.tv_exec, R.color.redtext4);
        holder.setText(R.id.tv_exec, "未执行");
        //优先显示IsChecked
        if (!TextUtils.isEmpty(item.isChecked())) {
            holder.itemView.setBackgroundResource(R.color.white5);
            //是否核对 1已核对 0未核对
            if (TextUtils.equals("1", item.isChecked())) {
                holder.setText(R.id.tv_exec, "已执行");
                holder.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
                holder.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
            } else if (TextUtils.equals("0", item.isChecked())) {
                holder.setText(R.id.tv_exec, "未执行");
            } else {
                holder.setText(R.id.tv_exec, "未执行");
            }
        }
        //领药显示DispensingStatus
        else if (!TextUtils.isEmpty(item.isDispensing())) {
            holder.itemView.setBackgroundResource(R.color.white5);
            //是否领药 1已领药 0未领药
            if (TextUtils.equals("1", item.isDispensing())) {
                holder.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
                holder.setText(R.id.tv_exec, "已执行");
                holder.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
            } else if (TextUtils.equals("0", item.isDispensing())) {
                holder.setText(R.id.tv_exec, "未执行");
            } else {
                holder.setText(R.id.tv_exec, "未执行");
            }
        } else if (!TextUtils.isEmpty(item.getExecStatus())) {
            if (TextUtils.equals(item.getExecStatus(), "35")) {
                holder.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
                holder.setText(R.id.tv_exec, "已执行");
            } else {
                holder.setText(R.id.tv_exec, "未执行");
            }
        }

        // The text colour uses any of the three done signals, independent of which one the label
        // above was taken from.
        if (TextUtils.equals("1", item.isChecked()) || TextUtils.equals("1", item.isDispensing()) || TextUtils.equals(item.getExecStatus(), "35")) {
            holder.setTextColor(R.id.tv_bedno, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_patname, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_spec, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_quantity, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_usageName, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_type, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_type_tend, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_dosage, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_group, HResUtils.getIntColor(R.color.greentext2));
            holder.setTextColor(R.id.tv_beizhu, HResUtils.getIntColor(R.color.greentext2));
        } else {
            holder.setTextColor(R.id.tv_bedno, HResUtils.getIntColor(R.color.blacktext6));
            holder.setTextColor(R.id.tv_patname, HResUtils.getIntColor(R.color.blacktext6));
            holder.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor(R.color.blacktext1));
            holder.setTextColor(R.id.tv_spec, HResUtils.getIntColor(R.color.blacktext1));
            holder.setTextColor(R.id.tv_quantity, HResUtils.getIntColor(R.color.blacktext1));
            holder.setTextColor(R.id.tv_usageName, HResUtils.getIntColor(R.color.blacktext1));
            holder.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor(R.color.blacktext1));
            holder.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.blacktext1));
            holder.setTextColor(R.id.tv_type, HResUtils.getIntColor(R.color.blacktext1));
            holder.setTextColor(R.id.tv_type_tend, HResUtils.getIntColor(R.color.blacktext1));
            holder.setTextColor(R.id.tv_dosage, HResUtils.getIntColor(R.color.blacktext1));
            holder.setTextColor(R.id.tv_group, HResUtils.getIntColor(R.color.blacktext1));
            holder.setTextColor(R.id.tv_beizhu, HResUtils.getIntColor(R.color.blacktext1));

        }

        // The suspend and status badges show only for the exact codes tested: isSuspend "1", and
        // orderStatus "50" or "55".
        holder.setGone(R.id.tv_suspend, TextUtils.equals(item.isSuspend(), "1"));
        holder.setGone(R.id.tv_stop_status, TextUtils.equals(item.getOrderStatus(), "50"));
        holder.setGone(R.id.tv_suspend_status, TextUtils.equals(item.getOrderStatus(), "55"));


    }

    /**
     * Fills a project header row with the order name, an "executed/total" counter and an expand
     * arrow that follows isExpanded().
     */
    protected void bindPatientList(BaseViewHolder holder, PatientModel_Nurse_Project item) {
        holder.setText(R.id.tv_name, item.getOrderName());
        holder.setText(R.id.tv_count, item.getExecCount() + "/" + item.getTotalCount());
        holder.setImageResource(R.id.iv_arrow, item.isExpanded() ? com.dratemex.mvp.R.drawable.ic_mvp_arrow_up : com.dratemex.mvp.R.drawable.ic_mvp_arrow_down);
        // The progress view is shown only on a project whose hasScan flag is set, which
        // setSelectAndHasScan controls.
        holder.setVisible(R.id.progress, item.getHasScan());
        // Both counts must be integer strings, or parseInt throws. Example: "3" of "5" gives an
        // orange badge with red text, while "5" of "5" gives a green badge with white text.
        if (Integer.parseInt(item.getExecCount()) < Integer.parseInt(item.getTotalCount())) {
            holder.setBackgroundRes(R.id.tv_count, com.dratemex.mvp.R.drawable.round_orange);
            holder.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.redtext3));
        } else {
            holder.setBackgroundRes(R.id.tv_count, com.dratemex.mvp.R.drawable.round_green1);
            holder.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.white));
        }
    }

    /**
     * 绑定输液进度与电量信息
     */
    void bindDripNruse(BaseViewHolder holder, Drip_Nurse item) {
        // The drip block is shown only when a bed display number exists.
        holder.setGone(R.id.rl_drip, !TextUtils.isEmpty(item.getBedShowNo()));
        BatteryView rl_power = (BatteryView) holder.getView(R.id.bv_power);
        WaveView waveView = (WaveView) holder.getView(R.id.bv_drip);
        holder.setText(R.id.tv_warninginfo, item.getWarningInfoDesc());
        holder.setText(R.id.tv_dripspeed, item.getRealitySpeed());
        // The wave animation is started before the state switch, including in the default case
        // where the view is then hidden.
        waveView.start();
        // State "3" shows a red wave at 0%, "1" a yellow wave at 10%, and "0" a level computed
        // from the amounts. Any other value hides the wave and resets it to 0%.
        switch (item.getProgressState()) {
            case "3":
                waveView.setVisibility(View.VISIBLE);
                waveView.setWaveColorResource(R.color.redtext5);
                setinfusion(mContext, waveView, 0, holder);
                break;
            case "1":
                waveView.setVisibility(View.VISIBLE);
                setinfusion(mContext, waveView, 10, holder);
                waveView.setWaveColorResource(R.color.yellowtext2);
                break;
            case "0":
                // The level is the share not yet counted in realityAmount. With a reality amount
                // of 150 and an imagined amount of 500, the level is 100 - 30 = 70. Both strings
                // must parse as floats.
                float percent = 100 - ((Float.parseFloat(item.getRealityAmount()) / Float.parseFloat(item.getImagineAmount())) * 100);
                setinfusion(mContext, waveView, percent, holder);
                waveView.setVisibility(View.VISIBLE);
                waveView.setWaveColorResource(R.color.wavecolor);
                break;
            default:
                waveView.setVisibility(View.GONE);
                waveView.setWaveColorResource(R.color.wavecolor);
                setinfusion(mContext, waveView, 0, holder);
                break;
        }


        try {
            // A negative reading is shown as full (100). Readings above 20 get powercolor and 20
            // or below get powercolor1, so 20 itself uses powercolor1.
            int power = Integer.parseInt(item.getElectricQuantity());
            if (power < 0) {
                power = 100;
            }
            if (power > 20) {
                rl_power.setColor(mContext.getResources().getColor(R.color.powercolor));
            } else {
                rl_power.setColor(mContext.getResources().getColor(R.color.powercolor1));
            }
            rl_power.setPower(power);
            holder.setText(R.id.tv_power, "" + power);
            rl_power.setVisibility(View.VISIBLE);
            holder.setGone(R.id.tv_power, false);
        } catch (Exception e) {
            e.printStackTrace();
            rl_power.setVisibility(View.GONE);
            holder.setGone(R.id.tv_power, false);
        }

    }

    /**
     * Writes the percentage label and sets the wave view's height proportionally. The view's
     * layout params must be RelativeLayout.LayoutParams for the cast to hold.
     */
    void setinfusion(Context mContext, View drip, float percent, BaseViewHolder holder) {
        // Float concatenation gives text such as "70.0%".
        holder.setText(R.id.tv_drip, percent + "%");
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) drip.getLayoutParams();
        linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The height scales linearly with percent over 48 dp. For example, 70 gives dp2px(33.6)
        // and 0 collapses the view.
        linearParams.height = HResUtils.dp2px((percent / 100) * (50 - 2));
        drip.setLayoutParams(linearParams);
    }


    /**
     * 找到所有项目下所有子项
     */
    public List<DoctorAdviceModel_Nurse> getAllSubs() {
        List<DoctorAdviceModel_Nurse> mChildItemList = new ArrayList<>();
        // Only the subItems of project rows are collected. Advice rows already present in the flat
        // list are not added again, so expanded children are not counted twice.
        Stream.of(getData()).forEach(item -> {
            if (item.getItemType() == 0) {
                mChildItemList.addAll(((PatientModel_Nurse_Project) item).getSubItems());
            }
        });
        return mChildItemList;
    }

    /**
     * Enforces a single selection: every project is cleared first, then only the tapped one takes
     * isSelect. Taps on advice rows change nothing.
     */
    public void setSelect(boolean isSelect, int position) {

        if (getItem(position).getItemType() == 0) {
            for (int j = 0; j < getData().size(); j++) {
                if (getItem(j) instanceof PatientModel_Nurse_Project) {
                    ((PatientModel_Nurse_Project) getItem(j)).setSelected(false);
                }
            }
            ((PatientModel_Nurse_Project) getItem(position)).setSelected(isSelect);
            // The whole list is redrawn, because the previously selected row may be anywhere.
            notifyDataSetChanged();
        }
    }

    public int getSelectIndex() {
        // The counter is overwritten with each index the filter visits, and findFirst stops at the
        // first match, so it ends holding the matched index.
        AtomicInteger atomicInteger = new AtomicInteger(0);
        Optional<MultiItemEntity> selectOptional = Stream.of(getData()).filterIndexed((index, item) -> {
            atomicInteger.set(index);
            return item instanceof PatientModel_Nurse && ((PatientModel_Nurse) item).getSelected();
        }).findFirst();
        // The method returns 0 both when nothing is selected and when row 0 is the selected one.
        if (selectOptional == null || selectOptional.isEmpty()) {
            return 0;
        } else {
            return atomicInteger.get();
        }
    }

    /**
     * Works like setSelect but moves the hasScan flag along with the selection, so at most one
     * project shows its progress view afterwards.
     */
    public void setSelectAndHasScan(boolean isSelect, int position) {
        if (getItem(position).getItemType() == 0) {
            for (int j = 0; j < getData().size(); j++) {
                if (getItem(j) instanceof PatientModel_Nurse_Project) {
                    ((PatientModel_Nurse_Project) getItem(j)).setSelected(false);
                    ((PatientModel_Nurse_Project) getItem(j)).setHasScan(false);
                }
            }
            ((PatientModel_Nurse_Project) getItem(position)).setSelected(isSelect);
            ((PatientModel_Nurse_Project) getItem(position)).setHasScan(isSelect);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first selected project, or null when there is none. After setSelect, at most one
     * project is selected.
     */
    public PatientModel_Nurse_Project getSelect() {
        Optional<MultiItemEntity> selectOptional = Stream.of(getData()).filter(
                item -> item instanceof PatientModel_Nurse_Project && ((PatientModel_Nurse_Project) item).getSelected()
        ).findFirst();
        if (selectOptional == null || selectOptional.isEmpty()) {
            return null;
        } else {
            return (PatientModel_Nurse_Project) selectOptional.get();
        }

    }

    /**
     * Returns the first project flagged as scanned, or null when there is none.
     */
    public PatientModel_Nurse_Project getHasScan() {
        Optional<MultiItemEntity> selectOptional = Stream.of(getData()).filter(
                item -> item instanceof PatientModel_Nurse_Project && ((PatientModel_Nurse_Project) item).getHasScan()
        ).findFirst();
        if (selectOptional == null || selectOptional.isEmpty()) {
            return null;
        } else {
            return (PatientModel_Nurse_Project) selectOptional.get();
        }

    }

    /**
     * Acts only on project rows, and does not notify the adapter itself.
     */
    public void removeSubs(int position) {
        if (getItem(position).getItemType() == 0) {
            // 从后往前删除，避免删除后下标移位漏删
            for (int j = ((PatientModel_Nurse_Project) getItem(position)).getSubItems().size() - 1; j >= 0; j--) {
                ((PatientModel_Nurse_Project) getItem(position)).removeSubItem(j);
            }
        }
    }

    /**
     * Counts distinct record ids with exec status "35" in the selected project and stores that
     * count as its executed count. Example: records A, A and B, all "35", give 2. It reads
     * getSelect() directly, so a project must be selected first.
     */
    public void refreshPatExeStatus() {
        PatientModel_Nurse_Project patientModel = getSelect();
        int index = getData().indexOf(patientModel);
        long execCount = Stream.of(patientModel.getAdviceList()).filter(it -> TextUtils.equals(it.getExecStatus(), "35"))
                .groupBy(x -> x.getRecordAutoId())
                .count();
        ((PatientModel_Nurse_Project) getData().get(index)).setOrderExecCount(execCount + "");
        // Re-posting the same list makes the adapter rebind every row, so the new count appears in
        // the header.
        setNewData(getData());
    }

    /**
     * Returns the order main id of the first advice whose record id equals planId. If none
     * matches, the annimon Optional.get throws, so planId must belong to this project.
     */
    public String getOrderMainIdByPlanId(PatientModel_Nurse_Project patientModel_nurse_project, String planId)

    {
        return Stream.of(patientModel_nurse_project.getAdviceList()).filter(it -> TextUtils.equals(it.getRecordAutoId(), planId))
                .findFirst().get().getOrderMainId();

    }

    /**
     * Works like refreshPatExeStatus but counts distinct record ids whose check flag is "1", and
     * stores the result as the checked count.
     */
    public void refreshPatChecked() {
        PatientModel_Nurse_Project patientModel = getSelect();
        int index = getData().indexOf(patientModel);
        long execCount = Stream.of(patientModel.getAdviceList()).filter(it -> TextUtils.equals(it.isChecked(), "1"))
                .groupBy(x -> x.getRecordAutoId())
                .count();
        ((PatientModel_Nurse_Project) getData().get(index)).setCheckedCount(execCount + "");
        setNewData(getData());
    }

    /**
     * Counts distinct record ids whose dispensing flag is "1", and stores the result as the
     * dispensed count.
     */
    public void refreshPatDispensed() {
        PatientModel_Nurse_Project patientModel = getSelect();
        int index = getData().indexOf(patientModel);
        long execCount = Stream.of(patientModel.getAdviceList()).filter(it -> TextUtils.equals(it.isDispensing(), "1"))
                .groupBy(x -> x.getRecordAutoId())
                .count();
        ((PatientModel_Nurse_Project) getData().get(index)).setDispensingedCount(execCount + "");
        setNewData(getData());
    }


    /**
     * Groups by order main id rather than record id, so two executed records of the same order
     * count once. It calls equals on the status, so every advice must have a non-null exec status.
     */
    public void refreshPatExeStatustimes() {
        PatientModel_Nurse_Project patientModel = getSelect();
        int index = getData().indexOf(patientModel);
        long execCount = Stream.of(patientModel.getAdviceList()).filter(it -> it.getExecStatus().equals("35"))
                .groupBy(x -> x.getOrderMainId())
                .count();
        ((PatientModel_Nurse_Project) getData().get(index)).setOrderExecCount(execCount + "");
        setNewData(getData());
    }

    /**
     * Sums the per-record exec times instead of counting records. Execution times of 2, 1 and 0
     * store "3".
     */
    public void refreshPatExetimes() {
        PatientModel_Nurse_Project patientModel = getSelect();
        int index = getData().indexOf(patientModel);
        int execCount = Stream.of(patientModel.getAdviceList()).mapToInt(it -> it.getExecTimes()).sum();
        ((PatientModel_Nurse_Project) getData().get(index)).setOrderExecCount(execCount + "");
        setNewData(getData());
    }


    /**
     * Each model is located by equals in the current data and replaces that row. Models not in the
     * list are skipped silently.
     */
    public void refreshDoctorAdvice(DoctorAdviceModel_Nurse... model) {
        Stream.of(model).forEach(item -> {
            int index = getData().indexOf(item);
            if (index == -1) return;
            setData(index, item);
        });
    }


    /**
     * Prefers the expanded subItems and falls back to the full advice list. It returns null only
     * when both are null, and otherwise returns a possibly empty list of records sharing the given
     * order main id.
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModel(PatientModel_Nurse_Project patient, String key) {
        List<DoctorAdviceModel_Nurse> allAdvice = patient.getSubItems();
        if (allAdvice == null) {
            allAdvice = patient.getAdviceList();
        }
        if (allAdvice == null) return null;
        return Stream.of(allAdvice).filter(it -> {
            return TextUtils.equals(key, it.getOrderMainId());
        }).toList();

    }

    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModelByList(List<MultiItemEntity> dataSet, String key) {
        // Every element of dataSet is cast to PatientModel_Nurse_Project, so the list passed in
        // must contain only project rows.
        List<DoctorAdviceModel_Nurse> allAdvice = Stream.of(dataSet).flatMap(it -> Stream.of(((PatientModel_Nurse_Project) it).getAdviceList())).collect(Collectors.toList());
        if (allAdvice == null) return null;
        return Stream.of(allAdvice).filter(it -> {
            return TextUtils.equals(key, it.getOrderMainId());
        }).toList();

    }

    /**
     * Same flattening as findDoctorAdviceModelByList, but matches on record id, which returns the
     * records with that record id.
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModelByAutoId(List<MultiItemEntity> dataSet, String key) {
        List<DoctorAdviceModel_Nurse> allAdvice = Stream.of(dataSet).flatMap(it -> Stream.of(((PatientModel_Nurse_Project) it).getAdviceList())).collect(Collectors.toList());
        if (allAdvice == null) return null;
        return Stream.of(allAdvice).filter(it -> {
            return TextUtils.equals(key, it.getRecordAutoId());
        }).toList();

    }

    /**
     * A patient can own several projects, so every project carrying that inpatient id is marked
     * with sign "1", not just the first.
     */
    public void setSignPatData(String patInHosId) {
        // 标记该病人的所有项目
        Stream.of(getData()).forEach(x -> {
            if (x instanceof PatientModel_Nurse_Project) {
                PatientModel_Nurse_Project is = (PatientModel_Nurse_Project) x;
                if (TextUtils.equals(is.getPatInHosId(), patInHosId)) {
                    is.setSign("1");
                }
            }
        });
        // Rows are not rebound when their flags change, so this full redraw is what makes the new
        // sign state appear.
        notifyDataSetChanged();
    }
}
