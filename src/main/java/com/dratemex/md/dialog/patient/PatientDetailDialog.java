/*
 * Shows a bottom sheet with one patient's header (name, sex, age, bed), a horizontal row of label
 * chips and a vertical list of label/value detail rows. The static open() parks the patient in
 * Hawk under a fixed key and onCreateView reads it back, so both share that key and a later open()
 * replaces the patient shown. The detail list is first built with an empty diet entry and then
 * rebuilt in full when the diet-order request answers. Tapping the phone row opens the dialer with
 * that number.
 */
package com.dratemex.md.dialog.patient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.dratemex.md.adapter.MarkAdapter;
import com.dratemex.model.OrderDietModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.decoration.ItemLeftRightDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Implements the adapter item-click listener so the detail list's taps route to onItemClick.
 */
public class PatientDetailDialog extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener{
    public static void open(PatientModel pat, FragmentManager manager, int REQUEST_CODE) {
        // The patient goes through Hawk storage rather than the argument Bundle, which stays
        // empty; onCreateView reads the same key.
        Hawk.put("pat_detail_dialog_info",pat);
        PatientDetailDialog dialog = new PatientDetailDialog();
        dialog.setArguments(new Bundle());
        dialog.show(manager, REQUEST_CODE);
    }
    TextView tv_username,tv_sex,tv_age,tv_bednum;
    PatientModel patientModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads whatever patient the last open() stored, so the view always reflects the latest
        // call.
        patientModel= Hawk.get("pat_detail_dialog_info");

        View root=inflater.inflate(R.layout.dialog_patient_detail,container,false);
        tv_username=root.findViewById(R.id.tv_username);
        tv_sex=root.findViewById(R.id.tv_sex);
        tv_age=root.findViewById(R.id.tv_age);
        tv_bednum=root.findViewById(R.id.tv_bednum);
        // With no stored patient a tip is shown and the header keeps its layout defaults; neither
        // list is set up and no diet request is made.
        if (patientModel==null){
            UtilTips.showTips("程序问题,传值错误");
            return root;
        }
        tv_username.setText(patientModel.getInPatName());
        tv_sex.setText(patientModel.getSexName());
        tv_age.setText(patientModel.getPatAge());
        // Appends 床 unless it is already present, e.g. "12" becomes "12床" while "12床" is kept as
        // is.
        tv_bednum.setText(patientModel.getBedShowNo().contains("床")?patientModel.getBedShowNo():patientModel.getBedShowNo()+"床");
        if (TextUtils.isEmpty(patientModel.getBedShowNo())){
            tv_bednum.setVisibility(View.GONE);
        }
        else {
            tv_bednum.setVisibility(View.VISIBLE);
        }
        String type_temp=patientModel.getFlagMyPat();
        // Falls back to getIsYXMyPat() when getFlagMyPat() is "0" or empty.
        if (TextUtils.equals(type_temp,"0")||TextUtils.isEmpty(type_temp)){
            type_temp=patientModel.getIsYXMyPat();
        }

        if (!TextUtils.isEmpty(type_temp)&& TextUtils.isDigitsOnly(type_temp)){
            try {
                Integer.parseInt(type_temp);
                }catch (Exception e){
                LogUtil.e(e.getMessage());

            }

        }
        RecyclerView rv_list_label=root.findViewById(R.id.rv_list_label);
        MarkAdapter markAdapter=new MarkAdapter(new ArrayList<>());
        rv_list_label.setAdapter(markAdapter);
        rv_list_label.addItemDecoration(new ItemLeftRightDecoration(4));
        rv_list_label.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        // The label chips come straight from the patient's detail list.
        markAdapter.setNewData(patientModel.getDetailVoList());

       RecyclerView rv_list=root.findViewById(R.id.rv_list);
        rv_list.setAdapter(adapter=new Madapter(new ArrayList<>()));
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        adapter.setOnItemClickListener(this);

        // The first pass has no diet yet; getPatDietOrderInfo must run after adapter is assigned
        // because its callback writes through that field.
        adapter.setNewData(getdata(patientModel,""));
        getPatDietOrderInfo();//饮食，获取医嘱饮食范围
        return root;
    }
/**
 * Assigned in onCreateView and read again by the asynchronous diet callback to replace the list.
 */
Madapter adapter;
    /**
     * Builds the thirteen rows in a fixed display order; only the phone row gets the code 电话,
     * which both onItemClick and the adapter test for.
     */
    List<PatientDetailModel>getdata(PatientModel model,String filterfood){
        List<PatientDetailModel> modelList=new ArrayList<>();
        modelList.add(new PatientDetailModel("住院号:",model.getPatInHosCode()));
        // Admission time plus stay length, e.g. time T and zyts "5" give "T 共5天"; an empty zyts
        // leaves "T " with a trailing space.
        modelList.add(new PatientDetailModel("入院时间:",model.getPatInTime()+" "+(TextUtils.isEmpty(model.getZyts())?"":("共"+model.getZyts()+"天"))));
        modelList.add(new PatientDetailModel("安床时间:",model.getFirstAnnBedTime()));
        modelList.add(new PatientDetailModel("诊断:",model.getDiagnosisName()));
        modelList.add(new PatientDetailModel("费别:",model.getChargeClassName()));
        modelList.add(new PatientDetailModel("护理等级:",model.getNursingClassName()));
        modelList.add(new PatientDetailModel("饮食信息:",TextUtils.isEmpty(filterfood)?"":filterfood));
        // Amounts get the 元 suffix only when present, e.g. "300" becomes "300元"; an empty value
        // stays "".
        modelList.add(new PatientDetailModel("累计缴费:",TextUtils.isEmpty(model.getTotalPrepay())?"":model.getTotalPrepay()+"元"));
        modelList.add(new PatientDetailModel("账号余额:",TextUtils.isEmpty(model.getCanUsePrepay())?"":model.getCanUsePrepay()+"元"));
        modelList.add(new PatientDetailModel("身份证号:",model.getPatIDCard()));
        modelList.add(new PatientDetailModel("电话:",model.getPhoneNum(), "电话"));
        modelList.add(new PatientDetailModel("管床医生:",model.getDocName()));
        modelList.add(new PatientDetailModel("护士:",model.getManageBedNurseName()));
        return  modelList;
    }

    void getPatDietOrderInfo(){//饮食，获取医嘱饮食范围
        CommonInterface.getPatDietOrderInfo(patientModel.getPatInHosId(),new AppResultCallback<OrderDietModel>(OrderDietModel.class, false){
            @Override
            public void onRespListSuccess(BaseModel<List<OrderDietModel>> paramModel) {
                super.onRespListSuccess(paramModel);
                // Only the first returned diet order's name is shown, and the whole list is
                // rebuilt so the other rows keep the same values.
                if (paramModel.isSuccess() && paramModel.getData() != null&&paramModel.getData().size()>0) {
                    adapter.setNewData(getdata(patientModel,paramModel.getData().get(0).getDietOrderName()));

                }
            }

        });

    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PatientDetailModel dataModel = (PatientDetailModel) adapter.getItem(position);
        // Only the row tagged 电话 reacts; rows with an empty number do nothing.
        if (TextUtils.equals("电话", dataModel.getCode())) {
            if (TextUtils.isEmpty(dataModel.getValue())){
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + dataModel.getValue());
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * Binds each PatientDetailModel to patient_detail_item: label on the left, value on the right.
     */
    class Madapter extends BaseQuickAdapter<PatientDetailModel, BaseViewHolder> {
        public Madapter(List<PatientDetailModel> data) {
            super(R.layout.patient_detail_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PatientDetailModel item) {
            helper.setText(R.id.tv_mark,item.getMarking());
            SpannableStringBuilder builder = new SpannableStringBuilder(item.getValue());
            if (TextUtils.equals(item.getCode(), "电话")) {
                UnderlineSpan underlineSpan = new UnderlineSpan() ;
                // The underline spans the full value so the phone number reads as a link; getValue
                // never returns null, so the length is always defined.
                builder.setSpan(underlineSpan, 0, item.getValue().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            helper.setText(R.id.tv_value,builder);
            // Phone rows get the bluetext8 colour and all others blacktext3, matching the
            // underline test above.
            helper.setTextColor(R.id.tv_value,
                    mContext.getResources().getColor( TextUtils.equals(item.getCode(), "电话")
                            ? R.color.bluetext8 : R.color.blacktext3));
        }
    }
/**
 * Row holder for the detail list; every getter turns null into "" so the adapter and click handler
 * never see null.
 */
class  PatientDetailModel{
    private String marking;
    private String value;
    private String code;

    public PatientDetailModel(String marking, String value) {
        this.marking = marking;
        this.value = value;
    }

    public PatientDetailModel(String marking, String value, String code) {
        this.marking = marking;
        this.value = value;
        this.code = code;
    }

    public String getCode() {
        return code==null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarking() {
        return marking==null?"":marking;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    public String getValue() {
        return value==null?"":value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
}
