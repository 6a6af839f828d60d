/*
 * Bottom sheet for a patient's in-charge doctor: names the doctor and offers to phone them (dialer
 * with the doctor's number) or message them (a RongCloud private chat with the doctor's Bailing
 * id). The patient is passed through Hawk like PatientDetailDialog does.
 */
package com.dratemex.md.dialog.patient;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class CallDoctorDialog extends BottomSheetFragment {
    private static final String KEY = "call_doctor_dialog_pat";

    public static void open(PatientModel pat, FragmentManager manager, int bottomSheetLayoutId) {
        Hawk.put(KEY, pat);
        CallDoctorDialog dialog = new CallDoctorDialog();
        dialog.setArguments(new Bundle());
        dialog.show(manager, bottomSheetLayoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatientModel pat = Hawk.get(KEY);
        View root = inflater.inflate(R.layout.dialog_call_doctor, container, false);
        ((TextView) root.findViewById(R.id.tv_title)).setText(pat == null ? "" : "联系" + pat.getInPatName() + "的管床医生"
                + (pat.getCallDoctorModel() == null ? "" : "：" + pat.getCallDoctorModel().getUserName()));
        root.findViewById(R.id.tv_call).setOnClickListener(v -> {
            if (pat != null && pat.getCallDoctorModel() != null && !TextUtils.isEmpty(pat.getCallDoctorModel().getBlPhoneNo())) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pat.getCallDoctorModel().getBlPhoneNo())));
            }
            dismiss();
        });
        root.findViewById(R.id.tv_chat).setOnClickListener(v -> {
            if (pat != null && pat.getCallDoctorModel() != null) {
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                        pat.getCallDoctorModel().getBlDoctorId(), pat.getCallDoctorModel().getUserName());
            }
            dismiss();
        });
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return root;
    }
}
