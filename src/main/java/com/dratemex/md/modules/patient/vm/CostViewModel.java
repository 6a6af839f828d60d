/*
 * Loads a patient's costs in three forms for one shared CostAdapter: itemised detail, totals, and
 * prepayments. setPatientModel must be called first, because every request uses the patient's
 * patInHosId. setCurrentPosition switches tabs 0, 1 and 2: it clears the adapter, then shows that
 * tab's Hawk-cached list if it is non-empty, or otherwise fetches it. Each fetch stores its result
 * under its key and, while its tab is still selected, replaces the adapter contents. The cache keys
 * are constants not tied to the patient.
 */
package com.dratemex.md.modules.patient.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.dratemex.ds.DataSourceRepo;
import com.dratemex.md.modules.patient.adapter.CostAdapter;
import com.dratemex.model.GetPatientCashVo;
import com.dratemex.model.GetPatientCostByCreateTimeVo;
import com.dratemex.model.InBillRecordDetailVO;
import com.dratemex.model.PatientModel;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.ns.vm.BaseNurseViewModel;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class CostViewModel extends BaseNurseViewModel {
    /**
     * One Hawk key per tab: detail (0), total (1) and prepayment (2).
     */
    public static final String CACHE_COST_DETAIL = "cache_cost_detail";
    public static final String CACHE_COST_TOTAL = "cache_cost_total";
    public static final String CACHE_COST_COST = "cache_cost_cost";

    private PatientModel mPatientModel;
    /**
     * One adapter shows the selected tab's list.
     */
    public CostAdapter mCostAdapter = new CostAdapter();
    /**
     * Only the detail request updates this total; the other tabs leave it as it was.
     */
    public ObservableField<CharSequence> totalAmountText = new ObservableField<>("");
    /**
     * 0 费用明细
     * 1 总费用
     * 2 收据缴费
     */
    private int position = 0;

    public CostViewModel(@NonNull Application application) {
        super(application, DataSourceRepo.getInstance());
    }

    public CostViewModel(@NonNull Application application, DataSourceRepo repository) {
        super(application, repository);
    }

    /**
     * 患者费用明细
     */
    public void getPatCost() {
        getModel().getPatCostList(mPatientModel.getPatInHosId(), new AppResultCallback<GetPatientCostByCreateTimeVo>(GetPatientCostByCreateTimeVo.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<GetPatientCostByCreateTimeVo>> o) {
                super.onRespListSuccess(o);

                if (o.isSuccess()) {
                    List<GetPatientCostByCreateTimeVo> data = o.getData();
                    // The running sum is held in an AtomicReference because the anonymous Consumer
                    // can only capture an effectively final holder. For example, 12.50 plus 3.25
                    // gives 15.75.
                    AtomicReference<BigDecimal> totalAmount = new AtomicReference<>(new BigDecimal(0));

                    Stream.of(data)
                            .forEach(new Consumer<GetPatientCostByCreateTimeVo>() {
                                @Override
                                public void accept(GetPatientCostByCreateTimeVo vo) {
                                    totalAmount.set(vo.getTotalAmount()
                                            .add(totalAmount.get()));
                                }
                            });

                    // setScale(2) with no rounding mode only pads. 15.5 becomes "￥15.50", but a
                    // sum with three non-zero decimals makes it throw ArithmeticException.
                    totalAmountText.set("￥" + totalAmount.get()
                            .setScale(2)
                            .toString());

                    // Caching the list lets a later switch back to tab 0 show it without a new
                    // request.
                    Hawk.put(CACHE_COST_DETAIL, data);
                    // setNewData(null) empties the adapter, so addData then shows only this
                    // response.
                    if (CostViewModel.this.position == 0) {
                        mCostAdapter.setNewData(null);

                        mCostAdapter.addData(data);
                    }
                } else {
                    UtilTips.showTips(o.getMessage());
                }
            }
        });
    }


    /**
     * 患者费用 合计
     */
    public void getTotalCostList() {
        // Only a successful response changes the cache and adapter; on failure nothing is shown.
        getModel().getTotalCostList(mPatientModel.getPatInHosId(), new AppResultCallback<InBillRecordDetailVO>(InBillRecordDetailVO.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<InBillRecordDetailVO>> o) {
                if (o.isSuccess()) {
                    Hawk.put(CACHE_COST_TOTAL, o.getData());
                    if (CostViewModel.this.position == 1) {
                        mCostAdapter.setNewData(null);

                        mCostAdapter.addData(o.getData());
                    }
                }
            }
        });
    }


    /**
     * 患者预缴费
     */
    public void getPatCashList() {
        // Only a successful response is cached and shown; on failure the adapter and cache are
        // left as they were.
        getModel().getPatCashList(mPatientModel.getPatInHosId(), new AppResultCallback<GetPatientCashVo>(GetPatientCashVo.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<GetPatientCashVo>> o) {
                super.onRespListSuccess(o);
                if (o.isSuccess()) {
                    Hawk.put(CACHE_COST_COST, o.getData());
                    if (CostViewModel.this.position == 2) {
                        mCostAdapter.setNewData(null);

                        mCostAdapter.addData(o.getData());
                    }
                }
            }
        });
    }

    public void setPatientModel(PatientModel patientModel) {
        mPatientModel = patientModel;
    }

    public PatientModel getPatientModel() {
        return mPatientModel;
    }

    /**
     * Any position outside 0–2 is stored but changes nothing else. For example, position 1 with a
     * cached non-empty totals list shows it at once; if that list is missing or empty,
     * getTotalCostList is called.
     */
    public void setCurrentPosition(int position) {
        this.position = position;

        if (position == 0) {
            List<GetPatientCostByCreateTimeVo> list = Hawk.get(CACHE_COST_DETAIL);
            mCostAdapter.setNewData(null);
            // An empty cached list counts as missing, so an empty result is fetched again each
            // time this tab is selected.
            if (list != null && !list.isEmpty()) {
                mCostAdapter.addData(list);
            } else {
                getPatCost();
            }
        } else if (position == 1) {
            List<InBillRecordDetailVO> list = Hawk.get(CACHE_COST_TOTAL);
            mCostAdapter.setNewData(null);

            if (list != null && !list.isEmpty()) {
                mCostAdapter.addData(list);
            } else {
                getTotalCostList();
            }
        } else if (position == 2) {
            List<GetPatientCashVo> list = Hawk.get(CACHE_COST_COST);
            mCostAdapter.setNewData(null);

            if (list != null && !list.isEmpty()) {
                mCostAdapter.addData(list);
            } else {
                getPatCashList();
            }
        }
    }
}
