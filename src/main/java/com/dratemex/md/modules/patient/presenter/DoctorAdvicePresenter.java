/*
 * Loads a patient's doctor orders one page at a time through the ZY and MZ requests, and fetches
 * the baby list for a mother. The refresh methods set pageNum to 1 and the load-more methods raise
 * it by one before requesting, so pageNum always names the page being fetched. The first row of
 * each non-empty result updates pages and flag, which onFinished uses to enable or disable
 * load-more. All request kinds share these three fields, so one presenter keeps a single paging
 * position for whichever request ran last.
 */
package com.dratemex.md.modules.patient.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.patient.view.DoctorAdviceView;
import com.dratemex.model.BabyInfoModel;
import com.dratemex.model.DoctorAdviceModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdvicePresenter extends BasePresenter<DoctorAdviceView> {

    /**
     * Page being requested; reset to 1 by refresh methods and increased by load-more methods.
     */
    private int pageNum = 1;
    /**
     * Total page count read from the last non-empty result. It starts at -2 and is left unchanged
     * when a page comes back empty.
     */
    private int pages = -2;
    /**
     * True when the first row's flag equals "1"; load-more is only offered while it is true.
     */
    private boolean flag = false;

    public DoctorAdvicePresenter(DoctorAdviceView baseView) {
        super(baseView);
    }

    public void requestDoctorLongAdviceNHis(String visitType, String visitNo, String startTime,
                                            String endTime, String sortType) {
        // Sends "1" first and visitNo before visitType. The MZ request instead sends "2", an empty
        // string, and then visitNo.
        OutCommonInterface.requestPatOrderTrackRecordNHis("1", visitNo, visitType, startTime, endTime, sortType,
                pageNum,
                new AppResultCallback<DoctorAdviceModel>(DoctorAdviceModel.class, false) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Transport or parsing errors reach the view as a fixed prompt to check
                        // the network or retry later, not as the exception text.
                        getBaseView().onFail("网络异常或服务异常\n请检查网络或稍后重试");
                    }

                    @Override
                    public void onRespFailure(String code, String msg) {
                        getBaseView().onFail(msg);
                    }

                    @Override
                    public void onRespListSuccess(BaseModel<List<DoctorAdviceModel>> baseModel) {
                        List<DoctorAdviceModel> list = baseModel.getData();
                        if (list != null && !list.isEmpty()) {
                            // Paging info comes only from the first row. For example, a pages
                            // value of "3" becomes 3, while null or non-numeric text becomes 0,
                            // which keeps load-more off.
                            pages = safeParseInteger(list.get(0).getPages());
                            flag = TextUtils.equals(list.get(0).getFlag(), "1");
                        }
                        // The view gets the list even when it is null or empty and decides how to
                        // show no data.
                        getBaseView().onDoctorAdviceSuccess(list);
                    }

                    @Override
                    public void onFinished() {

                        // Example with flag true and pages 3: after page 2, load-more is enabled
                        // because 2 is less than 3; after page 3 it is disabled. pages of 1 or
                        // less, including the initial -2, always disables it.
                        if (flag) {
                            if (pages > 1 && pageNum < pages) {
                                getBaseView().loadMoreEnable(true);
                            } else {
                                getBaseView().loadMoreEnable(false);
                            }
                        } else {
                            getBaseView().loadMoreEnable(false);
                        }

                        // The view receives onClickDoctorAdviceFilter(true) each time a request
                        // finishes, then the parent completes its own finish handling.
                        getBaseView().onClickDoctorAdviceFilter(true);
                        super.onFinished();
                    }
                });
    }

    /**
     * Turns a page count string into an int. Any parse failure, including null or text such as
     * "3.0", yields 0.
     */
    int safeParseInteger(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Uses the same pageNum, pages and flag as the ZY request, so its onFinished applies the same
     * load-more rule.
     */
    public void requestMZDoctorAdviceNHis(String visitNo, String startTime, String endTime,
                                          String sortType) {

        OutCommonInterface.requestPatOrderTrackRecordNHis("2", "", visitNo, startTime, endTime,
                sortType, pageNum,
                new AppResultCallback<DoctorAdviceModel>(DoctorAdviceModel.class, false) {
                    @Override
                    public void onRespFailure(String code, String msg) {
                        getBaseView().onFail(msg);
                    }

                    @Override
                    public void onRespListSuccess(BaseModel<List<DoctorAdviceModel>> baseModel) {
                        List<DoctorAdviceModel> list = baseModel.getData();
                        if (list != null && !list.isEmpty()) {
                            pages = safeParseInteger(list.get(0).getPages());
                            flag = TextUtils.equals(list.get(0).getFlag(), "1");
                        }
                        getBaseView().onDoctorAdviceSuccess(baseModel.getData());
                    }

                    @Override
                    public void onFinished() {

                        if (flag) {
                            if (pages > 1 && pageNum < pages) {
                                getBaseView().loadMoreEnable(true);
                            } else {
                                getBaseView().loadMoreEnable(false);
                            }
                        } else {
                            getBaseView().loadMoreEnable(false);
                        }

                        getBaseView().onClickDoctorAdviceFilter(true);
                        super.onFinished();
                    }
                });
    }


    /**
     * 通过接口获取婴儿的列表
     *
     * @param mom
     * @param momName
     */
    public void requestBabyInfoList(String mom, String momName) {
        CommonInterface.requestBabyInfoList(mom, new AppResultCallback<BabyInfoModel>(BabyInfoModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<BabyInfoModel>> baseModel) {
                if (baseModel.isSuccess()) {
                    if (baseModel.getData() != null && !baseModel.getData().isEmpty()) {
                        List<BabyInfoModel> list = new ArrayList<>();
                        // Puts an entry for the mother, with id "-1" and already selected, ahead
                        // of the server's babies. For example, two babies from the server give a
                        // three-item list with the mother first.
                        BabyInfoModel baby0 = new BabyInfoModel();
                        baby0.setBabyName(momName);
                        baby0.setBabyId("-1");
                        baby0.setSelected(true);
                        list.add(baby0);
                        list.addAll(baseModel.getData());
                        getBaseView().onBabyListSuccess(list);
                    } else {
                        // An empty or missing baby list is reported as null, not as a list holding
                        // only the mother.
                        getBaseView().onBabyListSuccess(null);
                    }
                }

            }
        });
    }

    /**
     * Refresh starts again at page 1. An empty sortType defaults to "1".
     */
    public void refreshSortType2ZY(String type, String visitNo, String startTime, String endTime, String sortType) {
        String sortT = TextUtils.isEmpty(sortType) ? "1" : sortType;
        pageNum = 1;
        requestDoctorLongAdviceNHis(type, visitNo, startTime, endTime, sortT);
    }

    public void loadMoreSortType2ZY(String type, String visitNo, String startTime, String endTime, String sortType) {
        String sortT = TextUtils.isEmpty(sortType) ? "1" : sortType;
        // Load-more asks for the next page; for example, after page 1 it sends 2.
        pageNum++;
        requestDoctorLongAdviceNHis(type, visitNo, startTime, endTime, sortT);
    }

    public void refreshSortType2MZ(String visitNo, String startTime, String endTime, String sortType) {
        String sortT = TextUtils.isEmpty(sortType) ? "1" : sortType;
        pageNum = 1;
        requestMZDoctorAdviceNHis(visitNo, startTime, endTime, sortT);
    }

    public void loadMoreSortType2MZ(String visitNo, String startTime, String endTime, String sortType) {
        String sortT = TextUtils.isEmpty(sortType) ? "1" : sortType;
        pageNum++;
        requestMZDoctorAdviceNHis(visitNo, startTime, endTime, sortT);
    }


    /**
     * Behaves the same as refreshSortType2ZY; only the sortType argument affects the sort.
     */
    public void refreshSortType1ZY(String type, String visitNo, String startTime, String endTime, String sortType) {
        String sortT = TextUtils.isEmpty(sortType) ? "1" : sortType;
        pageNum = 1;
        requestDoctorLongAdviceNHis(type, visitNo, startTime, endTime, sortT);
    }

    public void loadMoreSortType1ZY(String type, String visitNo, String startTime, String endTime, String sortType) {
        String sortT = TextUtils.isEmpty(sortType) ? "1" : sortType;
        pageNum++;
        requestDoctorLongAdviceNHis(type, visitNo, startTime, endTime, sortT);
    }

    public void refreshSortType1MZ(String visitNo, String startTime, String endTime, String sortType) {
        String sortT = TextUtils.isEmpty(sortType) ? "1" : sortType;
        pageNum = 1;
        requestMZDoctorAdviceNHis(visitNo, startTime, endTime, sortT);
    }

    public void loadMoreSortType1MZ(String visitNo, String startTime, String endTime, String sortType) {
        String sortT = TextUtils.isEmpty(sortType) ? "1" : sortType;
        pageNum++;
        requestMZDoctorAdviceNHis(visitNo, startTime, endTime, sortT);
    }

    /**
     * True after a refresh, and false after any load-more until the next refresh.
     */
    public boolean firstPage() {
        return pageNum == 1;
    }
}
