/*
 * Shows a titled bottom sheet list of SelectDialogModel entries and broadcasts the tapped entry
 * through EventBus before closing. open puts the title into the fragment arguments and the list
 * into Hawk under a key shared with SelectCallbackDialog. No listener reference is kept, so any
 * subscriber to SelectDialogEventBus receives the result.
 */
package com.dratemex.md.modules.execute.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.md.modules.execute.adapter.SelectDialogAdapter;
import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.model.SelectDialogModel;
import com.dratemex.model.event.SelectDialogEventBus;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectDialog extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {
    private static String DIALOG_SELECT_LIST="dialog_select_list";

    String code;
    List<SelectDialogModel> selectList;

    public static void open(String title, List<SelectDialogModel> list, FragmentManager fm, int tag) {
        SelectDialog dialog = new SelectDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        // The list goes into Hawk before show, so onCreateView finds it when the view is built.
        Hawk.put(DIALOG_SELECT_LIST,list);
        dialog.setArguments(args);
        dialog.show(fm, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select, container, false);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(getArguments().getString("title", ""));
        // open never sets "code", so this is always the empty default here.
        code = getArguments().getString("code", "");
        selectList = Hawk.get(DIALOG_SELECT_LIST);
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new SmoothLinearLayoutManager(getActivity()));

        SelectDialogAdapter adapter = new SelectDialogAdapter(selectList);
        adapter.setOnItemClickListener(this);
        rv_list.setAdapter(adapter);
        return view;
    }



    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // the selection is delivered to subscribers through EventBus
        SelectDialogEventBus eventBus=new SelectDialogEventBus((SelectDialogModel)baseQuickAdapter.getItem(i));
        EventBus.getDefault().post(eventBus);
        // The sheet closes right after posting, so each tap delivers exactly one selection.
        dismiss();

    }
}
