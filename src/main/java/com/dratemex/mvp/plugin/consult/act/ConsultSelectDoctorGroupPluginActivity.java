/*
 * Lets the user pick one of their groups and sends the share content to it as a group rich
 * message. Setup reads optType, shareModel and myPatient from the launch intent, wires a vertical
 * list with dividers to a ContactGroupAdapter, and then loads the groups for getDoctorId. Tapping
 * a row sends to that row's group id. No presenter is created, and et_messgae is only read here,
 * so extra text goes along with the share only if a subclass assigns that field.
 */
package com.dratemex.mvp.plugin.consult.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.GroupModel;
import com.dratemex.model.PatientModel;
import com.dratemex.model.ShareModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.consult.adapter.ContactGroupAdapter;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.MVPUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultSelectDoctorGroupPluginActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener {


    protected String optType = "";
    protected ShareModel shareModel;

    protected PatientModel myPatient;
    protected ContactGroupAdapter expandAdapter;
    protected EditText et_messgae;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_contact_group_toolbar;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        optType = getIntent().getStringExtra("optType");
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");
        myPatient = (PatientModel) getIntent().getSerializableExtra("myPatient");



        RecyclerView recyclerView = findViewById(R.id.rv_list);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_diveder_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // Starts empty; getGroups replaces the data when the request answers.
        expandAdapter = new ContactGroupAdapter(new ArrayList<>());
        recyclerView.setAdapter(expandAdapter);
        expandAdapter.setOnItemClickListener(this);

        initToolbar("选择群组", null);
        getGroups();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GroupModel groupsBean = (GroupModel) adapter.getItem(position);
        // The adapter item is cast to GroupModel, so every row must hold one.
        sendRongMessage(groupsBean.getGroupId());
    }

    protected void sendRongMessage(String toId) {
        String rongMessageContent = "";
        // The extra text stays empty unless et_messgae exists and holds non-empty text.
        if (et_messgae != null && et_messgae.getText() != null && !TextUtils.isEmpty(et_messgae.getText().toString())) {
            rongMessageContent = et_messgae.getText().toString();
        }
        // Rewrites the share URL into query form and points it at the app page. For example,
        // "x/homepage.html!id;5,t;2" becomes "x/homepageAPP.html?id=5&t=2". The result is written
        // back into shareModel, and a second tap leaves it unchanged because none of the replaced
        // characters or the old page name remain.
        shareModel.setUrl(shareModel.getUrl().replaceAll("!", "?").replaceAll(";", "=").replaceAll(",", "&").replace("homepage.html", "homepageAPP.html"));
        MVPUtils.sendRongGroupRichMessage(ConsultSelectDoctorGroupPluginActivity.this, toId, shareModel, "https://cdn.example/icon/inviteConsult.png", rongMessageContent);
    }


    /**
     * Returns null unless a subclass overrides it; getGroups sends this value as the doctor id of
     * the group request.
     */
    protected String getDoctorId() {
        return null;
    }

    public void getGroups() {
        CommonInterface.requestInGroups(getDoctorId(), new AppResultCallback<GroupModel>(GroupModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<GroupModel>> model) {
                // The list is replaced only when the response passes isOne; otherwise it keeps its
                // current rows.
                if (model.isOne()) {
                    expandAdapter.setNewData(model.getData());
                }
            }
        });
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onFailure(String code, String msg) {

    }
}
