/*
 * Shows an about screen: a two-row menu list and a label with the app's version name. Each row is
 * drawn by Madapter from the shared string list. A tap is routed by comparing the tapped row's
 * text, opening UpdateExplain or a TheWebView page whose url and title are passed as extras.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

public class AboutDocMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView listview;
    List<String> list = new ArrayList<String>();
    Madapter madapter;
    TextView textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle("关于医信");
        setContentView(R.layout.aboutdocmsg);
        listview = (ListView) findViewById(R.id.listview);
        // These strings are also the keys that onItemClick compares against, so renaming a row
        // means changing both places.
        list.add("使用帮助");
        list.add("更新说明");
        madapter = new Madapter(list);
        listview.setAdapter(madapter);
        listview.setOnItemClickListener(this);
        textview = (TextView) findViewById(R.id.textview);
        try {
            // versionName is read from this package's own PackageInfo. If lookup fails, the label
            // keeps whatever text the layout gives it.
            String vesion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            textview.setText("医信V" + vesion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adapter over the activity's list, with item id equal to position. It inflates through the
     * activity's LayoutInflater.
     */
    class Madapter extends BaseAdapter {
        LayoutInflater inflater;
        List<String> list;

        public Madapter(List<String> list) {
            this.list = list;
            inflater = LayoutInflater.from(AboutDocMsgActivity.this);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and only its text is reset. Inflating with a null
            // parent means the row's root layout params from XML are not applied.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.simple_textview, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(list.get(position));
            // setTextSize(float) uses scaled pixels, so the rows are 18sp.
            textView.setTextSize(18);
            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (madapter.getItem(position).toString().equals("更新说明")) {
            Intent it = new Intent(AboutDocMsgActivity.this, UpdateExplain.class);
            startActivity(it);
        } else if (madapter.getItem(position).toString().equals("使用帮助")) {
            Intent it2 = new Intent();
            it2.setClass(AboutDocMsgActivity.this, TheWebView.class);
            // The help page URL uses GlobalVar.HTTP and GlobalVar.IP as scheme and host. TheWebView receives it
            // in the url extra and the page heading in the title extra.
            it2.putExtra("url", GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/Help.html");
            it2.putExtra("title", "使用帮助");
            startActivity(it2);

        } else if (madapter.getItem(position).toString().equals("建议与反馈")) {
            Intent intent = new Intent();
            intent.setClass(AboutDocMsgActivity.this, TheWebView.class);
            // The feedback URL carries the current user's id, name, system id and hospital id as
            // query parameters, followed by fixed SystemId=2 and ParentId=-1.
            intent.putExtra("url", GlobalVar.HTTP + GlobalVar.DoctorCircleIP + "/DoctorCircle/Html/Feedback/feedbackList.html?"
                    + "UserID=" + EimApplication.getCurrentUser().getUserId() + "&UserName="
                    + EimApplication.getCurrentUser().getUserName() + "&UserSysID="
                    + EimApplication.getCurrentUser().getUserSysId() + "&HospitalId="
                    + EimApplication.getCurrentUser().getHospitalId() + "&SystemId=2" + "&ParentId=-1");
            intent.putExtra("title", "建议与反馈");
            startActivity(intent);
        }
    }

}
