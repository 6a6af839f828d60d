/*
 * Lets the nurse pick one charge option from a two-column list, sends the choice to the server,
 * then shows the resulting charge hint. open stores the option list and the ChargeTypeModel in
 * Hawk and shows a non-cancellable MaterialDialog whose custom view is inflated from
 * charge_fragment. onCreateView reads the same Hawk keys back to build its list. Tapping an item
 * picks an action type, closes the shared static dialog and calls executeNeedDealCharge.
 */
package com.dratemex.md.modules.execute.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.md.modules.execute.adapter.ChargeSelectAdapter;
import com.dratemex.md.modules.execute.util.ChargeUtil;
import com.dratemex.model.ChargeHintModel;
import com.dratemex.model.ChargeInfo;
import com.dratemex.model.ChargeTypeModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ChargeSelectDialog extends Fragment implements BaseQuickAdapter.OnItemClickListener {


    List<ChargeInfo> chargeInfos = new ArrayList<>();
    ChargeTypeModel chargeTypeModel = new ChargeTypeModel();

    /**
     * Static, so the inflated view and the dialog are shared by every instance and every call to
     * open.
     */
    static View view;
    static MaterialDialog dialog;

    public static MaterialDialog open(Activity activity, ChargeTypeModel chargeTypeModel, List<ChargeInfo> chargeInfos) {

        Hawk.put("chargeInfos", chargeInfos);
        Hawk.put("chargeTypeModel", chargeTypeModel);


        // Closes any dialog still showing from an earlier call before a new one is built.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Only the inflation is guarded by the check: the view is reused while it belongs to the
        // same activity and is released when the dialog closes, while a new dialog is built and
        // shown on every call.
        if (view == null || view.getContext() != activity)
            view = LayoutInflater.from(activity).inflate(R.layout.charge_fragment,null);
            dialog = new MaterialDialog.Builder(activity)
                    .customView(view, false)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            view = null;
                        }
                    })
                    .show();

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_charge_select, container, false);
        rootView.setFocusableInTouchMode(false);

        // Reads the keys open wrote; with nothing stored, the defaults give an empty list and an
        // empty ChargeTypeModel.
        chargeInfos = Hawk.get("chargeInfos", new ArrayList<>());
        chargeTypeModel = Hawk.get("chargeTypeModel", new ChargeTypeModel());

        TextView tv_hint = rootView.findViewById(R.id.tv_hint);
        tv_hint.setText(chargeTypeModel.getTipInfo());

        RecyclerView rv_list = rootView.findViewById(R.id.rv_list);
        rv_list.addItemDecoration(new SpaceVerItemDecoration(10));
        rv_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ChargeSelectAdapter chargeSelectAdapter = new ChargeSelectAdapter(chargeInfos);
        rv_list.setAdapter(chargeSelectAdapter);
        chargeSelectAdapter.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        ChargeInfo charge = (ChargeInfo) adapter.getItem(position);
        // confirmCharge takes precedence when both actions are allowed; if neither is present, the
        // empty string is sent.
        String adviceType = "";
        if (chargeTypeModel.getActionTypes().contains("confirmCharge")) {
            adviceType = "confirmCharge";
        } else if (chargeTypeModel.getActionTypes().contains("beginCharge")) {
            adviceType = "beginCharge";
        }

        // The dialog is closed before the request starts, so the result is shown through
        // ChargeUtil or a tip rather than in this list.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            onDestroy();
        }
        // Sends the type model's record id, bar code and unique mark together with the chosen
        // option's getChargeInfoVOS list.
        CommonInterface.executeNeedDealCharge(adviceType, chargeTypeModel.getRecordAutoId(), chargeTypeModel.getBarCode(), chargeTypeModel.getOneChargeUniqueMark(),
                charge.getChargeInfoVOS(),
                new AppResultCallback<ChargeHintModel>(ChargeHintModel.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<ChargeHintModel> baseModel) {
                        super.onRespObjSuccess(baseModel);
                        // A success reply without data falls back to a plain tip carrying the
                        // server message.
                        if (baseModel.isSuccess() && baseModel.getData() != null) {
                            ChargeUtil.showChargeHint(ChargeSelectDialog.this.getActivity(), baseModel.getData(), baseModel.getMessage());
                        } else {
                            UtilTips.showTips(baseModel.getMessage());
                        }
                    }

                    @Override
                    public void onRespFailure(String errCode, String errMes) {
                        super.onRespFailure(errCode, errMes);
                        UtilTips.showTips(errMes);
                    }
                });


    }
}
