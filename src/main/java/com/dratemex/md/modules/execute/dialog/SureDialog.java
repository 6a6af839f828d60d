/*
 * Shows a bottom-sheet confirmation with a title, a message and one submit button, and reports the
 * confirmation through the default EventBus instead of a direct callback. The static open method
 * packs every value into the fragment arguments. onCreateView fills the text views and copies
 * code, time and patInHosId into fields. A click posts those fields in a SureDialogEventBus and
 * closes the sheet, so any subscriber registered on the default bus gets the result.
 */
package com.dratemex.md.modules.execute.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.model.event.SureDialogEventBus;
import com.dratemex.nurseinternet.R;

import org.greenrobot.eventbus.EventBus;

public class SureDialog extends BottomSheetFragment implements View.OnClickListener {

    /**
     * Filled from the arguments in onCreateView and read only by onClick, so they hold values only
     * once the view has been created.
     */
    String code;
    String patInHosId;
    String time;

    /**
     * Everything passes through the Bundle, not through fields, so the values are still there when
     * the fragment is rebuilt from its arguments; requestCode is handed on unchanged to the base
     * class show method.
     */
    public static void open(String title, String content, String code, String patInHosId, String time, FragmentManager fm, int requestCode) {
        SureDialog requestTestDialog = new SureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("code", code);
        bundle.putString("patInHosId", patInHosId);
        bundle.putString("time", time);
        requestTestDialog.setArguments(bundle);
        requestTestDialog.show(fm, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_sure, container, false);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_submit = (TextView) inflate.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_title.setText(getArguments().getString("title", ""));
        tv_content.setText(getArguments().getString("content", ""));

        // The two-argument getString returns "" when a key is missing or null, so the posted event
        // carries empty strings, never nulls.
        code = getArguments().getString("code", "");
        time = getArguments().getString("time", "");
        patInHosId = getArguments().getString("patInHosId", "");

        return inflate;
    }

    @Override
    public void onClick(View view) {
        // The first constructor argument is always true, since the sheet has only the confirm
        // button; subscribers must be registered on the default bus before this runs, or the event
        // is lost.
        SureDialogEventBus sureDialogEventBus = new SureDialogEventBus(true,code,time,patInHosId);
        EventBus.getDefault().post(sureDialogEventBus);
        dismiss();
    }
}
