/*
 * Drives the skin-test execution list, where patient rows (type 0) can be expanded to show their
 * advice rows (type 1). Selection, scan state and scan results are stored as flags on the patient
 * models. The setSelect family clears those flags on every patient and sets them on one, then
 * redraws. getSelect and getHasScan read the flags back, and refreshPatExeStatus and the find
 * methods work from the selected patient or from given patients.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.span.TextSpan;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 皮试执行 列表适配器
 */
public class SkinTestAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public SkinTestAdapter(List<MultiItemEntity> data) {
        super(data);
        // View type 0 is a patient header; view type 1 is one skin-test advice under it.
        addItemType(0, R.layout.item_infusion_pat);
        addItemType(1, R.layout.item_skin_test_advice);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return super.getRecyclerView();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Any type other than 0 is cast to an advice model, so only the two registered types may
        // be in the data.
        switch (item.getItemType()) {
            case 0:
                PatientModel_Nurse patient = (PatientModel_Nurse) item;
                bindPatientList(helper, patient);
                break;
            default:
                DoctorAdviceModel_Nurse advice = (DoctorAdviceModel_Nurse) item;
                bindPatientAdviceList(helper, advice);
                break;
        }

    }

    protected void bindPatientAdviceList(BaseViewHolder holder, final DoctorAdviceModel_Nurse item) {
        holder.setText(R.id.tv_orderName, item.getOrderName());
        holder.setText(R.id.tvBabyName, "[" + item.getBabyName() + "]");
        // The library's setGone takes a visibility flag: true shows the view and false removes it.
        // The baby tag therefore appears only when a baby name exists.
        holder.setGone(R.id.tvBabyName, !TextUtils.isEmpty(item.getBabyName()));
        holder.setText(R.id.tv_exectime, item.getSignDateTime()); // 执行时间
        holder.setText(R.id.tv_execnurse, item.getSignNurseName()); // 执行护士
        holder.setText(R.id.tv_opertime, item.getOperateDateTime()); // 操作时间
        holder.setText(R.id.tv_opernurse, item.getOperNurseName()); // 操作护士
        // 皮试时长
        holder.setText(R.id.tv_skintesttime, TextUtils.isEmpty(item.getSkinTestTimes()) ? "" : "用时:" + item.getSkinTestTimes() + (TextUtils.equals(item.getSkinTestTimesUnit(), "h") ? "小时" : "分钟"));
        holder.setText(R.id.tv_skintestresult, item.getSkinTestResultName()); // 皮试结果
        // Each section (signing nurse, skin-test operation, execution) is shown only when its
        // value is non-empty, so rows that are not yet done collapse.
        holder.setGone(R.id.tv_execnurse, !TextUtils.isEmpty(item.getSignNurseName())); // 隐藏显示
        holder.setGone(R.id.rl_skintext, !TextUtils.isEmpty(item.getOperateDateTime())); // 隐藏显示
        holder.setGone(R.id.rl_exec, !TextUtils.isEmpty(item.getSignDateTime())); // 隐藏显示

        // Result codes "-1", "0" and "1" are shown in green; any other code, null included, is
        // shown in red.
        if (Arrays.asList("-1", "0", "1").contains(item.getSkinTestResult())) {
            holder.setTextColor(R.id.tv_skintestresult, HResUtils.getIntColor(R.color.greentext));
        } else {
            holder.setTextColor(R.id.tv_skintestresult, HResUtils.getIntColor(R.color.redtext2));
        }

        holder.setText(R.id.tv_group, item.getGroupStr());
        // A group string of "┛" marks the last advice of a group.
        boolean right = TextUtils.equals(item.getGroupStr(), "┛");
        // 只在组的最后一项或未分组项显示执行状态
        if (right || TextUtils.isEmpty(item.getGroupStr())) {
            holder.setVisible(R.id.tv_exec, true);

        } else {
            holder.setGone(R.id.tv_exec, false);
        }

        // 已执行
        if (TextUtils.equals(item.getExecStatus(), "1")) {
            // Executed rows use a selector background and a green status badge; unexecuted rows
            // use a plain white background and a red badge.
            holder.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
            holder.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
        } else { // 未执行
            holder.itemView.setBackgroundResource(R.color.white5);
            holder.setBackgroundRes(R.id.tv_exec, R.color.redtext4);
        }

        // 药品项状态 1已执行
        if (TextUtils.equals(item.getExecStatus(), "1")) {
            holder.setText(R.id.tv_exec, "已执行");
            if (TextUtils.equals("1", item.isCharge())) {
                holder.setText(R.id.tv_exec, "计费成功");
            } else if (TextUtils.equals("2", item.isCharge())) {
                holder.setText(R.id.tv_exec, "计费失败");
                holder.setBackgroundRes(R.id.tv_exec, R.color.redtext4);
            } else {
                holder.setText(R.id.tv_exec, "已执行");
            }
        }
        else {
            holder.setText(R.id.tv_exec, "未执行");
        }

        holder.setText(R.id.tv_beizhu, "备注：" + item.getMemo());
        // The memo line is removed when the memo is empty, so "备注：null" is never shown for a
        // missing memo.
        holder.setGone(R.id.tv_beizhu, !TextUtils.isEmpty(item.getMemo()));

    }

    protected void bindPatientList(BaseViewHolder holder, PatientModel_Nurse patient) {
        // 默认隐藏婴儿名
        holder.setGone(R.id.tv_babyName, false);

        // 扫码的时候处理
        if (patient.getScanCodeResult() != null) {
            ScanCodeResultModel scanCodeResultModel = patient.getScanCodeResult();
            boolean hasScan = patient.getHasScan();

            // The baby name is shown only when the patient has a scan result, is flagged as
            // scanned, and the scan was a baby code ("1").
            if (hasScan) {
                if (TextUtils.equals(scanCodeResultModel.isBabyCode(), "1")) {
                    holder.setText(R.id.tv_babyName, scanCodeResultModel.getBabyName());
                    holder.setGone(R.id.tv_babyName, true);


                }
            }

        }


        holder.setText(R.id.tv_name, patient.getPatName());
        holder.setText(R.id.tv_bedno, patient.getBedNo());
        holder.setText(R.id.tv_sex, patient.getSexName());
        holder.setText(R.id.tv_age, patient.getAgeName());
        holder.setText(R.id.tv_inday, patient.getInHosDay());
        holder.setText(R.id.tv_diag, patient.getMainDiagName());
        holder.setText(R.id.tv_patcode, patient.getPatInHosCode());
        // Shows executed over total, e.g. "1/3".
        holder.setText(R.id.tv_count, patient.getExecCount() + "/" + patient.getTotalCount());

        // The arrow points up while the patient row is expanded and down while it is collapsed.
        holder.setImageResource(R.id.iv_arrow, patient.isExpanded() ? com.dratemex.mvp.R.drawable.ic_arrow_up_black : com.dratemex.mvp.R.drawable.ic_arrow_down_black);

        // 扫码后显示进度条
        holder.setVisible(R.id.progress, patient.getHasScan());


        // 执行量
        if (Integer.parseInt(patient.getExecCount()) < Integer.parseInt(patient.getTotalCount())) {
            // Reached when the parsed executed count is below the total, e.g. 1/3 gives orange;
            // 3/3 or higher gives green with white text. Both counts must be integer strings, or
            // parseInt throws.
            holder.setBackgroundRes(R.id.tv_count, com.dratemex.mvp.R.drawable.round_orange);
            holder.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.redtext3));
        } else {
            holder.setBackgroundRes(R.id.tv_count, com.dratemex.mvp.R.drawable.round_green1);
            holder.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.white));
        }


    }

    /**
     * Empty or null input gives an empty span. Otherwise a TextSpan of the given type covers the
     * whole string, and EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at
     * either end.
     */
    SpannableString getSpanStr(String value, int type) {
        if (TextUtils.isEmpty(value)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(value);
        TextSpan textSpan = new TextSpan(mContext, type, value);
        spannableString.setSpan(textSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 获取所有二级菜单
     */
    public List<DoctorAdviceModel_Nurse> getAllSubs() {
        // Only patient rows add their children; advice rows already in the list are not added
        // again. Results follow list order.
        List<DoctorAdviceModel_Nurse> allSubs = new ArrayList<>();
        Stream.of(getData())
                .forEach(item -> {
                    if (item.getItemType() == 0) {
                        allSubs.addAll(((PatientModel_Nurse) item).getSubItems());
                    }
                });
        return allSubs;
    }


    /**
     * 收起所有
     */
    public void collapseAll() {
        // Walks from the last adapter position down to the first data position, shifted by the
        // header count, so collapsing a later row cannot move earlier rows not yet visited. For
        // example, with 2 headers and 5 items it visits 6 down to 2.
        for (int i = mData.size() - 1 + getHeaderLayoutCount(); i >= getHeaderLayoutCount(); i--) {
            collapse(i, false, false);
        }
    }


    public void setSelect(boolean select, int position) {
        // Acts only when the position is a patient row; the loop clears every patient, so at most
        // one stays selected. Indexes are data indexes, without the header offset.
        if (getItem(position).getItemType() == 0) {
            // 先将所有位置项取消选中
            for (int i = 0; i < getData().size(); i++) {
                if (getItem(i) instanceof PatientModel_Nurse)
                    ((PatientModel_Nurse) getItem(i)).setSelected(false);
            }
            ((PatientModel_Nurse) getItem(position)).setSelected(select);
            notifyDataSetChanged();
        }

    }


    public void setSelectAndHasScan(boolean select, int position) {
        // Same as setSelect, but the scan flag mirrors the selection, so at most one patient
        // counts as scanned.
        if (getItem(position).getItemType() == 0) {
            // 先将所有位置项取消选中
            for (int i = 0; i < getData().size(); i++) {
                if (getItem(i) instanceof PatientModel_Nurse) {
                    ((PatientModel_Nurse) getItem(i)).setSelected(false);
                    ((PatientModel_Nurse) getItem(i)).setHasScan(false);

                }
            }
            ((PatientModel_Nurse) getItem(position)).setSelected(select);
            ((PatientModel_Nurse) getItem(position)).setHasScan(select);
            notifyDataSetChanged();
        }

    }

    public void setSelectAndHasScanAndScanCodeResult(ScanCodeResultModel scanCodeResultModel, int position) {
        // Every other patient gets a new empty scan result, not null, so bindPatientList still
        // enters its scan branch but shows no baby name because the scan flag is false. The target
        // is always selected and scanned.
        if (getItem(position).getItemType() == 0) {
            // 先将所有位置项取消选中
            for (int i = 0; i < getData().size(); i++) {
                if (getItem(i) instanceof PatientModel_Nurse) {
                    ((PatientModel_Nurse) getItem(i)).setSelected(false);
                    ((PatientModel_Nurse) getItem(i)).setHasScan(false);
                    ((PatientModel_Nurse) getItem(i)).setScanCodeResult(new ScanCodeResultModel());

                }
            }
            ((PatientModel_Nurse) getItem(position)).setSelected(true);
            ((PatientModel_Nurse) getItem(position)).setHasScan(true);
            ((PatientModel_Nurse) getItem(position)).setScanCodeResult(scanCodeResultModel);
            notifyDataSetChanged();
        }

    }

    public PatientModel_Nurse getSelect() {
        // Returns the first patient whose selected flag is set, or null when none is; the
        // setSelect methods keep this to at most one.
        Optional<MultiItemEntity> first = Stream.of(getData())
                .filter(item -> item instanceof PatientModel_Nurse)
                .filter(item -> ((PatientModel_Nurse) item).getSelected())
                .findFirst();
        return first == null || first.isEmpty() ? null :
                (PatientModel_Nurse) first.get();
    }


    public PatientModel_Nurse getHasScan() {
        // Same lookup as getSelect, but on the scan flag.
        Optional<MultiItemEntity> first = Stream.of(getData())
                .filter(item -> item instanceof PatientModel_Nurse)
                .filter(item -> ((PatientModel_Nurse) item).getHasScan())
                .findFirst();
        return first == null || first.isEmpty() ? null :
                (PatientModel_Nurse) first.get();
    }

    /**
     * 清除患者下所有的医嘱子项
     *
     * @param postion
     */
    public void removeSubs(int postion) {
        // Works only for patient rows; advice rows at the position are ignored.
        if (getItem(postion).getItemType() == 0) {
            // 从后往前删除，避免索引移位漏删
            for (int i = ((PatientModel_Nurse) getItem(postion)).getSubItems().size() - 1; i >= 0; i--) {
                ((PatientModel_Nurse) getItem(postion)).removeSubItem(i);

            }
        }
    }


    /**
     * 刷新患者的执行状态
     */
    public void refreshPatExeStatus() {
        // Needs a selected patient; the next lines use both selectPat and its index in the data.
        PatientModel_Nurse selectPat = getSelect();
        int selectIndex = getData().indexOf(selectPat);// 当前选择项索引
        // 查询所有已执行医嘱并按组计数
        long execCount = Stream.of(selectPat.getAdviceList())
                .filter(advModel -> advModel.getExecStatus().equals("1"))
                .groupBy(value -> value.getOrderMainId())
                .count();
        // 刷新执行量状态
        ((PatientModel_Nurse) getData().get(selectIndex)).setOrderExecCount(execCount + "");
        // Replaces the data with the same list so that every row is rebound with the new count.
        setNewData(getData());
    }

    /**
     * 刷新一些医嘱项  当执行项执行之后
     */
    public void refreshDoctorAdvice(DoctorAdviceModel_Nurse... advModel) {

        // Each advice is written back to the index where it is found by equals, so it must already
        // be in the list.
        Stream.of(advModel)
                .forEach(value -> {
                    setData(getData().indexOf(value), value);
                });
    }

    /**
     * 支持多选
     *
     * @param orderMainId 通过id查询多选医嘱项 查找组
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModel(PatientModel_Nurse patientModel_nurse, String orderMainId) {
        // Prefers the expanded children and falls back to the full advice list. It returns null
        // only when both are null, and otherwise returns every advice sharing the group id; a null
        // id matches advices whose id is also null.
        List<DoctorAdviceModel_Nurse> advList = patientModel_nurse.getSubItems();
        if (advList == null) {
            advList = patientModel_nurse.getAdviceList();
        }
        if (advList == null) {
            return null;
        }
        return Stream.of(advList)
                .filter(value -> TextUtils.equals(orderMainId, value.getOrderMainId()))
                .toList();
    }

    /**
     * 支持多选
     *
     * @param patients    所有患者
     * @param orderMainId 通过id查询多选医嘱项 查找组
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModelByList(List<MultiItemEntity> patients, String orderMainId) {
        // Every entry is cast to a patient, so the list passed in must hold only patient models.
        // Their advice lists are joined into one list and then filtered by group id.
        List<DoctorAdviceModel_Nurse> advList = Stream.of(patients)
                .flatMap(entity ->
                        Stream.of(((PatientModel_Nurse) entity)
                                .getAdviceList()))
                .collect(Collectors.toList());
        if (advList == null) {
            return null;
        }
        return Stream.of(advList)
                .filter(value -> TextUtils.equals(orderMainId, value.getOrderMainId()))
                .toList();
    }


}
