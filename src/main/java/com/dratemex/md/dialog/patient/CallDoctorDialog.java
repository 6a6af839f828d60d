/*
 * Bottom sheet for a patient's in-charge doctor: names the doctor and offers to phone them (dialer
 * with the doctor's number) or message them (a RongCloud private chat with the doctor's Bailing
 * id). The patient is passed through Hawk like PatientDetailDialog does.
 */
package com.dratemex.md.dialog.patient;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.dratemex.model.PatientModel;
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
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(inflater.getContext());
        title.setText(pat == null ? "" : "联系" + pat.getInPatName() + "的管床医生"
                + (pat.getCallDoctorModel() == null ? "" : "：" + pat.getCallDoctorModel().getUserName()));
        root.addView(title);
        TextView phone = new TextView(inflater.getContext());
        phone.setText("拨打电话");
        phone.setGravity(Gravity.CENTER);
        phone.setPadding(pad, pad, pad, pad);
        phone.setTextColor(Color.parseColor("#1E88E5"));
        phone.setOnClickListener(v -> {
            if (pat != null && pat.getCallDoctorModel() != null && !TextUtils.isEmpty(pat.getCallDoctorModel().getBlPhoneNo())) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pat.getCallDoctorModel().getBlPhoneNo())));
            }
            dismiss();
        });
        root.addView(phone);
        TextView chat = new TextView(inflater.getContext());
        chat.setText("发消息");
        chat.setGravity(Gravity.CENTER);
        chat.setPadding(pad, pad, pad, pad);
        chat.setTextColor(Color.parseColor("#1E88E5"));
        chat.setOnClickListener(v -> {
            if (pat != null && pat.getCallDoctorModel() != null) {
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                        pat.getCallDoctorModel().getBlDoctorId(), pat.getInPatName());
            }
            dismiss();
        });
        root.addView(chat);
        TextView cancel = new TextView(inflater.getContext());
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        return root;
    }
}
