/*
 * Binds one medical order to a row of a BaseQuickAdapter list. convert hands each row to
 * bindDocadvice, which builds the name, dose, price and flag texts and toggles views by order type
 * and by whether the cached patient is an inpatient. It then picks one status color: setColor
 * applies it to the plain text views and setAdviceColor to the name as spans. The orderType field
 * is shared by every row. GlobalVar.mCachePatient is read on each bind, so it must be set before
 * rows are drawn.
 */
package com.dratemex.md.modules.patient.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.DoctorAdviceModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.lang.HStrUtils;

import java.util.List;

public class DoctorAdviceAdapter extends BaseQuickAdapter<DoctorAdviceModel, BaseViewHolder> {
    private boolean isLoadMoreEnable;//加载更多

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        isLoadMoreEnable = loadMoreEnable;
    }

    /**
     * Shared by all rows. The value "1" picks one ll_long_end/ll_short_end arrangement and, for
     * inpatients, enables the tv_doctoradvice_chaozhuan column. A change takes effect only when
     * rows bind again.
     */
    private String orderType;

    public DoctorAdviceAdapter(String orderType, List<DoctorAdviceModel> data) {
        super(R.layout.item_doctor_advice_nhis, data);
        this.orderType = orderType;
    }

    /**
     * Returns "" instead of null. bindDocadvice reads the field directly, where a null value
     * simply fails the "1" comparison.
     */
    public String getOrderType() {
        return orderType == null ? "" : orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    protected void convert(BaseViewHolder holder, DoctorAdviceModel bean) {
        // bindDocadvice is public, so callers holding their own holder can drive the same binding.
        bindDocadvice(holder,bean);
    }

    /**
     * Every view state is set in both branches on each call because holders are recycled and would
     * otherwise keep values from an earlier order. The name text set here is later replaced by a
     * colored span version in setAdviceColor.
     */
    public void bindDocadvice(BaseViewHolder holder,DoctorAdviceModel bean) {
        holder.setVisible(R.id.ll_doctordvice, true);
        String doseText = "";
        // With orderType "1", ll_long_end gets true and ll_short_end gets false. Any other value,
        // including null, reverses the two flags.
        if (TextUtils.equals(orderType, "1")) {
            holder.setGone(R.id.ll_long_end,true);
            holder.setGone(R.id.ll_short_end,false);
        } else {
            holder.setGone(R.id.ll_long_end,false);
            holder.setGone(R.id.ll_short_end,true);
        }
        // The background follows the model's isSeletType flag, so the selection look comes from
        // the data, not from the view.
        if (bean.isSeletType()) {
            holder.setBackgroundRes(R.id.ll_doctordvice, R.color.backgroudgray2);
        } else {
            holder.setBackgroundRes(R.id.ll_doctordvice, R.drawable.buttonclick_selectorwhirte1);
        }
        String groupStr = bean.getGroupStr();
        String apiCodePart = bean.getMemo();
        // The spec is shown only inside the memo part, so an empty memo drops the spec too.
        // Example: memo "A" and spec "10mg" give " 备:A(10mg)".
        String specPart = !TextUtils.isEmpty(bean.getSpec()) ? "(" + bean.getSpec() + ")" : "";
        String memoPart = !TextUtils.isEmpty(apiCodePart) ? " 备:" + apiCodePart + specPart : "";
        String nameText = bean.getOrderName() + memoPart;
        String cross = bean.getFlagCross();
        // The "[跨]" prefix is exactly three characters. setAdviceColor recolors characters 0 to 3
        // on the same flag, so the prefix and that range must change together.
        if (TextUtils.equals(cross,"1")){
            nameText = "[跨]" + nameText;
        }
        // The skin test result is appended last, inside parentheses, so when present the name
        // always ends with ")". setAdviceColor counts back from the end on that basis.
        if (!TextUtils.isEmpty(bean.getSkinTestResult())) {
            nameText = nameText + "(" + bean.getSkinTestResult() + ")";
        }
        holder.setText(R.id.tv_doctoradvice_advicename, nameText);
        holder.setText(R.id.tv_doctoradvice_date, bean.getInsertShortTime());

        holder.setText(R.id.tv_doctoradvice_doc, bean.getStopDocName());
        holder.setText(R.id.tv_doctoradvice_chaodan, bean.getBillDocName());
        holder.setText(R.id.tv_doctoradvice_chaozhuan, bean.getBillNurseName());
        holder.setText(R.id.tv_doctoradvice_nurse, bean.getStopNurseName());
        holder.setText(R.id.tv_doctoradvice_zhixingshijian, bean.getCopySignTime());
        holder.setText(R.id.tv_doctoradvice_zhixingren, bean.getNurseSignName());

        holder.setText(R.id.tv_drugSpeed, bean.getSpeedText());
        // The speed flag is true only when the speed text is non-empty and the group string has
        // neither ┃ nor ┓. groupStr must be non-null here and in the group handling below.
        holder.setGone(R.id.tv_drugSpeed, !TextUtils.isEmpty(bean.getSpeedText()) && !groupStr.contains("┃") && !groupStr.contains("┓"));
        // With isMz "0", the stop-time views stay visible and the chaozhuan column follows
        // orderType. Any other value hides all three.
        if (TextUtils.equals("0", GlobalVar.mCachePatient.getIsMz())) {//住院
            if (TextUtils.equals(orderType, "1")) {
                holder.setVisible(R.id.tv_doctoradvice_chaozhuan, true);
            } else {
                holder.setVisible(R.id.tv_doctoradvice_chaozhuan, false);
            }
            holder.setVisible(R.id.tv_doctoradvice_tingzhishijian, true);
            holder.setVisible(R.id.ll_stop_time, true);
        } else { // 门诊
            holder.setVisible(R.id.tv_doctoradvice_chaozhuan, false);
            holder.setVisible(R.id.tv_doctoradvice_tingzhishijian, false);
            holder.setVisible(R.id.ll_stop_time, false);
        }
        // The flags are built first so they can be joined after the dose and price text.
        StringBuilder properties = getProperties(bean);
        // 剂量
        if (!HStrUtils.isEmpty(bean.getDose())) {
            // Zero, a negative or a non-numeric dose gives no dose text. The unit follows with no
            // space, e.g. dose "0.5" and unit "g" give "0.5g".
            try {
                doseText = Double.parseDouble(bean.getDose()) > 0 ? bean.getDose() + bean.getDoseUnit() : "";
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        // 价格和数量：价格*数量
        if (!TextUtils.isEmpty(bean.getPrice()))
            doseText = doseText + "  ￥" + bean.getPrice() + "*" + bean.getQuantity();

        // The flags go on a second line when there is dose or price text, e.g. "0.5g
        // ￥12.3*2\n嘱托,紧急". Otherwise the flags become the whole text.
        if (!TextUtils.isEmpty(doseText)) {
            if (!TextUtils.isEmpty(properties)) {
                doseText = doseText + "\n" + properties;
            }
        } else if (!TextUtils.isEmpty(properties)) {
            doseText = properties.toString();
        }
        holder.setText(R.id.tv_doctoradvice_use, doseText);
        // Visibility depends on price, quantity and the built text. The view is hidden only when
        // all three are empty.
        holder.setVisible(R.id.tv_doctoradvice_use, !(TextUtils.isEmpty(bean.getPrice()) && TextUtils.isEmpty(bean.getQuantity()) && TextUtils.isEmpty(doseText)));
        try {
            String babyId = bean.getBabyId();
            // Rows whose babyId is neither empty nor "-1" are drawn in monospace. Any exception
            // from this check is only logged.
            if (!TextUtils.isEmpty(bean.getBabyId()) && !babyId.equals("-1")) {
                setTypeface(holder, Typeface.MONOSPACE);
            } else {
                setTypeface(holder, Typeface.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // orderStatus must hold an integer string. Its value selects both the stop-time text and
        // the color below.
        int status = Integer.parseInt(bean.getOrderStatus());
        // Only stopped orders (5) show a stop time. Every other status clears the text, so a
        // recycled row never keeps an old time.
        if (status == 5) {//	已停止
            holder.setText(R.id.tv_doctoradvice_tingzhishijian, bean.getStopTime());
        } else {
            holder.setText(R.id.tv_doctoradvice_tingzhishijian, "");
        }

        // Each status maps to its own color resource. Status 55 uses docadvicenhis6, and any
        // unlisted status falls back to the status 0 color. setColor and setAdviceColor always
        // receive the same color.
        if (status == 0) {//已发送
            setColor(holder, R.color.docadvicenhis0);
            setAdviceColor(holder, R.color.docadvicenhis0, bean, nameText);
        } else if (status == 1) {//已执行
            setColor(holder, R.color.docadvicenhis1);
            setAdviceColor(holder, R.color.docadvicenhis1, bean, nameText);
        } else if (status == 2) {//	拒绝执行
            setColor(holder, R.color.docadvicenhis2);
            setAdviceColor(holder, R.color.docadvicenhis2, bean, nameText);
        } else if (status == 3) {//未执行
            setColor(holder, R.color.docadvicenhis3);
            setAdviceColor(holder, R.color.docadvicenhis3, bean, nameText);
        } else if (status == 4) {//	皮试不合格
            setColor(holder, R.color.docadvicenhis4);
            setAdviceColor(holder, R.color.docadvicenhis4, bean, nameText);
        } else if (status == 5) {//	已停止
            setColor(holder, R.color.docadvicenhis5);
            setAdviceColor(holder, R.color.docadvicenhis5, bean, nameText);
        } else if (status == 55) {//	已作废
            setColor(holder, R.color.docadvicenhis6);
            setAdviceColor(holder, R.color.docadvicenhis6, bean, nameText);
        } else {
            setColor(holder, R.color.docadvicenhis0);
            setAdviceColor(holder, R.color.docadvicenhis0, bean, nameText);
        }

        holder.setText(R.id.tv_doctoradvice_groupstr, groupStr);
        // Rows with ┃ or ┓ hide the bottom line and keep the raw group string. A ┛ row shows its
        // mark, then ". ", then usage and frequency. An unmarked row shows only usage and
        // frequency. Both of these last two show the line.
        if (groupStr.contains("┃")) {
            holder.setVisible(R.id.bottom_line, false);
        } else if (groupStr.contains("┓")) {
            holder.setVisible(R.id.bottom_line, false);
        } else if (groupStr.contains("┛")) {
            holder.setText(R.id.tv_doctoradvice_groupstr, bean.getGroupStr() + ". " + bean.getUsageName() + " " + bean.getFrequencyName());
            holder.setVisible(R.id.bottom_line, true);
        } else {
            holder.setText(R.id.tv_doctoradvice_groupstr, bean.getUsageName() + " " + bean.getFrequencyName());
            holder.setVisible(R.id.bottom_line, true);
        }
    }

    /**
     * Rebuilds the name as a SpannableString in three steps: the whole text in the status color,
     * then the trailing skin test marks in redtext2, then the cross prefix in bluetext1. Later
     * spans win where ranges overlap, so the order of the setSpan calls matters. nameText must be
     * the exact string built in bindDocadvice.
     */
    void setAdviceColor(BaseViewHolder holder, int res, DoctorAdviceModel bean, String nameText) {
        SpannableString spannableString = new SpannableString(nameText);
        if (!TextUtils.isEmpty(bean.getSkinTestResult())) {
            // The red span covers only the plus signs before the closing parenthesis. Example:
            // "Drug(+)" has length 7, so 5 to 6 colors the "+". For "++" the range is length-3 to
            // length-1, and for "+++" it is length-4 to length-1. Any other result stays fully in
            // the status color.
            if (TextUtils.equals(bean.getSkinTestResult(), "+")) {
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(res)), 0, nameText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.redtext2)), nameText.length() - 2, nameText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (TextUtils.equals(bean.getSkinTestResult(), "++")) {
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(res)), 0, nameText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.redtext2)), nameText.length() - 3, nameText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (TextUtils.equals(bean.getSkinTestResult(), "+++")) {
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(res)), 0, nameText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.redtext2)), nameText.length() - 4, nameText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(res)), 0, nameText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(res)), 0, nameText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Colors characters 0 to 3, which is exactly the "[跨]" prefix added in bindDocadvice for
        // the same flag.
        if (TextUtils.equals(bean.getFlagCross(),"1")){
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bluetext1)), 0,3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.tv_doctoradvice_advicename, spannableString);
    }

    /**
     * Applies one color to every plain text view of the row. The advice name is left out because
     * setAdviceColor colors it with spans.
     */
    void setColor(BaseViewHolder holder, int res) {
        holder.setTextColor(R.id.tv_doctoradvice_date, mContext.getResources().getColor(res));
        holder.setTextColor(R.id.tv_drugSpeed, mContext.getResources().getColor(res));
        holder.setTextColor(R.id.tv_doctoradvice_use, mContext.getResources().getColor(res));

        holder.setTextColor(R.id.tv_doctoradvice_doc, mContext.getResources().getColor(res));
        holder.setTextColor(R.id.tv_doctoradvice_groupstr, mContext.getResources().getColor(res));
        holder.setTextColor(R.id.tv_doctoradvice_chaodan, mContext.getResources().getColor(res));
        holder.setTextColor(R.id.tv_doctoradvice_tingzhishijian, mContext.getResources().getColor(res));

        holder.setTextColor(R.id.tv_doctoradvice_chaozhuan, mContext.getResources().getColor(res));
        holder.setTextColor(R.id.tv_doctoradvice_nurse, mContext.getResources().getColor(res));

        holder.setTextColor(R.id.tv_doctoradvice_zhixingshijian, mContext.getResources().getColor(res));
        holder.setTextColor(R.id.tv_doctoradvice_zhixingren, mContext.getResources().getColor(res));
    }

    /**
     * Called on every bind with either MONOSPACE or DEFAULT, so a recycled row always gets its
     * typeface reset.
     */
    void setTypeface(BaseViewHolder holder, Typeface typeface) {
        holder.setTypeface(R.id.tv_doctoradvice_date, typeface);
        holder.setTypeface(R.id.tv_doctoradvice_advicename, typeface);
        holder.setTypeface(R.id.tv_doctoradvice_use, typeface);
        holder.setTypeface(R.id.tv_doctoradvice_doc, typeface);
        holder.setTypeface(R.id.tv_doctoradvice_groupstr, typeface);
        holder.setTypeface(R.id.tv_doctoradvice_chaodan, typeface);
        holder.setTypeface(R.id.tv_doctoradvice_tingzhishijian, typeface);

        holder.setTypeface(R.id.tv_doctoradvice_chaozhuan, typeface);
        holder.setTypeface(R.id.tv_doctoradvice_nurse, typeface);
    }

    /**
     * Joins the set flags in a fixed order, each added only when its field equals "1", with a
     * comma before every entry after the first. Example: the entrust and urgent flags give
     * "嘱托,紧急", and a take-medicine flag with day "7" adds "出院带药 7天". With no flag set, the builder
     * is returned empty.
     */
    private StringBuilder getProperties(DoctorAdviceModel bean) {
        StringBuilder properties = new StringBuilder();
        if (TextUtils.equals("1", bean.getEntrustFlag())) {// 嘱托标识
            if (!TextUtils.isEmpty(properties))
                properties.append(",");
            properties.append("嘱托");
        }
        if (TextUtils.equals("1", bean.getOneselfDrugFlag())) {// 自备标识
            if (!TextUtils.isEmpty(properties))
                properties.append(",");
            properties.append("自备");
        }
        if (TextUtils.equals("1", bean.getFlagTakemedFront())) {// 带药标识
            if (!TextUtils.isEmpty(properties))
                properties.append(",");
            if (!TextUtils.isEmpty(bean.getTakemedDay()))
                properties.append("出院带药 " + bean.getTakemedDay() + "天");
            else
                properties.append("出院带药");
        }
        if (TextUtils.equals("1", bean.getRescueFlag())) {// 抢救标识
            if (!TextUtils.isEmpty(properties))
                properties.append(",");
            if (!TextUtils.isEmpty(bean.getInsertTime()))
                properties.append("抢救 " + bean.getInsertTime());
            else
                properties.append("抢救");
        }
        if (TextUtils.equals("1", bean.getContinuedFlag())) {// 持续标识
            if (!TextUtils.isEmpty(properties))
                properties.append(",");
            properties.append("持续");
        }
        if (TextUtils.equals("1", bean.getUrgentFlag())) {// 紧急标识
            if (!TextUtils.isEmpty(properties))
                properties.append(",");
            properties.append("紧急");
        }
        // This entry needs both its flag set to "1" and isOpenIntrapartum set to "on".
        if (TextUtils.equals("1", bean.getIntrapartumFlag())) {// 产中标识
            if (TextUtils.equals("on", bean.getIsOpenIntrapartum())) {
                if (!TextUtils.isEmpty(properties))
                    properties.append(",");
                properties.append("产中");
            }
        }
        return properties;
    }
}
