/*
 * Single-choice list of strings shown as a bottom sheet. open() passes the strings in the fragment
 * arguments and the listener through a setter. A tap reports the row position to the
 * ListDialogCallBackListener and then dismisses the sheet. It uses the same layout and adapter as
 * ListDialog, but returns the result through a direct callback instead of EventBus.
 */
package com.dratemex.md.modules.execute.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.md.modules.execute.adapter.ListSelectAdapter;
import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.md.modules.execute.listener.ListDialogCallBackListener;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共选择列表
 */
public class ListCommDialog extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {

    ArrayList<String> list;
    ListSelectAdapter madapter;
    /**
     * Set only through setListener. It is null after the system recreates the sheet, and then
     * onItemClick only dismisses.
     */
    ListDialogCallBackListener listener;
    public static void open(List<String> list, FragmentManager fragmentManager, int requestCode,ListDialogCallBackListener listener) {
        ListCommDialog dialog = new ListCommDialog();
        Bundle bundle = new Bundle();
        // The cast requires callers to pass an ArrayList; the strings travel in the Bundle, not in
        // Hawk.
        bundle.putStringArrayList("list",(ArrayList<String>)list);
        dialog.setArguments(bundle);
        // The listener is a plain field on this instance and is not part of the Bundle.
        dialog.setListener(listener);
        dialog.show(fragmentManager, requestCode);
    }

    public void setListener(ListDialogCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        list =getArguments().getStringArrayList("list");
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new SpaceVerItemDecoration(1));
        madapter = new ListSelectAdapter(null);
        madapter.setOnItemClickListener(this);
        madapter.bindToRecyclerView(rvList);
        madapter.setNewData(list);

        return view;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reports the index into the list given to open(), so tapping the third string gives 2.
        if (listener != null) {
            listener.selectItemClick(position);
        }
        dismiss();
    }
}
