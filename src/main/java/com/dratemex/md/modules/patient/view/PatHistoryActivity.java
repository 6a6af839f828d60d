/*
 * Shows a stored list of patient history entries and reports the one tapped. open() puts the list
 * into Hawk under "PatHistoryModels" and starts this screen with request code 1. initViewAndData
 * reads the list back, with an empty list as default, and binds it to the adapter. The choice is
 * sent as an EventBus PatHistoryEvent, not as an activity result.
 */
package com.dratemex.md.modules.patient.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.patient.adapter.PatHistoryAdapter;
import com.dratemex.model.PatHistoryModel;
import com.dratemex.model.event.PatHistoryEvent;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PatHistoryActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener {
    PatHistoryAdapter mAdapter;

    List<PatHistoryModel> list;

    @Override
    public int getLayoutResId() {
        return R.layout.act_pat_history;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen makes no network calls and has no presenter.
        return null;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // The empty default means a missing Hawk entry shows an empty list instead of failing.
        list = Hawk.get("PatHistoryModels", new ArrayList<PatHistoryModel>(0));

        initToolbar("历史记录");

        RecyclerView mRvHis = findViewById(R.id.rv_list);
        mRvHis.setLayoutManager(new LinearLayoutManager(this));
        mRvHis.setAdapter(mAdapter = new PatHistoryAdapter(list));
    }

    @Override
    public void setListener() {
        // This needs mAdapter, which is only assigned in initViewAndData, so it must run after
        // that method.
        mAdapter.setOnItemClickListener(this);
    }

    public static void open(Activity activity, List<PatHistoryModel> models) {
        final Intent intent = new Intent(activity, PatHistoryActivity.class);
        // The list is handed over through Hawk storage, not Intent extras. The entry stays stored
        // after this screen closes and is overwritten by the next open().
        Hawk.put("PatHistoryModels", models);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position and model both come from the adapter's current data. Subscribers get them
        // through the event, and finish() closes the screen without setting a result.
        PatHistoryModel patHistoryModel = (PatHistoryModel) adapter.getItem(position);

        // 发送EventBus
        EventBus.getDefault()
                .post(new PatHistoryEvent(position, patHistoryModel));

        finish();
    }
}
