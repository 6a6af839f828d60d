/*
 * Lets the user pick one or more colleagues from a list loaded from the network and returns the
 * picks through DialogCallbackListener. newInstance stores the listener and the users already
 * chosen. initViewAndData builds the list and starts the load. The response is filtered,
 * pre-marked against the earlier picks and sorted, then becomes finalData, which every later
 * search filters. Taps change the selection on the same DeptUser objects, so a mark survives any
 * change of search text until the sure button gathers the marked items and sends them.
 */
package com.dratemex.md.modules.execute.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.execute.listener.DialogCallbackListener;
import com.dratemex.md.util.Utils;
import com.dratemex.md.view.searchview.SearchView;
import com.dratemex.model.DeptUser;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import im.view.MDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CooperateSelectFragment extends AppCompatDialogFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Placeholder rows shown while a request is running; each load shows it and each outcome hides
     * it again.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    SearchView searchView;
    Madapter mAdapter;

    /**
     * Set only through setDialogCallbackListener, which swaps null for a no-op listener.
     */
    DialogCallbackListener dialogCallbackListener = null;

    /**
     * Users picked earlier; they are matched by userSysId against the loaded list to pre-mark
     * rows. It is not shown directly.
     */
    List<DeptUser> list = new ArrayList<>();


    /**
     * Both values sit in fields, not in the arguments, so they exist only on this instance.
     */
    public static CooperateSelectFragment newInstance(List<DeptUser> list, DialogCallbackListener dialogCallbackListener) {
        CooperateSelectFragment statusPickerFragment = new CooperateSelectFragment();
        statusPickerFragment.setDialogCallbackListener(dialogCallbackListener);
        statusPickerFragment.setList(list);
        return statusPickerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppThemeNewVersionChoose);
        // Rebuilt by the system without newInstance, it has no listener and no earlier picks, so
        // it closes and the user opens it again from the order sheet.
        if (savedInstanceState != null) dismiss();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewAndData(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_cooperate_select, container);
    }


    /**
     * Must run after the view exists, because every view lookup here uses the inflated layout. It
     * ends by starting the first load.
     */
    public void initViewAndData(View view) {

        searchView = view.findViewById(R.id.sv_search);

        searchView.setTextHintSearch("输入姓名、拼音或简拼进行搜索");

        RecyclerView rv_list = view.findViewById(R.id.rv_list);

        view.findViewById(R.id.tv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);

        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Returning false hides the keyboard without consuming the touch, so scrolling and item
        // clicks still work.
        rv_list.setOnTouchListener((view13, motionEvent) -> {
            Utils.hideSoftKeyBoard(getActivity(), searchView.getEt_search());
            return false;
        });
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；
                    // 由于用户的操作，屏幕产生惯性滑动时为2
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Utils.hideSoftKeyBoard(getActivity(), searchView.getEt_search());
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rv_list.addItemDecoration(new MDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 1, getResources().getColor(com.dratemex.irongcloud.R.color.gray_light)));
        mAdapter = new Madapter(new ArrayList<DeptUser>());
        mAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(mAdapter);

        // frozen(true) with count 10 draws ten copies of patskeletonitem over the list until
        // hide() is called.
        skeletonScreen = Skeleton.bind(rv_list)
                .adapter(mAdapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();

        getAllUsersByDeptId();
    }

    /**
     * Also the retry path from tv_try, so it shows the skeleton again before each request.
     */
    void getAllUsersByDeptId() {

        skeletonScreen.show();

        CommonInterface.getAllUsersByDeptId(EimApplication.getCurrentUser().getIsoUser(),
                new AppResultCallback<DeptUser>(DeptUser.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel<List<DeptUser>> listBaseModel) {
                        super.onRespListSuccess(listBaseModel);

                        skeletonScreen.hide();

                        // On a reply with isSuccess() false, nothing here changes: the skeleton is
                        // hidden and the list stays as it was.
                        if (listBaseModel.isSuccess()) {

                            // exclude the current user from the list
                            List<DeptUser> data = Stream.of(listBaseModel.getData()).filter(li -> !TextUtils.equals(li.getUserId(), EimApplication.getCurrentUser().getIsoUser().getUserGrayId())).collect(Collectors.toList());

                            // Marks every loaded user whose userSysId equals that of an earlier
                            // pick. For example, earlier picks with IDs A and C mark only the
                            // loaded rows A and C; any earlier pick that is missing from the reply
                            // is dropped.
                            Stream.of(list).forEach(li -> Stream.of(data).filter(li1 -> TextUtils.equals(li1.getUserSysId(), li.getUserSysId())).forEach(li2 -> li2.setHasSelected(true)));

                            // Booleans sort false before true, so the rows whose isNotSelected()
                            // is false come first; the sort is stable and keeps the server order
                            // inside each group.
                            List<DeptUser> finalData = Stream.of(data).sortBy(deptUser -> deptUser.isNotSelected()).collect(Collectors.toList());
                            mAdapter.setNewData(finalData);

                            // The listener is set only after a successful load, so typing before
                            // data arrives filters nothing.
                            searchView.setEditSearch(s -> {

                                // Selected rows always pass, so they stay visible in every search
                                // and the sure button, which reads only the shown data, still sees
                                // them. Codes match by case-insensitive prefix, and name plus role
                                // match by case-sensitive substring anywhere. For example, "zh"
                                // keeps a row whose input code starts with "ZH".
                                List<DeptUser> collect = Stream.of(finalData)
                                        .filter(li -> li.getHasSelected()
                                                || li.getFullCode().toLowerCase().startsWith(s.toLowerCase())
                                                || li.getInputCode().toLowerCase().startsWith(s.toLowerCase())
                                                || (li.getUserName() + li.getRoleName()).contains(s))
                                        .sortBy(DeptUser::isNotSelected)
                                        .collect(Collectors.toList());

                                mAdapter.setNewData(collect);
                            });
                        }
                    }

                    // The error view's retry button routes back to onClick on this fragment.
                    // Clearing the data makes the adapter show that view with the server message.
                    @Override
                    public void onRespFailure(String code, String msg) {
                        super.onRespFailure(code, msg);
                        skeletonScreen.hide();
                        if (getActivity() == null) return;

                        View view1 = LayoutInflater.from(getActivity()).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                        TextView tv_try = view1.findViewById(R.id.tv_try);
                        tv_try.setOnClickListener(CooperateSelectFragment.this);
                        tv_try.setVisibility(View.VISIBLE);
                        mAdapter.setEmptyView(view1);
                        mAdapter.setNewData(new ArrayList<>());
                        TextView tv_hint = view1.findViewById(R.id.tv_hint);
                        tv_hint.setText(msg);
                    }

                    // Same error view as a failed reply, but with a fixed interface_err text,
                    // since no server message exists here.
                    @Override
                    public void onError(Throwable e, boolean isNetWorkError) {
                        super.onError(e, isNetWorkError);
                        skeletonScreen.hide();
                        if (getActivity() == null) return;
                        View view1 = LayoutInflater.from(getActivity()).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                        TextView tv_try = view1.findViewById(R.id.tv_try);
                        tv_try.setOnClickListener(CooperateSelectFragment.this);
                        tv_try.setVisibility(View.VISIBLE);
                        mAdapter.setEmptyView(view1);
                        mAdapter.setNewData(new ArrayList<>());
                        TextView tv_hint = view1.findViewById(R.id.tv_hint);
                        tv_hint.setText(R.string.interface_err);
                    }
                });
    }


    /**
     * item 点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter's current, possibly filtered, data; it is the same
        // object held in finalData, so the change persists across searches.
        Utils.hideSoftKeyBoard(getActivity(), searchView.getEt_search());
        DeptUser doctorAdviceDetailBean = (DeptUser) adapter.getItem(position);
        doctorAdviceDetailBean.setCheck();
        // Redraws only this row so convert shows the new check icon.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_try) {
            getAllUsersByDeptId();
        } else if (view.getId() == R.id.tv_back) {
            dismiss();
        } else if (view.getId() == R.id.tv_sure) {

            // Reads only the data now on screen; this still holds every selected user, because the
            // search filter always keeps selected rows.
            List<DeptUser> select = Stream.of(mAdapter.getData()).filter(li -> li.getHasSelected()).collect(Collectors.toList());

            if (select != null && select.size() > 0) {
                dialogCallbackListener.submitSuccess(select);
                dismiss();
            } else {
                // The dialog stays open when nothing is selected, so the user can keep choosing.
                UtilTips.showTips("请至少选择一个");
            }

        }
    }

    /**
     * A null listener becomes an empty lambda, so submitSuccess can be called without a null
     * check.
     */
    public void setDialogCallbackListener(DialogCallbackListener dialogCallbackListener) {
        this.dialogCallbackListener = dialogCallbackListener == null ? o -> {
        } : dialogCallbackListener;
    }

    /**
     * Keeps the caller's list object and does not copy it; rows are matched against it only when a
     * load succeeds.
     */
    public void setList(List<DeptUser> list) {
        this.list = list;
    }

    /**
     * Row adapter: each DeptUser shows as "name(role)" with a check icon.
     */
    class Madapter extends BaseQuickAdapter<DeptUser, BaseViewHolder> {

        public Madapter(List<DeptUser> data) {
            super(R.layout.item_cooperate_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeptUser item) {
            helper.setText(R.id.tv_name, item.getUserName() + "(" + item.getRoleName() + ")");
            // The icon follows getHasSelected(), so a row shows its state correctly after any
            // setNewData or notifyItemChanged.
            helper.setImageResource(R.id.iv_check, item.getHasSelected() ? com.dratemex.mvp.R.drawable.ic_check_true : com.dratemex.mvp.R.drawable.ic_check_false);
        }
    }
}
