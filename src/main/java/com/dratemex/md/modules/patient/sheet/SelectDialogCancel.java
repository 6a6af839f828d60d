/*
 * Bottom sheet that lists SelectDialogModel items and reports the tapped one through EventBus.
 * open sends the cancel label in the argument Bundle but the list through Hawk storage, and
 * onCreateView reads both back. open must therefore run before the view is built, and both sides
 * must use the same Hawk key.
 */
package com.dratemex.md.modules.patient.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.md.modules.execute.adapter.SelectDialogAdapter;
import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.model.SelectDialogModel;
import com.dratemex.model.event.SelectCancelDialogEventBus;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectDialogCancel extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Hawk key shared by open and onCreateView. Each open overwrites it, so two sheets opened back
     * to back both read the later list.
     */
    private static String DIALOG_SELECTCANCEL_LIST = "dialog_selectcancel_list";

    List<SelectDialogModel> selectList;
    String code;

    public static void open(String type, List<SelectDialogModel> list, FragmentManager fm, int requestCode) {
        SelectDialogCancel mSelectDf = new SelectDialogCancel();
        Bundle parent = new Bundle();
        parent.putString("cancelText", type);
        Hawk.put(DIALOG_SELECTCANCEL_LIST, list);
        mSelectDf.setArguments(parent);
        mSelectDf.show(fm, requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_select_cancel, container, false);
        TextView tvCancel=rootView.findViewById(R.id.tv_cancel);
        tvCancel.setText(getArguments().getString("cancelText", ""));
        tvCancel.setOnClickListener(this);
        // open never puts "code" into the Bundle, so this falls back to the empty string unless a
        // caller sets its own arguments.
        code = getArguments().getString("code", "");
        selectList = Hawk.get(DIALOG_SELECTCANCEL_LIST);
        RecyclerView rv_list=rootView.findViewById(R.id.rv_list);
        SmoothLinearLayoutManager linearLayoutManager = new SmoothLinearLayoutManager(getActivity());
        rv_list.setLayoutManager(linearLayoutManager);
        // The adapter is built from whatever Hawk returns for the key.
        SelectDialogAdapter mSelectDialogAdapter = new SelectDialogAdapter(selectList);
        mSelectDialogAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(mSelectDialogAdapter);
        return rootView;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is wrapped and posted on the default bus before dismiss, so subscribers
        // receive it even though the sheet then closes.
        SelectCancelDialogEventBus mSelectDialogEventBus = new SelectCancelDialogEventBus((SelectDialogModel) adapter.getItem(position));
        EventBus.getDefault().post(mSelectDialogEventBus);
        this.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The cancel text only dismisses and posts no event, so subscribers hear only about real
        // selections.
        if(v.getId()==R.id.tv_cancel){
            this.dismiss();
        }
    }
}
