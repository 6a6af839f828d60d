/*
 * Shows a titled screen whose vertical list is backed by PerformBillingAdapter. initViewAndData
 * wires the list, attaches an adapter that starts empty, and calls setData last.
 */
package com.dratemex.smart.performBilling;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;

public class PerformBillingActivity extends BaseExtActivity {

    PerformBillingAdapter performBillingAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.act_smart_performbilling;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViewAndData(Bundle bundle) {
        TextView title = findViewById(R.id.title);
        title.setText("执行计费查对");
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over a fresh empty list, so the screen shows no rows until data is
        // handed to it.
        performBillingAdapter = new PerformBillingAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(performBillingAdapter);


        setData();
    }

    @Override
    public void setListener() {

    }

    /**
     * Runs after the adapter is attached, so rows given here reach the list.
     */
    void setData() {

    }

}
