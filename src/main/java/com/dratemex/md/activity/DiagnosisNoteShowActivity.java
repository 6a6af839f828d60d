/*
 * Shows the consultation record screen: getData fills a list of four fixed note lines, which
 * DiagnosisNoteAdapter displays in diagnosisnoteListview in array order.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dratemex.md.adapter.DiagnosisNoteAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.model.MeetingModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;

/**
 * 会诊记录界面
 */
public class DiagnosisNoteShowActivity extends BaseActivity {
    private ListView diagnosisListview;
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle("会诊记录");

        setContentView(R.layout.activity_diagnosis_note);
        Intent intent = getIntent();
        MeetingModel diagnosisContent = (MeetingModel) intent.getSerializableExtra("DiagnosisContent");
        // Must run before the adapter is built, because it creates the list passed to the adapter.
        getData();
        diagnosisListview = (ListView) findViewById(R.id.diagnosisnoteListview);
        DiagnosisNoteAdapter diagnosisNoteAdapter = new DiagnosisNoteAdapter(this, list);
        diagnosisListview.setAdapter(diagnosisNoteAdapter);
    }

    /**
     * Rebuilds list from scratch on each call, copying the array in order.
     */
    public void getData() {      //假数据
        String[] note = {"1、显示病号", "2、显示时间", "3、指派科室人员", "4、被指派科室人员推送"};
        list = new ArrayList<String>();
        for (int i = 0; i < note.length; i++) {
            list.add(note[i]);
        }
    }
}
