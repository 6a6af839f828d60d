/*
 * Shows a list of strings in a bottom sheet, posts the tapped row's index on the default EventBus
 * as an ItemClickEvent, then closes. open() does not pass the list and title through the Bundle;
 * it writes them to Hawk storage under fixed keys. onCreateView reads them back, so the view
 * always shows whatever open() stored last.
 */
package com.dratemex.md.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.dratemex.model.event.ItemClickEvent;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.decoration.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetSelectDialog extends BottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {
    List<String> list;
    String title;

    public static void open(List<String> list, String title, FragmentManager fragmentManager, int requestcode) {
        // Every instance shares these fixed keys, so a second open() before the first sheet builds
        // its view replaces the data that both sheets will show.
        Hawk.put("bottomsheet_selectdialog_list",list);
        Hawk.put("bottomsheet_selectdialog_title",title);
        BottomSheetSelectDialog bottomSheetDialog = new BottomSheetSelectDialog();
        Bundle bundle = new Bundle();
        bottomSheetDialog.setArguments(bundle);
        bottomSheetDialog.show(fragmentManager, requestcode);

    }

    bottomSheetSelectCallBack callBack;



    public interface bottomSheetSelectCallBack {
        void itemClick(int pos);
    }

    public void setCallBack(bottomSheetSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_select_dialog, container, false);
        // The defaults cover a sheet created without open(): an empty list and an empty title.
        list= Hawk.get("bottomsheet_selectdialog_list",new ArrayList<String>());
        title =Hawk.get("bottomsheet_selectdialog_title","");
        TextView tittle = view.findViewById(R.id.tv_title);
        tittle.setText(title);
        // An empty or null title hides the header row instead of showing a blank line.
        if (TextUtils.isEmpty(title)){
            tittle.setVisibility(View.GONE);
        }else {
            tittle.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        // The adapter starts on an empty list and receives the stored rows through setNewData
        // below.
        Madapter madapter = new Madapter(new ArrayList<>());
        recyclerView.setAdapter(madapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        madapter.setNewData(list);
        madapter.setOnItemClickListener(this);
        return view;
    }


    class Madapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public Madapter(List<String> data) {
            super(R.layout.botttomsheet_select_dialog_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.textView, item);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EventBus.getDefault().post(new ItemClickEvent(position));
        dismiss();
    }
}
