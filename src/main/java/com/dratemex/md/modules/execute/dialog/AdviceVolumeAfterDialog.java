/*
 * Bottom popup where the nurse confirms or edits the intake volume for a scanned patient's advices
 * and syncs it to the server. open saves its arguments in Hawk and shows the popup on the last
 * activity, and onCreate reads them back and sums the millilitre dosages into the editable field.
 * The submit button sends the entered text through execSyncIntakeVolume. Only a successful server
 * reply posts AfterOrderVolumeEventBus and sets the sucess flag, which dismiss checks: without it,
 * closing first asks the nurse to confirm that the unsynced volume may be discarded.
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
import com.dratemex.model.event.AfterOrderVolumeEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.htts.HTTSLib;
import com.cyrorel.lib.xpopup.XPopup;
import com.cyrorel.lib.xpopup.core.BasePopupView;
import com.cyrorel.lib.xpopup.core.BottomPopupView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdviceVolumeAfterDialog extends BottomPopupView implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    AdviceVolumeAfterDialog(Activity context) {
        super(context);
    }

    /**
     * These key strings are identical to those in AdviceVolumeDialog, and WORKTYPE_DATA also
     * matches AdviceStopStatsDialog, so these screens share one Hawk slot per value and the most
     * recent open wins.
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

        AdviceVolumeAfterDialog driverDialog = new AdviceVolumeAfterDialog(HLibrary.getLastActivity());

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

        // Adds up only dosages whose unit is "ml" or "毫升" (millilitres); e.g. 250 ml, 100 ml and 5
        // mg give 350.0, shown as "350.0". Other units are ignored, and a dosage name that is not
        // a number is skipped.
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
     * Starts at 0 through the field initializer, which runs in the constructor before onCreate
     * adds to it.
     */
    double volume = 0;

    /**
     * True only after the server accepts the volume; it lets dismiss close without the
     * confirmation prompt.
     */
    boolean sucess = false;

    @Override
    public void dismiss() {
        if (sucess) {
            Utils.hideSoftKeyBoard(getActivity(), et_volume);
            super.dismiss();
            return;
        }

        // Repeated dismiss calls, such as several back presses, do not stack a second prompt while
        // one is already showing.
        if (basePopupView != null && basePopupView.isShow()) {
            return;
        }

        // The prompt says the volume was not synced and asks whether to leave; it ignores outside
        // touches and the back key, so the nurse must pick a button.
        basePopupView = new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm("提示", "入量未同步成功\n是否退出入量录入界面",
                        () -> {
                            Utils.hideSoftKeyBoard(getActivity(), et_volume);
                            // Calls the superclass dismiss directly, bypassing this override so
                            // that confirming does not prompt again.
                            super.dismiss();
                        }, () -> { }).show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            String volumeString = et_volume.getText().toString();
            // Only an empty field is rejected; the text is sent as typed, with no numeric check on
            // the client.
            if (TextUtils.isEmpty(volumeString)) {
                UtilTips.showTips("入量不能为空");
                return;
            }
            AdviceVolumeModel volume = new AdviceVolumeModel();
            volume.setScanPat(scanPat);
            volume.setAdviceCode(adviceCode);
            volume.setDugId(drugId);
            volume.setVolume(volumeString);
            // scanPat comes from Hawk and is dereferenced here, so open must have been given a
            // patient.
            volume.setFlagCross(scanPat.getFlagCross());
            saveVolume(volume);
        }
    }

    void saveVolume(final AdviceVolumeModel volume) {

        // Disabled while the request is in flight to stop double submission; each callback below
        // enables it again.
        tv_submit.setEnabled(false);

        // Only the volume string goes to the server; the full model built in onClick travels only
        // in the event posted on success.
        CommonInterface.execSyncIntakeVolume(volume.getVolume(), new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> baseModel) {
                // A reply with isSuccess false leaves the popup open with the server message
                // shown, so the nurse can retry.
                if (baseModel.isSuccess()) {
                    AfterOrderVolumeEventBus afterOrderVolumeEventBus = new AfterOrderVolumeEventBus(volume);
                    EventBus.getDefault().post(afterOrderVolumeEventBus);
                    sucess = true;
                    AdviceVolumeAfterDialog.this.dismiss();
                }

                tv_submit.setEnabled(true);
                UtilTips.showTips(baseModel.getMessage());


                // Speaks the server message when text-to-speech is available, otherwise plays the
                // success tone; this branch runs for any reply that reaches this callback,
                // accepted or not.
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak(baseModel.getMessage());
                } else {
                    SoundPoolManager.getInstance(AdviceVolumeAfterDialog.this.getActivity()).play(R.raw.tts_success);
                }
            }

            @Override
            public void onRespFailure(String errorCode, String massage) {
                super.onRespFailure(errorCode, massage);

                tv_submit.setEnabled(true);
                UtilTips.showTips(massage);
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak(massage);
                } else {
                    SoundPoolManager.getInstance(AdviceVolumeAfterDialog.this.getActivity()).play(R.raw.tts_fail);
                }
            }

            @Override
            public void onError(Throwable error, boolean isOnNext) {
                super.onError(error, isOnNext);

                tv_submit.setEnabled(true);
                UtilTips.showTips("网络或服务异常,请检查网络或重试");

                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("网络或服务异常,请检查网络或重试");
                } else {
                    SoundPoolManager.getInstance(AdviceVolumeAfterDialog.this.getActivity()).play(R.raw.tts_fail);
                }
            }
        });
    }

}
