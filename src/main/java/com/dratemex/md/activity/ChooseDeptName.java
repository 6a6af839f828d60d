/*
 * Lets the user pick a department from the list the presenter loads, grouped by hospital and then
 * by group, and saves the choice on the shared current user. The getDeptList request returns
 * through onSuccess, which shows the first hospital's groups, may assign a default department when
 * the user has none, and offers a hospital switcher when more than one hospital comes back.
 * Searching filters the current user's iso data within the hospital on screen and rebuilds the
 * grouped list through the presenter. Tapping a department copies its credentials onto the current
 * user, caches the user, then either posts a change event or opens the main screen, and always
 * closes.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bravifen.IMHelper;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.ChooseDeptNameAdapter;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.dept.presenter.ChooseDeptPresenter;
import com.dratemex.md.modules.dept.view.ChooseDeptView;
import com.dratemex.md.modules.execute.dialog.ListCommDialog;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.model.DeptGroupModel;
import com.dratemex.model.DeptHospitalModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DeptModelSection;
import com.dratemex.model.UserModel;
import com.dratemex.model.event.ChangeDeptNameEvent;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择科室
 */
public class ChooseDeptName extends BaseExtActivity<ChooseDeptPresenter> implements ChooseDeptView {
    /**
     * Holds group header rows with department rows under them, and is refilled on every
     * setGroupData call.
     */
    ChooseDeptNameAdapter adapter;
    private RecyclerView chooseDept;
    private EditText et_search;
    /**
     * The hospital now on screen, assigned only in setGroupData; search reads its id, so search
     * depends on a first successful load having set it.
     */
    DeptHospitalModel deptHospitalModel;
    private TextView tv_hospital;
    private RelativeLayout rl_hospital;
    private List<DeptModelSection> list = new ArrayList<>();

    /**
     * Taken from the launching intent's "refresh" extra; when true, the screen was opened to
     * switch departments, so a pick posts ChangeDeptNameEvent instead of starting the main screen.
     */
    boolean refresh = false;
    private TextView tv_change;

    @Override
    public int getLayoutResId() {
        return R.layout.choosedept;
    }

    @Override
    protected ChooseDeptPresenter createPresenter() {
        return new ChooseDeptPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("选择科室");
        Toolbar toolbar = findViewById(R.id.toolbar);

        chooseDept = findViewById(R.id.choosedept);
        et_search = findViewById(R.id.et_search);
        tv_hospital = findViewById(R.id.tv_hospital);
        rl_hospital = findViewById(R.id.rl_hospital);
        tv_change = findViewById(R.id.tv_change);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new ChooseDeptNameAdapter(new ArrayList<>());
        chooseDept.setLayoutManager(new LinearLayoutManager(getActivity()));
        chooseDept.setAdapter(adapter);

        // The list arrives later through onSuccess; until then the adapter is empty.
        mPresenter.getDeptList();
        refresh = getIntent().getBooleanExtra("refresh", false);

        // The adapter shows this view whenever its data is empty, such as after a search with no
        // matches.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.search_empty_view, null);
        TextView emptyViewTV = emptyView.findViewById(R.id.empty_view_tv);
        emptyViewTV.setText("暂无检索科室权限");
        adapter.setEmptyView(emptyView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow acts, but true is returned for every item, so all menu events are
        // consumed here.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MultiItemEntity multiItemEntity = (MultiItemEntity) adapter1.getItem(position);
            // item type 2: department entry, 1: group header
            if (multiItemEntity.getItemType() == 2) {
                // Copies the chosen department's identity, token, secret, user code and outpatient
                // flag onto the shared current user and persists it, so later work runs under this
                // department.
                UserModel currentUser = EimApplication.getCurrentUser();
                DeptModel deptModel = (DeptModel) multiItemEntity;
                currentUser.setIsoUser(deptModel);
                currentUser.setToken(deptModel.getToken());
                currentUser.setSecret(deptModel.getSecret());
                currentUser.setToken(deptModel.getToken());
                currentUser.setSecret(deptModel.getSecret());
                currentUser.setIsoUser(deptModel);
                currentUser.setUserCode(deptModel.getUserCode());
                currentUser.setIsMz(deptModel.getIsMZ());
                CacheModeDao.cacheCurrentUser(currentUser);
                OutCommonInterface.getYXNurseConfigList(null);
                if (refresh) {
                    EventBus.getDefault().post(new ChangeDeptNameEvent());
                } else {
                    startActivity(new Intent(mContext, MainNewActivity.class));
                    Intent intent = new Intent(mContext, IMChatService.class);
                    startService(intent);
                }
                // The IM service is started in both branches, and the screen always closes once a
                // department is chosen.
                IMHelper.startIMService(mContext);
                finish();

            } else if (multiItemEntity.getItemType() == 1) {
                DeptGroupModel groupModel = (DeptGroupModel) multiItemEntity;

            }
        });

        // Returning false leaves the editor's default handling in place after the search runs.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(et_search.getText().toString());
                hideSoftKeyBoard(et_search);
            }
            return false;
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke already filters, so the IME search action mainly serves to hide
                // the keyboard.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        chooseDept.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag on the list hides the keyboard so more rows become visible.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftKeyBoard(et_search);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Searches the current user's iso data, not the last response. A department matches when the
     * key is empty or occurs in its name, full pinyin or pinyin initials, and its hospital id
     * equals the shown hospital's; for example, a department whose initials contain "nk" matches
     * the key "nk". Since all matches share one hospital, the presenter regroups them and the
     * first hospital is the one shown.
     */
    void search(String searchKey) {
        if (deptHospitalModel == null) {
            return;
        }
        List<DeptModel> collect = Stream.of(EimApplication.getCurrentUser().getIsoData()).filter(deptModel ->
                (TextUtils.isEmpty(searchKey) || (deptModel.getDeptName().contains(searchKey) || deptModel.getPinyin().contains(searchKey) || deptModel.getPinyinHeaderChar().contains(searchKey)))
                        && TextUtils.equals(deptModel.getHospitalId(), deptHospitalModel.getHospitalId())).toList();
        List<DeptHospitalModel> parseHospitalDept = mPresenter.parseHospitalDept(collect);
        // With no matches, the list is cleared so the empty view appears; setGroupData is skipped,
        // so the hospital label stays.
        if (parseHospitalDept.size() == 0) {
            adapter.setNewData(new ArrayList<>());
            return;
        }
        setGroupData(parseHospitalDept.get(0));
    }

    @Override
    public void onSuccess(BaseModel data) {
        // The payload is cast unchecked and treated as a list of DeptModel.
        setData((List<DeptModel>) data.getData());
    }

    /**
     * An empty grouping returns at once, leaving the list untouched and skipping
     * default-department handling.
     */
    void setData(List<DeptModel> listBody) {
        List<DeptHospitalModel> hospitalModels = mPresenter.parseHospitalDept(listBody);
        if (hospitalModels.size() == 0) {
            return;
        }
        DeptHospitalModel deptHospitalModel = hospitalModels.get(0);
        setGroupData(deptHospitalModel);
        // Only with two or more hospitals is the change label shown and the hospital row made
        // clickable. Clearing the search text first fires a search on the still-shown hospital;
        // setGroupData then swaps in the chosen one.
        if (hospitalModels.size() > 1) {
            tv_change.setVisibility(View.VISIBLE);
            rl_hospital.setOnClickListener(v -> {
                hideSoftKeyBoard(et_search);
                List<String> hospitalName = Stream.of(hospitalModels).map(deptHospitalModel1 -> deptHospitalModel1.getHospitalName()).toList();
                ListCommDialog.open(hospitalName, getSupportFragmentManager(), R.id.bottomsheet, index -> {
                    et_search.setText("");
                    setGroupData(hospitalModels.get(index));
                });
            });
        }
        // When the user has no department yet, a default is saved: the first entry, or the second
        // if the first has a null dept id. For [null id, A], A is chosen; a single entry with a
        // null id saves nothing.
        if ((TextUtils.isEmpty(EimApplication.getCurrentUser().getDeptId()) && listBody.size() > 0)) {
            DeptModel deptModel = listBody.get(0);
            if (deptModel.getDeptId() == null) {
                if (listBody.size() > 1) {
                    deptModel = listBody.get(1);
                } else {
                    return;
                }
            }
            if (deptModel != null) {
                UserModel currentUser = EimApplication.getCurrentUser();
                currentUser.setDeptId(deptModel.getDeptId());
                currentUser.setDeptName(deptModel.getDeptName());
                currentUser.setIsMz(deptModel.getIsMZ());
                currentUser.setRoleId(deptModel.getRoleId());
                currentUser.setIsoUser(deptModel);
                CacheModeDao.cacheCurrentUser(currentUser);
            }
        }
    }

    /**
     * Records the hospital for later searches and shows its name before rebuilding the rows.
     */
    void setGroupData(DeptHospitalModel deptHospitalModel) {
        this.deptHospitalModel = deptHospitalModel;
        tv_hospital.setText(deptHospitalModel.getHospitalName());
        List<DeptModelSection> list = new ArrayList<>();
        list.addAll(deptHospitalModel.getSubItems());
        // keep only group headers, collapsed before expandAll
        list = Stream.of(list).filter(deptModelSection -> {
            if (deptModelSection.getItemType() == 1) {
                DeptGroupModel deptGroupModel = (DeptGroupModel) deptModelSection;
                deptGroupModel.setExpanded(false);
                return true;
            }
            return false;
        }).toList();
        adapter.setNewData(new ArrayList<>(list));
        // Each header was set collapsed just above, so expandAll opens every one and adds its
        // department rows beneath it.
        adapter.expandAll();
    }

    @Override
    public void onFailure(String code, String message) {

    }

    @Override
    public void finish() {
        super.finish();
        // This exit animation applies on every close, whether from the up arrow or after a
        // department is picked.
        overridePendingTransition(R.anim.slide_bottom_silent, R.anim.slide_bottom_out);
    }

}
