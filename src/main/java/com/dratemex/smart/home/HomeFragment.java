/*
 * Builds the home page as one grid-backed list assembled from numbered sections kept in map.
 * Sections 0 to 4 are fixed: search, shortcuts, work grid, notices and tab bar. Section 5 holds
 * the patients loaded from the network. Every change to a section is followed by setData, which
 * flattens all sections and replaces the adapter's data. The fragment also serves as the adapter's
 * item click listener, tab listener and notice callback, turning rows into navigation to search,
 * proofing, camera scan, patient detail, or a notice screen or conversation chosen by notice type.
 */
package com.dratemex.smart.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bravifen.act.CIMMessageShowActivity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.EimMvpApp;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.im.util.ConfigUtil;
import com.dratemex.md.activity.MessageShowActivity;
import com.dratemex.md.activity.ScanCodeActivity;
import com.dratemex.md.activity.SearchActivity;
import com.dratemex.md.modules.login.BindPhoneActivity;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.model.CoalitionOrder;
import com.dratemex.model.Notice;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.home.view.HomeMessgeItemCallBack;
import com.dratemex.smart.proof.ProofActivity;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.decoration.SpaceItemDecoration;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseExtFragment implements BaseQuickAdapter.OnItemClickListener, OnTabSelectListener, HomeMessgeItemCallBack {

    HomeAdapter homeAdapter;

    /**
     * Raw map from section number to that section's list of entities. setData reads its values, so
     * a section shows only once it has been put here.
     */
    Map map = new HashMap();

    /**
     * Counts patient section changes, so a response is applied only if no later tab change
     * happened while it was in flight.
     */
    int patRequestSeq;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_home;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        ((TextView) mContentView.findViewById(R.id.tv_hospital)).setText(EimMvpApp.getCurrentUser().getIsoUser().getHospitalName());

        RecyclerView rv_list = mContentView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeAdapter = new HomeAdapter(new ArrayList<>(), this, this);

        rv_list.addItemDecoration(new SpaceItemDecoration(10));
        // Uses twelve spans so that rows can be split evenly. The override gives default params
        // full width and wrap-content height.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 12) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        // Items of type 1 take 4 of the 12 spans, so the three shortcut tiles share one row. Every
        // other type fills the whole row.
        homeAdapter.setSpanSizeLookup((gridLayoutManaager, position) -> {
            MultiItemEntity mItem = homeAdapter.getItem(position);
            return mItem.getItemType() == 1 ? 4 : 12;
        });
        rv_list.setLayoutManager(gridLayoutManager);

        rv_list.setAdapter(homeAdapter);

        homeAdapter.setOnItemClickListener(this);

        // Sections 0 to 4 are drawn first. The patient request then starts with nursing class 1,
        // which matches the first tab.
        initData();

        getPatBedInfoListForNurse_Ward("1");


    }

    /**
     * Rebuilds sections 0 to 4 from scratch. Putting under an existing key replaces that section
     * rather than adding a second one.
     */
    void initData() {

        List<MultiItemEntity> searchs = new ArrayList<>();
        searchs.add(new HomeSearchModel());
        map.put(0, searchs);

        List<MultiItemEntity> maindatas = new ArrayList<>();
        maindatas.add(new HomeMainModel("批量校对", R.drawable.ic_smart_home_main_check));
        maindatas.add(new HomeMainModel("扫一扫", R.drawable.ic_smart_home_main_scan));
        maindatas.add(new HomeMainModel("待办", R.drawable.ic_smart_home_main_todo));
        map.put(1, maindatas);

        List<MultiItemEntity> pages = new ArrayList<>();
        pages.add(new HoweWordPageModel());
        map.put(2, pages);

        List<MultiItemEntity> messages = new ArrayList<>();
        messages.add(getMessage());
        map.put(3, messages);

        List<MultiItemEntity> pat = new ArrayList<>();
        pat.add(new HomePatSelectModel());
        map.put(4, pat);

        setData();
    }

    /**
     * Never returns null: with no stored notices the model gets an empty list, so the notice row
     * binds with nothing to flip.
     */
    HomeMessageModel getMessage() {
        List<Notice> notices = WorkNoticeManager.getNoticesFromDBPage(getActivity());
        if (notices != null && notices.size() > 0) {
            return new HomeMessageModel(notices);
        } else {
            return new HomeMessageModel(new ArrayList<>());
        }
    }

    void setData() {
        // Concatenates the section lists in the order map.values() yields them and hands the
        // result to setNewData, which redraws the whole list.
        List<List> sectionLists = new ArrayList(map.values());
        List allItem = new ArrayList<>();
        Stream.of(sectionLists).forEach(t -> {
            allItem.addAll(t);
        });
        homeAdapter.setNewData(allItem);
    }

    void getPatBedInfoListForNurse_Ward(String nursingClass) {
        // Clears section 5 and redraws before the request, so the previous tab's patients
        // disappear while loading. If the response is not a success, the section stays empty.
        map.put(5, new ArrayList<>());
        setData();
        final int requestSeq = ++patRequestSeq;
        CommonInterface.getPatBedInfoListForNurse_Ward(nursingClass, new AppResultCallback<HomePatModel>(HomePatModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<HomePatModel>> response) {
                super.onRespListSuccess(response);

                if (response.isSuccess() && requestSeq == patRequestSeq) {
                    // The returned list replaces section 5, and the whole list is rebuilt with the
                    // patient cards.
                    map.put(5, response.getData());
                    setData();
                }

            }
        });
    }

    @Override
    public void setListener() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity mItem = (MultiItemEntity) adapter.getItem(position);
        if (mItem.getItemType() == 0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchActivity.class);
            startActivity(intent);
        } else if (mItem.getItemType() == 1) {
            HomeMainModel homeMainModel = (HomeMainModel) mItem;
            if (TextUtils.equals(homeMainModel.getAppStr(), "批量校对")) {
                startActivity(new Intent(getActivity(), ProofActivity.class));
            } else if (TextUtils.equals(homeMainModel.getAppStr(), "扫一扫")) {

                // Scanning needs the camera permission, and the scanner opens only when that
                // permission is granted.
                XXPermissions.with(getActivity())
                        .permission("android.permission.CAMERA")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is false when only part of the requested permissions was
                                // granted, so the same tip as for a denial is shown.
                                if (all) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), ScanCodeActivity.class);
                                    // Started through the host activity with request code 1, so
                                    // the scan result arrives in that activity's onActivityResult,
                                    // not in this fragment's.
                                    getActivity().startActivityForResult(intent, 1);
                                } else {
                                    UtilTips.showTipsLong("无法获取相机权限，请到系统-设置-应用-医信 开启相机权限");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                UtilTips.showTipsLong("无法获取相机权限，请到系统-设置-应用-医信 开启相机权限");
                            }
                        });

            }
        } else if (mItem.getItemType() == 5) {
            // Type-5 rows are patient cards, and their model goes straight to the detail screen.
            HomePatModel homePatModel = (HomePatModel) mItem;
            PatientDetailActivity.open(getActivity(), homePatModel);
        }
    }

    @Override
    public void onTabSelect(int position) {

        // Tab 0 loads nursing class 1 and tab 1 loads class 3. Tab 2 only empties the patient
        // section and returns without a request. Any other position falls back to class 1.
        String nursingClass = "1";
        switch (position) {
            case 0:
                nursingClass = "1";
                break;
            case 1:
                nursingClass = "3";
                break;
            case 2:
                patRequestSeq++;
                map.put(5, new ArrayList<>());
                setData();
                return;
        }
        getPatBedInfoListForNurse_Ward(nursingClass);

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void itemClick(HomeMessageModel homeMessageModel, int position) {
        Notice notice = homeMessageModel.getNotices().get(position);
        // Every notification the app has posted is cancelled before the notice is opened.
        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        Intent intent = new Intent();
        int messageType = notice.getNoticeType();
        // Notice types not listed below do nothing beyond the cancel above.
        switch (messageType) {
            case 3:
            case 11:
                intent.setClass(getActivity(), MessageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice", notice);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 16:
            case 20:
            case -100001:
            case -100000:
                intent.setClass(getActivity(), CIMMessageShowActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("notice", notice);
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
            case 100000:
                // Without a doctor id the user is sent to bind a phone, with request code 9002
                // delivered to the host activity, and no conversation is opened.
                if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDoctorId())) {
                    getActivity().startActivityForResult(new Intent(getActivity(), BindPhoneActivity.class), 9002);
                    return;
                }

                // System notices mark the system messages as read and open the sub-conversation
                // list instead of a single chat.
                if (notice.getChatType().equals(Conversation.ConversationType.SYSTEM)) {
                    WorkNoticeManager.setSystemRead(getActivity());
                    RongIM.getInstance().startSubConversationList(getActivity(), notice.getChatType());
                    break;
                }
                // A malformed extra payload only prints its stack trace, and the notice still goes
                // on to the checks and conversation below.
                try {
                    if (!TextUtils.isEmpty(notice.getExtra())) {
                        CoalitionOrder co = new Gson().fromJson(notice.getExtra(), new TypeToken<CoalitionOrder>() {
                        }.getType());
                        ConfigUtil.getInstance().put("", co.getDoctorsId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Room notices show their content as a tip instead of opening a chat, with null
                // content shown as an empty string.
                if (notice.getChatType() == Conversation.ConversationType.RTC_ROOM) {
                    UtilTips.showTips(Optional.ofNullable(notice.getContent()).orElse(""));
                    break;
                }
                // Other chat types open a conversation with the notice's from as the target and
                // its title as the header.
                RongIM.getInstance().startConversation(getActivity(), notice.getChatType(), notice.getFrom(), notice.getTitle());
                break;
        }
    }
}
