/*
 * Fetches menu configuration and the user profile through CommonInterface and turns menus into
 * flat ApplySectionModel lists, where each header entry is followed by its items, for a MineView.
 * Results are also cached so the view can be filled without the network. getAppPlugin stores its
 * response per doctor id in CacheInnerDao, and loadAppPlugin reads that row back.
 * queryIsoFunctionConfig keeps its last good menu in Hawk and replays it on failure. Every view
 * callback first checks that getBaseView() is a MineView.
 */
package com.dratemex.md.modules.mine.presenter;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dratemex.EimMvpApp;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.dao.AppMenuDao;
import com.dratemex.md.dao.CacheInnerDao;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.modules.mine.view.MineView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.AppMenuSetModel;
import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.CacheInnerModel;
import com.dratemex.model.ExeTopMenuModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.MineMenuNHisModel;
import com.dratemex.model.UserModel;
import com.dratemex.mvp.plugin.mine.presenter.MinePluginPresenter;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class MinePresenter extends MinePluginPresenter {

    public MinePresenter(MineView mineView) {
        super(mineView);
    }

    /**
     * 获得应用的插件数据
     */
    public void getAppPlugin() {
        CommonInterface.requestAppPlugins(EimApplication.getCurrentUser(), new AppResultCallback<AppMenuSetModel>(AppMenuSetModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<AppMenuSetModel> model) {
                // Only a response where isOne() holds is shown and cached. Failures are ignored,
                // so the view keeps what it already shows.
                if (model.isOne()) {
                    dealAppPlugin(model.getData());
                    // There is one cache row per key and doctor id. A row with a random UUID id is
                    // created only when none exists, so later responses overwrite the same row.
                    CacheInnerModel cacheInnerModel = CacheInnerDao.query("key_cache_apply_page_data", EimApplication.getCurrentUser().getDoctorId());
                    if (cacheInnerModel == null) {
                        cacheInnerModel = new CacheInnerModel();
                        cacheInnerModel.setId(UUID.randomUUID().toString());
                        cacheInnerModel.setKey("key_cache_apply_page_data");
                        cacheInnerModel.setUserId(EimApplication.getCurrentUser().getDoctorId());
                    }
                    LogUtil.d("---------------应用数据保存--");
                    // The whole AppMenuSetModel is stored as JSON so that loadAppPlugin can
                    // rebuild it and pass it through dealAppPlugin again.
                    cacheInnerModel.setValue(GsonUtils.bean2Json(model.getData()));
                    CacheInnerDao.insertOrUpdate(cacheInnerModel);
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {

            }
        });
    }

    /**
     * 请求用户信息
     */
    public void getUserInfo() {
        CommonInterface.requestUserInfo(EimApplication.getCurrentUser().getDoctorId(), new AppRequestCallback() {
            @Override
            public void onRespFailure(String code, String msg) {

            }

            @Override
            public void onRawRespSuccess(String msg) {
                // The body is parsed by hand and the fields are read from its "result" object. An
                // empty body, a missing object or malformed JSON leaves the current user
                // untouched.
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        JSONObject resultObj = new JSONObject(msg);
                        JSONObject result = resultObj.optJSONObject("result");
                        if (result != null) {
                            UserModel user = EimApplication.getCurrentUser();
                            // These three reads fall back to the user's current value when a key
                            // is absent. The other fields below use optString without a fallback,
                            // so they become an empty string when absent.
                            String headImg = result.optString("head_Address", user.getHead_Address());
                            String expertIn = result.optString("expertIn", user.getExpertIn());
                            String docIntroduction = result.optString("docIntroduction", user.getDocIntroduction());
                            // A relative image path is prefixed with
                            // GlobalVar.BaiLingWangYiImagUrl, so "img/a.png" becomes that base
                            // followed by "img/a.png". A value starting with "http" is kept as it
                            // is.
                            if (!TextUtils.isEmpty(headImg) && !headImg.startsWith("http")) {
                                headImg = GlobalVar.BaiLingWangYiImagUrl + headImg;
                            }
                            user.setVal_doc(result.optString("val_doc"));
                            user.setValDoc(result.optString("valDoc"));
                            user.setHeadAddress(headImg);
                            user.setHead_Address(headImg);
                            user.setExpertIn(expertIn);
                            user.setHospitalName(result.optString("hospitalName"));
                            user.setDocName(result.optString("docName"));
                            user.setHospitalCode(result.optString("hospitalCode"));
                            user.setDeptId(result.optString("deptId"));
                            user.setDocIntroduction(docIntroduction);
                            // The user is persisted only after all setters have run, so the cache
                            // holds the complete update.
                            CacheModeDao.cacheCurrentUser(user);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 加载缓存数据的应用菜单
     */
    public void loadAppPlugin() {
        CacheInnerModel cacheInnerModel = CacheInnerDao.query("key_cache_apply_page_data", EimApplication.getCurrentUser().getDoctorId());
        // If no row exists for the current doctor, or its value is empty, nothing is shown.
        // dealAppPlugin also returns early if the JSON parses to null.
        if (cacheInnerModel != null && !TextUtils.isEmpty(cacheInnerModel.getValue())) {
            AppMenuSetModel model = GsonUtils.jsonOnlyObject(cacheInnerModel.getValue(), AppMenuSetModel.class);
            dealAppPlugin(model);
        }
    }

    /**
     * 处理加载的应用插件中的数据
     */
    public void dealAppPlugin(AppMenuSetModel appMenuSetModel) {
        if (appMenuSetModel == null) {
            return;
        }
        // Each top-level group becomes a header followed by one entry per child. For example,
        // group A with children A1 and A2 plus group B with no children give [A header, A1, A2, B
        // header].
        List<ApplySectionModel> sections = new ArrayList<>();
        List<GroupMenuModel> app = appMenuSetModel.getApp();
        if (app != null && !app.isEmpty()) {
            for (int i = 0; i < app.size(); i++) {
                GroupMenuModel model = app.get(i);
                sections.add(new ApplySectionModel(true, model.getMenuName()));
                List<GroupMenuModel> children = model.getChildren();
                if (children != null && !children.isEmpty()) {
                    for (GroupMenuModel menuModel : children) {
                        sections.add(new ApplySectionModel(menuModel));
                    }
                }
            }
        }

        // The model is written to AppMenuDao even when its app list is empty, and this happens
        // before the view is notified.
        AppMenuDao.insertOrUpdate(appMenuSetModel);

        if (getBaseView() instanceof MineView) {
            ((MineView) getBaseView()).onSuccessAppHeadMenu(appMenuSetModel.getAppHead());
            ((MineView) getBaseView()).onSuccessAppMenu(sections);
        }
        List<GroupMenuModel> appBottom = appMenuSetModel.getAppBottom();
        // Bottom menus are reported only when the list is non-empty. The view then receives the
        // first entry whose menu code equals "bottom邀请注册", or null if none matches.
        if (appBottom != null && !appBottom.isEmpty()) {
            // 底部的邀请注册菜单，没有时为 null
            GroupMenuModel first = null;
            for (GroupMenuModel model : appBottom) {
                if (TextUtils.equals("bottom邀请注册", model.getMenuCode())) {
                    first = model;
                    break;
                }
            }
            if (getBaseView() instanceof MineView) {
                ((MineView) getBaseView()).onSuccessBottom(first);
            }
        }

    }


    public void queryIsoFunctionConfig(SkeletonScreen skeletonScreen, String type) {
        // The skeleton placeholder is shown before the request, and every callback below hides it
        // again, including a success response where isOne() is false.
        skeletonScreen.show();
        CommonInterface.queryIsoFunctionConfig(EimApplication.getCurrentUser(), type, new AppResultCallback<MineMenuNHisModel>(MineMenuNHisModel.class, true) {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                skeletonScreen.hide();
                if (getBaseView() instanceof MineView) {
                    // The view falls back to the list saved under "EXE_MENU" by an earlier
                    // successful call, but only if that list is non-empty. Otherwise the view
                    // keeps its current content.
                    List<ApplySectionModel> cacheList = Hawk.get("EXE_MENU");
                    if (cacheList != null && cacheList.size() > 0) {
                        ((MineView) getBaseView()).onSuccessAppMenu(cacheList);
                    }
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                skeletonScreen.hide();
                if (getBaseView() instanceof MineView) {
                    // A server-side failure is handled the same way as a transport error.
                    List<ApplySectionModel> cacheList = Hawk.get("EXE_MENU");
                    if (cacheList != null && cacheList.size() > 0) {
                        ((MineView) getBaseView()).onSuccessAppMenu(cacheList);
                    }
                }
            }


            @Override
            public void onRespObjSuccess(BaseModel<MineMenuNHisModel> model) {
                super.onRespObjSuccess(model);
                skeletonScreen.hide();
                if (model.isOne()) {
                    // 获取到后保存至缓存
                    Hawk.put("APPlY_MENU_CAHE", model.getData());
                    List<ExeTopMenuModel> exeTopMenuModels = new ArrayList<>();
                    List<IsoConfigFunModel> level1Fun = model.getData().getLevel1Fun();
                    // Functions are sorted by group sort and then grouped by group name into a
                    // LinkedHashMap, so groups keep the order of their first sorted item. For
                    // example, X2, Y1, X3 sort to Y1, X2, X3 and give group Y followed by group X.
                    List<IsoConfigFunModel> collect = Stream.of(level1Fun).sortBy(IsoConfigFunModel::getGroupSort).collect(Collectors.toList());
                    List<ApplySectionModel> list = new ArrayList<>();
                    Map<String, List<IsoConfigFunModel>> mapList = Stream.of(collect)
                            .collect(Collectors.groupingBy(
                                    IsoConfigFunModel::getGroupName,
                                    LinkedHashMap::new,
                                    Collectors.toList()));
                    for (String name : mapList.keySet()) {
                        // Every group name becomes a header. groupingBy never creates an empty
                        // group, so each header is followed by at least one item.
                        list.add(new ApplySectionModel(true, name));
                        List<IsoConfigFunModel> functionList = mapList.get(name);
                        if (functionList == null || functionList.isEmpty()) {
                            continue;
                        }
                        for (IsoConfigFunModel isoConfigFun : functionList) {
                            GroupMenuModel groupMenuModel = new GroupMenuModel();
                            String menuIcon = isoConfigFun.getIcon();
                            // An icon that contains "http" anywhere is kept as it is. Any other
                            // non-empty icon is prefixed with GlobalVar.N_HIS_PAGE_URL_NURSE.
                            if (!TextUtils.isEmpty(menuIcon) && !menuIcon.contains("http")) {
                                menuIcon = GlobalVar.N_HIS_PAGE_URL_NURSE + menuIcon;
                            }
                            groupMenuModel.setMenuIcon(menuIcon);
                            // Here the title is the group name, while getApplyMenu uses the
                            // function name.
                            groupMenuModel.setTitle(isoConfigFun.getGroupName());
                            groupMenuModel.setMenuName(isoConfigFun.getFunctionName());
                            groupMenuModel.setJumpUrl(isoConfigFun.getPageUrl());
                            groupMenuModel.setMenuCode(isoConfigFun.getFunKey());
                            groupMenuModel.setMenuId(isoConfigFun.getFunId());
                            // Functions in the group named "护理" are also collected as name and key
                            // pairs for the "EXE_TOP_MENU" entry.
                            if (TextUtils.equals("护理", isoConfigFun.getGroupName())) {
                                exeTopMenuModels.add(new ExeTopMenuModel(isoConfigFun.getFunctionName(), isoConfigFun.getFunKey()));
                            }
                            list.add(new ApplySectionModel(groupMenuModel));
                        }
                    }
                    // Both lists are saved before the view is notified, so the failure fallbacks
                    // above replay the newest menu.
                    Hawk.put("EXE_TOP_MENU", exeTopMenuModels);
                //存至缓存
                    Hawk.put("EXE_MENU", list);
                    if (getBaseView() instanceof MineView) {
                        ((MineView) getBaseView()).onSuccessAppMenu(list);
                    }
                }
            }
        });

    }

    public void getApplyMenu() {
        // Unlike queryIsoFunctionConfig, this keeps the server's order and uses each level-1
        // function as its own header, with its funList as the items. It caches nothing and ignores
        // failures.
        CommonInterface.getApplyMenu(EimApplication.getCurrentUser(), new AppResultCallback<MineMenuNHisModel>(MineMenuNHisModel.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<MineMenuNHisModel> model) {
                super.onRespObjSuccess(model);
                if (model.isOne()) {

                    // The list is iterated without a null check, so a response where isOne() holds
                    // must carry a level-1 list.
                    List<IsoConfigFunModel> level1FunList = model.getData().getLevel1Fun();

                    List<ApplySectionModel> sections = new ArrayList<>();

                    for (int i = 0; i < level1FunList.size(); i++) {

                        sections.add(new ApplySectionModel(true, level1FunList.get(i).getFunctionName()));

                        List<IsoConfigFunModel> funListLv2 = level1FunList.get(i).getFunList();
                        // A level-1 function without sub-functions still leaves its header in the
                        // list.
                        if (funListLv2 == null || funListLv2.isEmpty()) {
                            continue;
                        }
                        for (IsoConfigFunModel isoConfigFun : funListLv2) {
                            GroupMenuModel groupMenuModel = new GroupMenuModel();
                            String menuIcon = isoConfigFun.getIcon();
                            if (!TextUtils.isEmpty(menuIcon) && !menuIcon.contains("http")) {
                                // Relative icons here are prefixed with GlobalVar.N_HIS_API_URL,
                                // not the page base used in queryIsoFunctionConfig.
                                menuIcon = GlobalVar.N_HIS_API_URL + menuIcon;
                            }
                            groupMenuModel.setMenuIcon(menuIcon);
                            groupMenuModel.setTitle(isoConfigFun.getFunctionName());
                            groupMenuModel.setMenuName(isoConfigFun.getFunctionName());
                            groupMenuModel.setJumpUrl(isoConfigFun.getPageUrl());
                            groupMenuModel.setMenuCode(isoConfigFun.getFunKey());
                            groupMenuModel.setMenuId(isoConfigFun.getFunId());
                            sections.add(new ApplySectionModel(groupMenuModel));
                        }

                    }
                    if (getBaseView() instanceof MineView) {
                        ((MineView) getBaseView()).onSuccessAppMenu(sections);
                    }
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {

            }
        });
    }

    public void getBadgeChangeDoctorAdvice() {
        // The count is requested for the department of the current ISO user. model.getData() goes
        // to the view without an isOne() check, and only when the view is a MineView.
        CommonInterface.getNoChangeNurseOrderNum(EimMvpApp.getCurrentUser().getIsoUser().getDeptId(), new AppResultCallback<String>(String.class) {
            @Override
            public void onRespObjSuccess(BaseModel<String> model) {
                if (getBaseView() instanceof MineView) {
                    ((MineView) getBaseView()).changeNurseOrderNum(model.getData());
                }
            }
        });
    }
}
