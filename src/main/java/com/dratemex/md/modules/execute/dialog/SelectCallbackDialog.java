/*
 * Shows a bottom sheet list of SelectDialogModel entries under an optional title and reports the
 * tapped position to a listener supplied by the caller. open puts the title into the fragment
 * arguments and the list into Hawk, and onCreateView reads both back. The sheet never dismisses
 * itself. The listener receives this dialog instance and the index, and decides what happens next.
 */
package com.dratemex.md.modules.execute.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.md.modules.execute.adapter.SelectDialogAdapter;
import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.md.modules.execute.listener.SelecItemClickListener;
import com.dratemex.model.SelectDialogModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class SelectCallbackDialog extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * SelectDialog uses the same key string, so the list read is whichever one was stored last by
     * either dialog.
     */
    private static String DIALOG_SELECT_LIST = "dialog_select_list";

    String code;
    List<SelectDialogModel> selectList;
    SelecItemClickListener selecItemClickListener;
    public static SelectCallbackDialog open(String title, List<SelectDialogModel> list, FragmentManager fm, int tag, SelecItemClickListener selecItemClickListener) {
        SelectCallbackDialog dialog = new SelectCallbackDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        Hawk.put(DIALOG_SELECT_LIST, list);
        dialog.setArguments(args);
        dialog.show(fm, tag);
        dialog.setSelecItemClickListener(selecItemClickListener);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select, container, false);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        String title = getArguments().getString("title", "");
        tv_title.setText(title);

        // An empty or missing title hides the header view entirely.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        }

        // open never puts "code", so this reads the empty default.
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
        // Passes the adapter position, which indexes the list that open stored.
        selecItemClickListener.selectItemClick(this, i);
    }

    public void setSelecItemClickListener(SelecItemClickListener selecItemClickListener) {
        this.selecItemClickListener = selecItemClickListener;
    }
}
