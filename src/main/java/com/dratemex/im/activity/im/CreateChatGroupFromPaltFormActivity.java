/*
 * Lets the user pick doctors from a list passed in the intent and creates a chat group with them.
 * Two vertical lists share one selection: the full list, and a search-result list that replaces it
 * while the search box is in use. A horizontal strip above them shows the avatars of the picked
 * doctors. Each tap copies the selection between the two list adapters and refreshes the strip.
 * The menu action sends the selected doctor ids plus the current user's id to the server and, on
 * success, opens the new group conversation and finishes with RESULT_OK.
 */
package com.dratemex.im.activity.im;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.GroupModel;
import com.dratemex.model.Hospital_model;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.PinYinUtil;

import io.rong.callkit.util.CallKitUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择平台联系人（医生）加入群
 */
public class CreateChatGroupFromPaltFormActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener, TextView.OnEditorActionListener {
    RecyclerView rv_search_item;
    RecyclerView recyclerView;
    RecyclerView re_list;
    EditText et_search;
    /**
     * Adapter for the search-result list; before each search session its check list is replaced
     * with the full list's, so both refer to one selection object.
     */
    PaltformAdapter relistMadapter;
    /**
     * Adapter for the full doctor list; its check list is the selection that createGroup sends.
     */
    PaltformAdapter madapter;
    SearchItemAdapter searchItemAdapter;
    /**
     * Doctors from the "doctors" intent extra; both list adapters start out showing this same
     * list.
     */
    List<Hospital_model.DoctorsBean> list;

    @Override
    public int getLayoutResId() {
        return R.layout.samplerecyclerviewwhittoolbar;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {

    }

    @Override
    public void onSuccess(BaseModel model) {
        super.onSuccess(model);

    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        list = (ArrayList<Hospital_model.DoctorsBean>) getIntent().getSerializableExtra("doctors");
        rv_search_item = (RecyclerView) findViewById(R.id.rv_search_item);
        et_search = (EditText) findViewById(R.id.et_search);
        searchItemAdapter = new SearchItemAdapter(null);
        searchItemAdapter.setOnItemClickListener(this);
        rv_search_item.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_search_item.setAdapter(searchItemAdapter);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        madapter = new PaltformAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(madapter);
        madapter.setNewData(list);
        madapter.setOnItemClickListener(this);

        re_list = (RecyclerView) findViewById(R.id.re_list);
        re_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        relistMadapter = new PaltformAdapter(null);
        re_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        re_list.setAdapter(relistMadapter);
        // The result list shows every doctor until a touch on the search box or a search replaces
        // its data.
        relistMadapter.setNewData(list);
        relistMadapter.setOnItemClickListener(this);
        initToolbar("发起群聊");
        getSupportActionBar().setHomeButtonEnabled(true); // 使左上角图标是可点击的
        et_search.setEnabled(true);
        et_search.setFocusable(true);
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box, including the setText("") after picking a result, runs no
                // search, so the result list keeps its last contents.
                if (TextUtils.isEmpty(s.toString())) return;
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch release the result list shows only the current selection and takes the
                // place of the full list. Because the list object itself is passed, not a copy,
                // toggles in either adapter change the same selection. Returning false lets the
                // EditText still handle the touch and take focus.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    relistMadapter.setmCheckList(madapter.getmCheckList());
                    relistMadapter.setNewData(madapter.getmCheckList());
                    re_list.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.groupaddmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any item of this menu triggers this; an empty selection only shows a prompt and never
        // reaches the server.
        if (madapter.getmCheckList().isEmpty()) {
            showMessage("请选择群成员");
            return true;
        }
        createGroup();
        return true;
    }

    public void createGroup() {
        // The current user's id goes first, and the current user is skipped among the selected
        // doctors so that id is not sent twice: for current user "A" and selection [A, B] the JSON
        // body is ["A","B"].
        List<Hospital_model.DoctorsBean> data = madapter.getmCheckList();
        List<String> ids = new ArrayList<>();
        ids.add(EimApplication.getCurrentUser().getDoctorId());
        for (Hospital_model.DoctorsBean bean : data
        ) {
            if (!TextUtils.equals(bean.getDoctorId(), EimApplication.getCurrentUser().getDoctorId())) {
                ids.add(bean.getDoctorId());
            }
        }
        Gson gson = new Gson();
        CommonInterface.createGroup(gson.toJson(ids), new AppResultCallback<GroupModel>(GroupModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<GroupModel> baseModel) {
                if (baseModel != null) {
                    // Code "1" marks success: the caller gets RESULT_OK, the group chat opens with
                    // the returned group code as target id and the group name as title, and this
                    // screen closes.
                    if (TextUtils.equals(baseModel.getCode(), "1")) {
                        setResult(Activity.RESULT_OK);

                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, baseModel.getData().getGroupCode(), baseModel.getData().getGroupName());
                        finish();
                    } else {
                        showMessage(baseModel.getMsg());
                    }
                } else {
                    showMessage("创建群聊失败");
                }
            }

            @Override
            public void onRespFailure(String code, String message) {
                showMessage(TextUtils.isEmpty(message) ? "创建群聊失败" : message);
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // One handler serves all three lists, told apart by adapter. A tap on an avatar in the
        // strip deselects that doctor in the strip and in both check lists.
        if (adapter instanceof SearchItemAdapter) {
            Hospital_model.DoctorsBean item = (Hospital_model.DoctorsBean) adapter.getData().get(position);
            searchItemAdapter.remove(item);
            madapter.reMove(item);
            relistMadapter.reMove(item);
        } else if (adapter == madapter) {
            madapter.setChecked(position);
            searchItemAdapter.setNewData(madapter.getmCheckList());
            relistMadapter.setmCheckList(madapter.getmCheckList());
            rv_search_item.scrollToPosition(searchItemAdapter.getItemCount() - 1);
        } else if (adapter == relistMadapter) {
            relistMadapter.setChecked(position);
            searchItemAdapter.setNewData(relistMadapter.getmCheckList());
            madapter.setmCheckList(relistMadapter.getmCheckList());
            madapter.notifyDataSetChanged();
            re_list.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            et_search.setText("");
            CallKitUtils.closeKeyBoard(this, et_search);
            rv_search_item.scrollToPosition(searchItemAdapter.getItemCount() - 1);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An Enter key event with no IME action arrives as IME_ACTION_UNSPECIFIED, so it searches
        // too; returning true consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            search(v.getText().toString());
            CallKitUtils.closeKeyBoard(this, et_search);
            return true;
        }
        return false;
    }

    /**
     * Filters the full adapter's data into the result list. The query is upper-cased first, so
     * typing "zh" checks contains("ZH") against the name, its full pinyin and its getSimpl form.
     * Selected doctors are kept whether they match or not and are placed first. Any exception is
     * printed and the result list is left as it was.
     */
    private void search(String s) {
        try {
            s = s.toUpperCase();
            List<Hospital_model.DoctorsBean> checkedDoctors = new ArrayList<>();
            List<Hospital_model.DoctorsBean> matchedDoctors = new ArrayList<>();
            List<Hospital_model.DoctorsBean> resultDoctors = new ArrayList<>();
            for (int i = 0; i < madapter.getData().size(); i++) {
                // A doctor with an empty name is skipped, and the search goes on with the rest.
                if (TextUtils.isEmpty(madapter.getData().get(i).getDoctorName()))
                    continue;
                if (madapter.getmCheckList().contains(madapter.getItem(i))) {
                    checkedDoctors.add(madapter.getData().get(i));
                    continue;
                }
                if (madapter.getData().get(i).getDoctorName().contains(s) || PinYinUtil.getChinesePinYin(madapter.getData().get(i).getDoctorName()).contains(s) ||
                        PinYinUtil.getSimpl(madapter.getData().get(i).getDoctorName()).contains(s)) {
                    matchedDoctors.add(madapter.getData().get(i));
                }

            }
            // 已选中的排在前面，其后是匹配的
            resultDoctors.addAll(checkedDoctors);
            resultDoctors.addAll(matchedDoctors);
            relistMadapter.setNewData(resultDoctors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds the horizontal strip: one circular avatar per selected doctor, loaded from its head
     * address.
     */
    class SearchItemAdapter extends BaseQuickAdapter<Hospital_model.DoctorsBean, BaseViewHolder> {

        public SearchItemAdapter(List<Hospital_model.DoctorsBean> list) {
            super(R.layout.sampleimageview, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Hospital_model.DoctorsBean item) {
            ImageView img = helper.itemView.findViewById(R.id.image_view);
            GlideUtils.loadCircleImage(img, item.getHeadAddress());
        }

        /**
         * Removes the doctor only when present and only then resets the data, so a doctor not in
         * the strip causes no refresh.
         */
        public void remove(Hospital_model.DoctorsBean item) {
            List<Hospital_model.DoctorsBean> data = getData();
            if (data.contains(item)) {
                data.remove(item);
                setNewData(data);
            }
        }

    }

    /**
     * Used for both vertical lists. Each instance holds a selection list that the activity swaps
     * between the two instances to keep them in step.
     */
    class PaltformAdapter extends BaseQuickAdapter<Hospital_model.DoctorsBean, BaseViewHolder> {
        private List<Hospital_model.DoctorsBean> mCheckList = new ArrayList<>();

        public List<Hospital_model.DoctorsBean> getmCheckList() {
            return mCheckList;
        }

        public void setmCheckList(List<Hospital_model.DoctorsBean> list) {
            mCheckList = list;
        }

        public PaltformAdapter(List<Hospital_model.DoctorsBean> list) {
            super(R.layout.item_paltform_doc_select, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Hospital_model.DoctorsBean item) {
            helper.setText(R.id.tv_platform_doc_name, item.getDoctorName());
            ImageView img = helper.itemView.findViewById(R.id.iv_platform_doc_avatar);
            GlideUtils.loadCircleImage(img, item.getHeadAddress());
            // The checkbox follows membership in the check list, matched with contains, so every
            // redraw takes its state from the selection.
            helper.setChecked(R.id.cb_check, mCheckList.contains(item));
        }

        /**
         * Toggles the doctor at the given adapter position, so a second tap on the same row
         * removes it again; every row of this list is redrawn afterwards.
         */
        public void setChecked(int item) {
            Hospital_model.DoctorsBean bean = getItem(item);
            if (mCheckList.contains(bean)) {
                mCheckList.remove(bean);
            } else {
                mCheckList.add(bean);
            }
            notifyDataSetChanged();
        }

        /**
         * Deselects by object rather than position, as used when an avatar is tapped in the strip;
         * a doctor who is not selected leaves the selection unchanged, but the list is still
         * redrawn.
         */
        public void reMove(Hospital_model.DoctorsBean item) {
            if (mCheckList.contains(item)) {
                mCheckList.remove(item);
            }
            notifyDataSetChanged();
        }
    }
}
