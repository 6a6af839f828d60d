/*
 * Drives a two-step bedside flow that links a patient to a monitoring device. First a scanned
 * wristband code loads the patient, then a scanned device code binds the device to that patient.
 * Codes arrive in one of two ways: as text a scanner types into et1, ended by an IME action or the
 * Enter key, or from the camera scanner that the floating button launches, which returns through
 * onActivityResult. Both paths end in scanStr, which routes by prefix to BindMonitorViewModel,
 * where the chosen patient is held. The activity reacts to showPatientEvent and bindSuccessEvent
 * by filling the patient card and switching the step hints.
 */
package com.dratemex.md.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.zxing.client.android.CaptureActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.monitor.vm.BindMonitorViewModel;
import com.dratemex.md.util.Setting;
import com.dratemex.model.HosDiagnosisModel;
import com.dratemex.mvp.R;
import com.dratemex.ns.BaseNurseActivity;
import com.dratemex.nurseinternet.databinding.ActBindMonitorBinding;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.List;

public class BindMonitorActivity extends BaseNurseActivity<BindMonitorViewModel, ActBindMonitorBinding> {

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        // et1 takes focus so a scanner's keystrokes land there without a tap, and hideSoftKeyBoard
        // keeps the on-screen keyboard from opening along with the focus.
        bind.included.et1.requestFocus();
        hideSoftKeyBoard(bind.included.et1);
        bind.included.title.setText("绑定监护仪");
        bind.included.tvMenu.setVisibility(View.GONE);

        bind.included.toolbar.setTitle("");
        bind.included.toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(bind.included.toolbar);
        bind.included.toolbar.setNavigationOnClickListener(v -> finish());

        // The floating scan button carries EXECUTE_FLOAT_TAG and shows only over this activity.
        // After a drag it settles against the nearer left or right edge, and tapping its iv_scan
        // image starts the camera flow.
        EasyFloat.with(this)
                .setTag(EXECUTE_FLOAT_TAG)
                .setLayout(com.dratemex.nurseinternet.R.layout.floatscan, view -> {
                    ImageView iv_scan = view.findViewById(com.dratemex.nurseinternet.R.id.iv_scan);
                    iv_scan.setOnClickListener(view1 -> jumpScanQRCode());
                })
                .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .show();
    }

    private void jumpScanQRCode() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the requested set was granted; with only
                        // CAMERA requested, that case and onDenied show the same settings hint.
                        if (all) {
                            Intent intent = new Intent(BindMonitorActivity.this, CaptureActivity.class);
                            // The result comes back in onActivityResult, which matches on this
                            // same REQUESTCODE_SCAN.
                            startActivityForResult(intent, ExecuteActivity.REQUESTCODE_SCAN);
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

    /**
     * Identifies this activity's floating scan window to EasyFloat.
     */
    private static final String EXECUTE_FLOAT_TAG = "bind_monitor";

    @Override
    public void setListener() {
        super.setListener();
        // A loaded patient moves the screen from step 1 to step 2: the patient card appears and
        // the step-2 hint replaces the step-1 hint.
        viewModel.showPatientEvent.observe(this, patientModel -> {
            bind.rlContainer.setVisibility(View.VISIBLE);
            bind.tvStep1.setVisibility(View.GONE);
            bind.tvStep2.setVisibility(View.VISIBLE);
            bind.tvBedNum.setText(patientModel.getBedShowNo());
            bind.tvPatName.setText(patientModel.getPatName());
            // Sex, age and ward are joined into one line with two spaces between each.
            bind.tvSexName.setText(patientModel.getSexName() + "  " + patientModel.getPatAge() + "  " + patientModel.getWardName());
            List<HosDiagnosisModel> hosDiagnosisModels = patientModel.getInHosDiagnosisList();
            // With a null or empty diagnosis list tvDesc is not touched, so it keeps whatever text
            // it already had.
            if (hosDiagnosisModels != null && !hosDiagnosisModels.isEmpty()) {
                // Diagnosis names are joined with single spaces, e.g. names "A" and "B" give "A
                // B".
                String patDiagnoseTH = Stream.of(hosDiagnosisModels).map(HosDiagnosisModel::getDiagnosisName).collect(Collectors.joining(" "));
                bind.tvDesc.setText(patDiagnoseTH);
            }
        });
        // The timestamp value is ignored; a successful bind only hides the step-2 hint, and the
        // patient card stays visible.
        viewModel.bindSuccessEvent.observe(this, time -> {
            bind.tvStep2.setVisibility(View.GONE);
        });
        bind.included.et1.setOnEditorActionListener((v, actionId, event) -> {
            // End of input may be reported as any of these IME actions; returning false lets the
            // default handling continue.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEND) {
                scanStr(bind.included.et1.getText().toString());
            }
            return false;
        });
        bind.included.et1.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of Enter triggers a scan, so one press gives one call; returning
            // true consumes the event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                scanStr(bind.included.et1.getText().toString());
                return true;
            }
            return false;
        });
    }

    private void scanStr(String scanResult) {
        // The field is cleared first, so if both the editor-action and key listeners fire for one
        // input, the second reads an empty field and stops at the empty check.
        bind.included.et1.setText("");
        if (TextUtils.isEmpty(scanResult)) return;
        // A code starting with Setting.D1 is taken as a patient wristband; replace removes every
        // occurrence of that prefix, not only the leading one, and the rest is sent as the patient
        // code.
        if (scanResult.startsWith(Setting.D1)) {
            String patientId = scanResult.replace(Setting.D1, "");
            viewModel.requestPatInHosCode(patientId);
        } else {
            // Any other code is taken as a device code. Without a loaded patient, speech asks for
            // the wristband first; otherwise the code is bound to the stored patient.
            if (viewModel.isNeedScanDevice()) {
                HTTSLib.getInstance().speak("请扫描患者腕带");
            } else {
                viewModel.bindMindrayAdt(scanResult);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and a missing intent are ignored, and a null "encoderesult" extra is
        // stopped by the empty check in scanStr.
        if (requestCode == ExecuteActivity.REQUESTCODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("encoderesult");
            scanStr(result);
        }
    }
}
