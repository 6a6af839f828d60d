/*
 * Shows the signed-in doctor's fan groups in a swipe-menu list and lets the user create, rename
 * and delete a group or open its QR code. Each action posts form parameters with AsyncHttpClient,
 * and only when the JSON reply's success flag is true does it update the shared row list and
 * refresh or rebuild the adapter. After a successful load, row 0 is a local placeholder that opens
 * the create dialog, so server groups start at position 1. Swipe-menu positions index the same
 * list the adapter holds, so list edits and adapter refreshes have to stay in step.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.view.RefreshSwipeMemuListView;
import com.dratemex.im.view.SwipeMenu;
import com.dratemex.im.view.SwipeMenuCreator;
import com.dratemex.im.view.SwipeMenuItem;
import com.dratemex.im.view.SwipeMenuListView;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.model.FansGroup;
import com.dratemex.model.MyPatient;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class FansGroupActivity extends BaseActivity{

    private RefreshSwipeMemuListView lv_fansgroup;//粉丝分组
    /**
     * Rows shown by the list. After a load, this field and fansAdpt.list point to the same object,
     * so an edit through either reference changes both.
     */
    private List<MyPatient> lista;
    /**
     * Replaced by a new adapter after a rename or delete, so the click handlers read this field
     * when the click happens rather than capturing it at setup.
     */
    FansGroupAdapter fansAdpt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fansgroup);
        lv_fansgroup = (RefreshSwipeMemuListView)findViewById(R.id.lv_fansgroup);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu2(menu);


            }

            // Adds the items in the order QR code, rename, delete. The click listener matches on
            // these titles, not on the index, so order can change as long as the titles still
            // match the switch cases.
            private void createMenu2(SwipeMenu menu) {
                // create another iteme
                SwipeMenuItem qrCodeItem = new SwipeMenuItem(
                        FansGroupActivity.this);
                qrCodeItem.setBackground(R.color.skybluetext);
                // At a screen density of 2.0, dp2px(68) yields 136 pixels, so every button keeps
                // the same physical width across screens.
                qrCodeItem.setWidth(dp2px(68));
                qrCodeItem.setTitleSize(14);//设定项目标题字体大小
                qrCodeItem.setTitleColor(Color.WHITE);//设置项目标题字体颜色
                qrCodeItem.setTitle("二维码");
                menu.addMenuItem(qrCodeItem);

                SwipeMenuItem editItem = new SwipeMenuItem(
                        FansGroupActivity.this);
                editItem.setBackground(R.color.sys_item_green);
                editItem.setWidth(dp2px(68));
                editItem.setTitleSize(14);//设定项目标题字体大小
                editItem.setTitleColor(Color.WHITE);//设置项目标题字体颜色
                editItem.setTitle("修改");
                menu.addMenuItem(editItem);

                SwipeMenuItem item = new SwipeMenuItem(
                        FansGroupActivity.this);
                item.setBackground(R.color.delete);
                item.setWidth(dp2px(68));
                item.setTitleSize(14);
                item.setTitleColor(Color.WHITE);//设置项目标题字体颜色
                item.setTitle("删除");
                menu.addMenuItem(item);


            }



        };

        // set creator
        lv_fansgroup.lv
                .setMenuCreator(creator);
        lv_fansgroup.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
        // step 2. listener item click event
        lv_fansgroup.lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Dispatches on the title of the tapped item; a title matching no case does
                // nothing. position indexes fansAdpt.list, where row 0 is the create placeholder.
                switch (menu.getMenuItem(index).getTitle()){
                    case "删除":
                        deletePatientGroup(position, fansAdpt.list.get(position).getGroupId());
                        break;
                    case "修改":
                        // The field starts with the row's current name, so the user edits it
                        // rather than retyping it.
                        final EditText et = new EditText(FansGroupActivity.this);
                        et.setText(fansAdpt.list.get(position).getIN_PAT_NAME());
                        new android.app.AlertDialog.Builder(FansGroupActivity.this).setTitle("修改群名").setView(et).setCancelable(true)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String input = et.getText().toString();
                                        // position and the list are read when OK is pressed, and
                                        // the request finishes later. modifyGroup relies on the
                                        // list not shifting in between.
                                        modifyGroup(fansAdpt.list.get(position).getGroupId(), input, position);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", null).show();

                        break;
                    case "二维码":
                        getGoupCode(fansAdpt.list.get(position).getGroupId());
                        break;
                }
            }
        });

        lv_fansgroup.lv.setDivider(getResources().getDrawable(R.color.gray_line));
        lv_fansgroup.lv.setDividerHeight(1);

        // The list starts empty so the adapter can be attached before the asynchronous load fills
        // it; getCount returns 0 until then.
        lista = new ArrayList<MyPatient>();

        fansAdpt = new FansGroupAdapter(this, lista);
        lv_fansgroup.setAdapter(fansAdpt);

        setFansGroup();

    }

    /**
     * Converts density-independent pixels to pixels with the display metrics, truncating the
     * fractional part by the int cast.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                        .getDisplayMetrics());
    }

    //获取分组列表
    private void setFansGroup(){
        // With no doctor id no request is sent, and the list stays as it was (empty on first
        // load).
        if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDoctorId())) {
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("doctorId", EimApplication.getCurrentUser().getDoctorId());
        String url = "/blAttenTionDoctor/queryDocGroupList.action";

        client.post(url, params,
                new TextHttpResponseHandler() {
                    private String meesage = "";

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        BaseNoActionbarActivity.showMessage("网络异常");
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        try {
                            // getString and getBoolean throw when a key is missing; the catch
                            // below absorbs that and leaves the list untouched.
                            JSONObject jb = new JSONObject(result);
                            String msg = jb.getString("msg");
                            String res = jb.getString("result");
                            Boolean success = jb.getBoolean("success");

                            // The result is parsed as an array before the flag is checked, so a
                            // reply whose result is not a group array throws and is caught even
                            // when success is false.
                            List<FansGroup> resp = new Gson().fromJson(
                                    res, new TypeToken<ArrayList<FansGroup>>() {
                                    }.getType());

                            // On a false flag nothing changes and, unlike createGroup, no message
                            // is shown.
                            if(success){
                                List<MyPatient> ljq = new ArrayList<MyPatient>();
                                // Builds the placeholder row that getView turns into the create
                                // entry. It is given empty ranks, a fixed group id, type "0" and
                                // the new-create flag, and it always goes first.
                                MyPatient groupAdd = new MyPatient();
                                groupAdd.setIN_PAT_NAME("创建分组");
                                groupAdd.setRanks(new ArrayList<String>());
                                groupAdd.setGroupId("-2");
                                groupAdd.setGroupType("0");
                                groupAdd.setNewcreate(true);
                                ljq.add(groupAdd);
                                // Each server group becomes a row with its tag name, id and tag
                                // type; ranks are not set on these rows.
                                for(int i=0;i<resp.size();i++){
                                    MyPatient mp = new MyPatient();
                                    mp.setIN_PAT_NAME(resp.get(i).getTagName());
                                    mp.setGroupId(resp.get(i).getId());
                                    mp.setGroupType(resp.get(i).getTagType());
                                    ljq.add(mp);
                                }
                                // Pointing both references at the new list keeps later create,
                                // rename and delete operations on the same object the adapter
                                // draws.
                                lista = ljq;
                                fansAdpt.list = ljq;
                                fansAdpt.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("GET CONFERENCE CONNECTION ERROR");
                        }
                    }
                });
    }

    //分组新增
    void createGroup(final String groupName) {
        if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDoctorId())) {
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("doctorId", EimApplication.getCurrentUser().getDoctorId());
        params.add("groupName", groupName);
        String url = "/blAttenTionDoctor/saveGroup.action";

        client.post(url, params,
                new TextHttpResponseHandler() {
                    private String meesage = "";

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        BaseNoActionbarActivity.showMessage("网络异常");
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            String msg = jb.getString("msg");
                            String res = jb.getString("result");
                            Boolean success = jb.getBoolean("success");

                            if(success){
                                FansGroup resp = new Gson().fromJson(
                                        res, new TypeToken<FansGroup>() {
                                        }.getType());
                                // The new row is added only when the returned name equals the one
                                // requested; otherwise nothing is added and no message appears.
                                if(resp.getTagName().equals(groupName)){
                                    MyPatient mp = new MyPatient();
                                    mp.setIN_PAT_NAME(resp.getTagName());
                                    mp.setRanks(new ArrayList<String>());
                                    mp.setGroupId(resp.getId());
                                    // Appends to the adapter's own list, so the new group shows at
                                    // the end, and lista again aliases that list.
                                    lista = fansAdpt.list;
                                    lista.add(mp);
                                    fansAdpt.list = lista;
                                    fansAdpt.notifyDataSetChanged();
                                }
                            }else{
                                // The server's msg text is shown only when the flag is false.
                                BaseNoActionbarActivity.showMessage(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("GET CONFERENCE CONNECTION ERROR");
                        }
                    }
                });
    }

    //获取分组二维码
    void getGoupCode(final String groupId) {
        if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDoctorId())) {
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("doctorId", EimApplication.getCurrentUser().getDoctorId());
        params.add("groupId", groupId);
        String url = "/doctorQrCode/getDocGroupQrCodeUrl.action";

        client.post(url, params,
                new TextHttpResponseHandler() {
                    private String meesage = "";

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        BaseNoActionbarActivity.showMessage("网络异常");
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            String msg = jb.getString("msg");
                            String res = jb.getString("result");
                            Boolean success = jb.getBoolean("success");

                            // The result string is handed to CreateQRCodeAction as the "QRCode"
                            // extra. A false flag gives the user no feedback.
                            if(success){
                                Intent intent = new Intent();
                                intent.setClass(FansGroupActivity.this,CreateQRCodeAction.class);
                                intent.putExtra("QRCode", res);
                                startActivity(intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("GET CONFERENCE CONNECTION ERROR");
                        }
                    }
                });
    }

    //分组修改
    void modifyGroup(final String groupId,final String groupName, final int position) {
        if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDoctorId())) {
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Only the group id and the new name are sent. The doctor id is checked above but not
        // posted.
        params.add("groupId", groupId);
        params.add("groupName", groupName);
        String url = "blAttenTionDoctor/modifyGroup.action";

        client.post(url, params,
                new TextHttpResponseHandler() {
                    private String meesage = "";

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        BaseNoActionbarActivity.showMessage("网络异常");
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            String msg = jb.getString("msg");
                            String res = jb.getString("result");
                            Boolean success = jb.getBoolean("success");

                            if(success){
                                // Renames the row in place, then rebuilds the adapter on the same
                                // list instead of calling notifyDataSetChanged.
                                lista.get(position).setIN_PAT_NAME(groupName);
                                fansAdpt = new FansGroupAdapter(FansGroupActivity.this, lista);
                                lv_fansgroup.setAdapter(fansAdpt);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("GET CONFERENCE CONNECTION ERROR");
                        }
                    }
                });
    }

    //分组删除
    void deletePatientGroup(final int position, final String groupId) {//删除
        if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDoctorId())) {
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("doctorId", EimApplication.getCurrentUser().getDoctorId());
        params.add("groupId", groupId);
        String url = "/blAttenTionDoctor/delGroup.action";

        client.post(url, params,
                new TextHttpResponseHandler() {
                    private String meesage = "";

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        BaseNoActionbarActivity.showMessage("网络异常");
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            String msg = jb.getString("msg");
                            String res = jb.getString("result");
                            Boolean success = jb.getBoolean("success");

                            if(success){
                                // Removes the row by its group id: a captured position goes stale
                                // once an earlier removal shifts later rows up.
                                for (int i = 0; i < lista.size(); i++) {
                                    if (groupId.equals(lista.get(i).getGroupId())) {
                                        lista.remove(i);
                                        break;
                                    }
                                }
                                fansAdpt = new FansGroupAdapter(FansGroupActivity.this,lista);
                                lv_fansgroup.setAdapter(fansAdpt);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("GET CONFERENCE CONNECTION ERROR");
                        }
                    }
                });
    }


    /**
     * Draws the rows from a list it holds by reference. The activity assigns that list field
     * directly, so whoever replaces the list must also refresh the adapter.
     */
    class FansGroupAdapter extends BaseAdapter {

        private List<MyPatient> list;
        private Context context;

        public FansGroupAdapter(Context context, List<MyPatient> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id does not follow a group when rows shift.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a fresh view on every call and ignores the recycled one, so no view state
            // carries over between rows.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_fansgroup, null);
            TextView tv_item = (TextView) view.findViewById(R.id.list_item);
            TextView tv_new = (TextView) view.findViewById(R.id.tv_newgroup);

            // 首行为"创建分组"入口
            if(position == 0){
                tv_new.setVisibility(View.VISIBLE);
                tv_item.setVisibility(View.GONE);
                tv_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final EditText et = new EditText(FansGroupActivity.this);
                        new android.app.AlertDialog.Builder(FansGroupActivity.this).setTitle("创建分组").setView(et).setCancelable(true)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String input = et.getText().toString();
                                        // The typed text goes to createGroup as is, including an
                                        // empty string.
                                        createGroup(input);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                });
            }else{
                tv_new.setVisibility(View.GONE);
                tv_item.setVisibility(View.VISIBLE);
            }

            // The name is set even on row 0, where tv_item is hidden.
            tv_item.setText(list.get(position).getIN_PAT_NAME());
            return view;
        }

    }
}
