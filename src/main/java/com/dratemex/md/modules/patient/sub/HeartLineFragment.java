/*
 * Lists ECG results for the globally cached patient, with pull-to-refresh. The initial load,
 * onRefresh and refresh all build the same type and id from the patient's outpatient flag and call
 * the presenter. onSuccessHeartLine fills the adapter and stores the result type. An item click
 * then uses that type to choose between an image viewer, a PDF viewer or no action, and a separate
 * button opens the dynamic ECG screen.
 */
package com.dratemex.md.modules.patient.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratemex.base.BaseExtFragment;
import com.dratemex.md.activity.DynamicEcgActivity;
import com.dratemex.md.activity.PDFShowActivity;
import com.dratemex.md.modules.patient.adapter.HeartLineAdapter;
import com.dratemex.md.modules.patient.presenter.HeartLinePresenter;
import com.dratemex.md.modules.patient.view.HeartLineView;
import com.dratemex.md.modules.pic.ImageViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.HeartLineResultModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.views.HAutoEmptyStateLayout;

public class HeartLineFragment extends BaseExtFragment<HeartLinePresenter> implements HeartLineView, SwipeRefreshLayout.OnRefreshListener
, AdapterView.OnItemClickListener{

    /**
     * Empty-state wrapper around the list; autoEmpty is called after each successful response.
     */
    HAutoEmptyStateLayout hsl;

    ListView lv_list;

    SwipeRefreshLayout srl;

    HeartLineAdapter mHeartLineAdapter;

    @Override
    protected HeartLinePresenter createPresenter() {
        return new HeartLinePresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        hsl = (HAutoEmptyStateLayout) mContentView.findViewById(R.id.hsl);
        lv_list = (ListView) mContentView.findViewById(R.id.lv_list);
        srl = (SwipeRefreshLayout) mContentView.findViewById(R.id.srl);
        lv_list.setAdapter(mHeartLineAdapter = new HeartLineAdapter(mContext));
        srl.setRefreshing(true);
        // The flag "0" here selects type "1" with PatInHosId; anything else selects type "2" with
        // RegisterId. The same mapping is repeated in refresh and onRefresh, so all three must
        // change together.
        boolean isMz = TextUtils.equals("0", GlobalVar.mCachePatient.getIsMz());
        String type = isMz ? "1" : "2";
        String param = isMz ? GlobalVar.mCachePatient.getPatInHosId() : GlobalVar.mCachePatient.getRegisterId();
        mPresenter.requestHeartLineList(type, param);
    }

    @Override
    public void setListener() {
        srl.setOnRefreshListener(this);
        lv_list.setOnItemClickListener(this);
        // Only tv_dy is wired to onClickView, which opens DynamicEcgActivity; other ids fall
        // through to the default branch.
        mContentView.findViewById(R.id.tv_dy).setOnClickListener(this::onClickView);
    }

    private void onClickView(View v){
        switch (v.getId()) {
            case R.id.tv_dy:
                Intent intent = new Intent();
                intent.setClass(getActivity(), DynamicEcgActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.frag_heart_line;
    }

    /**
     * 刷新数据的方法
     */
    public void refresh() {
        // Same request as the initial load, with the spinner shown until a callback stops it.
        srl.setRefreshing(true);
        boolean isMz = TextUtils.equals("0", GlobalVar.mCachePatient.getIsMz());
        String type = isMz ? "1" : "2";
        String param = isMz ? GlobalVar.mCachePatient.getPatInHosId() : GlobalVar.mCachePatient.getRegisterId();
        mPresenter.requestHeartLineList(type, param);
    }


    @Override
    public void onFailure(String code, String msg) {
        srl.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        boolean isMz = TextUtils.equals("0", GlobalVar.mCachePatient.getIsMz());
        String type = isMz ? "1" : "2";
        String param = isMz ? GlobalVar.mCachePatient.getPatInHosId() : GlobalVar.mCachePatient.getRegisterId();
        mPresenter.requestHeartLineList(type, param);
    }

    @Override
    public void onSuccessHeartLine(HeartLineResultModel resultResultModel) {
        // A null result or a null list leaves the previous rows and type in place. The spinner is
        // still stopped and the empty state rechecked.
        if(resultResultModel != null && resultResultModel.getList() != null){
            mHeartLineAdapter.clear();
            mHeartLineAdapter.addAll(resultResultModel.getList());
            // The result type decides how onItemClick opens an entry, so it is stored alongside
            // the rows.
            mHeartLineAdapter.setType(resultResultModel.getType());
        }
        srl.setRefreshing(false);
        hsl.autoEmpty();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type "2" opens the item's id in the image viewer, and type "3" opens it as a PDF detail.
        // Type "1" and any other value do nothing on click.
        if(!TextUtils.equals("1", mHeartLineAdapter.getType())){
            if(TextUtils.equals("2", mHeartLineAdapter.getType())){
                ImageViewActivity.open("心电图", mHeartLineAdapter.getItem(position).getId());

            } else if(TextUtils.equals("3", mHeartLineAdapter.getType())){
                PDFShowActivity.openInterfaceHeartLineDetail(mHeartLineAdapter.getItem(position).getId());
            }
        }
    }
}
