/*
 * Bottom sheet for picking one drug-receive record. open() puts the list in Hawk under
 * "DrugReceiveRecordList", and onCreateView reads it back as an ArrayList and shows it with
 * dividers. A tap posts the row's position in a ListDialogEventBus on the default EventBus and
 * closes the sheet. Receivers get only the index, so they resolve it against the list they passed
 * to open().
 */
package com.dratemex.md.modules.execute.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.md.modules.execute.adapter.DrugListSelectAdapter;
import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.model.DrugReceiveRecordModel;
import com.dratemex.model.event.ListDialogEventBus;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 领取药品选择单
 */
public class DrugListDialog extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {

    ArrayList<DrugReceiveRecordModel> list;
    DrugListSelectAdapter madapter;

    public static void open(List<DrugReceiveRecordModel> list, FragmentManager fragmentManager, int requestCode) {
        DrugListDialog dialog = new DrugListDialog();
        // Stored before show() so that onCreateView finds it.
        Hawk.put("DrugReceiveRecordList", list);
        dialog.show(fragmentManager, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        // The cast requires the stored list to come back as an ArrayList.
        list = (ArrayList<DrugReceiveRecordModel>) Hawk.get("DrugReceiveRecordList");
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        madapter = new DrugListSelectAdapter(null);
        madapter.setOnItemClickListener(this);
        madapter.bindToRecyclerView(rvList);
        madapter.setNewData(list);
        ViewCompat.setNestedScrollingEnabled(rvList, false);
        return view;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the position is posted, not the record itself.
        ListDialogEventBus evenBus = new ListDialogEventBus(position);
        EventBus.getDefault().post(evenBus);
        dismiss();
    }
}
