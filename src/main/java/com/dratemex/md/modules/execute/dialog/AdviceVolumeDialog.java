/*
 * Bottom popup with the same layout and input flow as AdviceVolumeAfterDialog, but submitting
 * hands the volume to the rest of the app instead of calling the server. open stores the arguments
 * in Hawk under the same keys, and onCreate prefills the summed millilitre dosage. The submit
 * button builds an AdviceVolumeModel, posts it as OrderVolumeEventBus and closes the popup. The
 * unsynced-volume confirmation therefore appears only when the popup is closed without submitting.
 */
package com.dratemex.md.modules.execute.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.md.util.Utils;
import com.dratemex.model.AdviceVolumeModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.model.event.OrderVolumeEventBus;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.xpopup.XPopup;
import com.cyrorel.lib.xpopup.core.BasePopupView;
import com.cyrorel.lib.xpopup.core.BottomPopupView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdviceVolumeDialog extends BottomPopupView implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    AdviceVolumeDialog(Activity context) {
        super(context);
    }

    /**
     * Same key strings as AdviceVolumeAfterDialog; opening either popup overwrites the values the
     * other would read.
     */
    public static final String EXTRA_DATA = "doctoradvice_patient_extra_data";
    public static final String WORKTYPE_DATA = "worktype_data";
    public static final String VOLUMEDIALOG_PAT_CACHE = "VOLUMEDIALOG_PAT_CACHE";
    public static final String ADVICECODE_DATA = "ADVICECODE_DATA";
    public static final String DUGID_DATA = "DUGID_DATA";


    List<DoctorAdviceModel_Nurse> data;

    int workType;
    ScanCodeResultModel scanPat;
    String drugId;
    String adviceCode;

    EditText et_volume;
    TextView tv_submit;

    BasePopupView basePopupView;


    public static void open(List<DoctorAdviceModel_Nurse> data, int workType, ScanCodeResultModel pat, String adviceCode, String drugId) {
        Hawk.put(EXTRA_DATA, data);
        Hawk.put(WORKTYPE_DATA, workType);
        Hawk.put(VOLUMEDIALOG_PAT_CACHE, pat);
        Hawk.put(DUGID_DATA, drugId);
        Hawk.put(ADVICECODE_DATA, adviceCode);

        AdviceVolumeDialog driverDialog = new AdviceVolumeDialog(HLibrary.getLastActivity());

        new XPopup.Builder(HLibrary.getLastActivity())
                .enableDrag(false)
                .asCustom(driverDialog)
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_doctoradvice_volume;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        data = Hawk.get(EXTRA_DATA, null);
        workType = Hawk.get(WORKTYPE_DATA, 0);
        scanPat = Hawk.get(VOLUMEDIALOG_PAT_CACHE);
        drugId = Hawk.get(DUGID_DATA);
        adviceCode = Hawk.get(ADVICECODE_DATA);

        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        // Sums dosages in "ml" or "毫升" only; e.g. 500 ml plus 20 mg prefills "500.0". A
        // non-numeric dosage name is skipped.
        Stream.of(data).forEach(doctorAdviceModel_nurse -> {
            if (TextUtils.equals(doctorAdviceModel_nurse.getDosageUnit(), "ml") || TextUtils.equals(doctorAdviceModel_nurse.getDosageUnit(), "毫升")) {
                try {
                    volume = volume + Double.parseDouble(doctorAdviceModel_nurse.getDosageName());
                } catch (NumberFormatException ignored) {
                    // A dosage name that is not a plain number adds nothing to the sum.
                }
            }
        });

        et_volume = findViewById(R.id.et_volume);
        et_volume.setText(volume + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Accumulated in onCreate; it starts at 0 because field initializers run in the constructor.
     */
    double volume = 0;

    boolean sucess = false;

    @Override
    public void dismiss() {
        if (sucess) {
            Utils.hideSoftKeyBoard(getActivity(), et_volume);
            super.dismiss();
            return;
        }

        // Keeps a second confirmation prompt from opening while one is already visible.
        if (basePopupView != null && basePopupView.isShow()) {
            return;
        }

        basePopupView = new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm("提示", "入量未同步成功\n是否退出入量录入界面",
                        () -> {
                            Utils.hideSoftKeyBoard(getActivity(), et_volume);
                            // Goes straight to the superclass so that confirming the exit is not
                            // intercepted by this override again.
                            super.dismiss();
                        }, () -> { }).show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            String volumeString = et_volume.getText().toString();
            // Only an empty field is rejected; the text is passed on exactly as typed.
            if (TextUtils.isEmpty(volumeString)) {
                UtilTips.showTips("入量不能为空");
                return;
            }
            AdviceVolumeModel volume = new AdviceVolumeModel();
            volume.setScanPat(scanPat);
            volume.setAdviceCode(adviceCode);
            volume.setDugId(drugId);
            volume.setVolume(volumeString);
            // Requires open to have stored a scanned patient, since its cross flag is read here.
            volume.setFlagCross(scanPat.getFlagCross());
            saveVolume(volume);
        }
    }

    void saveVolume(final AdviceVolumeModel volume) {

        tv_submit.setEnabled(false);

        // Whoever subscribes to OrderVolumeEventBus takes over saving; this popup treats posting
        // the event as success.
        OrderVolumeEventBus orderVolumeEventBus = new OrderVolumeEventBus(volume);
        EventBus.getDefault().post(orderVolumeEventBus);
        // Set before dismiss() so the override skips the confirmation prompt and closes at once;
        // the submit button stays disabled because the popup is closing.
        sucess = true;
        dismiss();

    }

}
