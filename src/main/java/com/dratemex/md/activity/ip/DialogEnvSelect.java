/*
 * Shows a bottom sheet that lists environment entries and reports which row was tapped. `open`
 * puts the list in Hawk under a fixed key before showing the fragment, and `onCreateView` reads it
 * back from that key; the arguments Bundle stays empty, so the list must be stored before the view
 * is built. A tap posts an `EnvItemClickEvent` with only the row position to the default EventBus
 * and then dismisses. The subscriber has to map that index back onto its own list.
 */
package com.dratemex.md.activity.ip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.model.event.EnvItemClickEvent;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogEnvSelect extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Binds each row of `dialogipselect_item` to the entry's display label from `getEnvStr`.
     */
    class Madapter extends BaseQuickAdapter<EnvModel, BaseViewHolder> {
        public Madapter(List<EnvModel> list) {
            super(R.layout.dialogipselect_item, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, EnvModel project) {
            baseViewHolder.setText(R.id.textView, project.getEnvStr());
        }
    }

    /**
     * Replaced in `onCreateView`. If nothing is stored under the key, Hawk's default empty list
     * keeps the adapter empty.
     */
    List<EnvModel>envModels = new ArrayList<>();
    /**
     * Opens the dialog; the list is handed over through Hawk.
     */
    public static void open(List<EnvModel>list,FragmentManager fragmentManager, int v) {
        Hawk.put("env_select_dialog_infos", list);
        DialogEnvSelect mdfragment = new DialogEnvSelect();
        Bundle args = new Bundle();
        mdfragment.setArguments(args);
        // The fragment manager and the int `v` both go to `BottomSheetFragment.show`; callers pass
        // a view id.
        mdfragment.show(fragmentManager, v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_ip_select, container, false);
        envModels = Hawk.get("env_select_dialog_infos",new ArrayList<EnvModel>());
        RecyclerView rv_list = rootView.findViewById(R.id.rv_list);
        Madapter adapter = new Madapter(new ArrayList<EnvModel>());
        rv_list.setAdapter(adapter);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_list.setLayoutManager(lm);
        // The stored list is swapped in only after the RecyclerView has its adapter and vertical
        // layout manager.
        adapter.setNewData(envModels);
        adapter.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the position travels, so receivers must read the list in the same order given to
        // `open`. For example, with three entries, tapping the last one posts index 2.
        EnvItemClickEvent event = new EnvItemClickEvent(position);
        EventBus.getDefault().post(event);
        dismiss();
    }
}
