/*
 * Bottom sheet listing strings for a single choice. The strings arrive in the fragment arguments
 * under "list", and a tap posts the row index as a ListDialogEventBus on the default EventBus
 * before the sheet dismisses. DrugListDialog posts the same event type, so the event alone does
 * not show which of the two sheets sent it.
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
import com.dratemex.model.event.ListDialogEventBus;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 跳瓶选择单
 */
public class ListDialog extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {

    ArrayList<String> list;
    ListSelectAdapter madapter;
    public static void open(List<String> list, FragmentManager fragmentManager, int requestCode) {
        ListDialog dialog = new ListDialog();
        Bundle bundle = new Bundle();
        // The cast requires an ArrayList, and the Bundle keeps the strings with the fragment's
        // arguments.
        bundle.putStringArrayList("list",(ArrayList<String>)list);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        // Reads the key written by open(), so the sheet must be created through open() for the
        // arguments to exist.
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
        // Only the position is carried, and the receiver maps it back to its own list.
        ListDialogEventBus evenBus = new ListDialogEventBus(position);
        EventBus.getDefault().post(evenBus);
        dismiss();
    }
}
