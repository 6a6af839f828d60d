/*
 * Shows a bottom sheet of hospital project entries, each labelled by hospital name. Picking one
 * saves that project's gateway settings and closes the host screen. As in the environment dialog,
 * the list passes through a Hawk key written by `open` and read in `onCreateView`. A selection
 * writes a new `GatewayModel` under `gateway_domain_value`, the key `GatewaySettingActivity` also
 * reads. The host activity then finishes with result -1, so its caller sees the choice through the
 * activity result.
 */
package com.dratemex.md.activity.ip;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.model.AppProjectModel;
import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.model.GatewayModel;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class DialogIPSelect extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {
    class Madapter extends BaseQuickAdapter<AppProjectModel, BaseViewHolder> {
        public Madapter(List<AppProjectModel> list) {
            super(R.layout.dialogipselect_item, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AppProjectModel project) {
            baseViewHolder.setText(R.id.textView, project.getHospitalName());
        }
    }

    /**
     * Filled from Hawk in `onCreateView` and handed to the adapter with `setNewData`.
     */
    List<AppProjectModel> list;
    /**
     * Opens the dialog; the list is handed over through Hawk.
     */
    public static void open(List<AppProjectModel>list,FragmentManager fragmentManager, int v) {
        Hawk.put("ip_select_dialog_infos", list);
        DialogIPSelect mdfragment = new DialogIPSelect();
        Bundle args = new Bundle();
        mdfragment.setArguments(args);
        mdfragment.show(fragmentManager, v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_ip_select, container, false);
        list = (List<AppProjectModel>) Hawk.get("ip_select_dialog_infos");
        RecyclerView rv_list = rootView.findViewById(R.id.rv_list);
        Madapter adapter = new Madapter(new ArrayList<AppProjectModel>());
        rv_list.setAdapter(adapter);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_list.setLayoutManager(lm);
        // Rows appear only after the adapter and layout manager are attached to the RecyclerView.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // `getItem` reads from the list set by `setNewData`, so the position maps straight onto
        // the stored list.
        AppProjectModel model = (AppProjectModel) adapter.getItem(position);
        // A fresh model is built, so only the project's address and domain are saved. Any hospital
        // name or env type stored earlier under the key is replaced.
        GatewayModel gatewayModel = new GatewayModel();
        gatewayModel.setBasePath(model.getProjectAddress());
        gatewayModel.setFromUrl(model.getDomain());
        Hawk.put("gateway_domain_value",gatewayModel);
        // The dialog finishes its host activity instead of only dismissing itself.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
