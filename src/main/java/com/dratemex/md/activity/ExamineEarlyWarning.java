/*
 * Shows the warning limits stored for one hospitalised patient, whose id comes from the launching
 * intent's "patientId" extra, and lets the user edit, delete or save a row as a template. onCreate
 * starts a POST whose successful response replaces patlist and attaches mAdapter to the ListView
 * that forms the whole layout. Each row expands to show its actions, and each action posts again
 * through a BaseTextHttpResponseHandler that shows the shared dialog and parses IsSucc, Message
 * and Result. A successful delete removes the row locally, while a successful edit reloads the
 * whole list from the server.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.WarningTempletModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single patient's warning values; it relies on dialog, actionBar and gson, which it
 * uses but does not declare.
 */
public class ExamineEarlyWarning extends BaseActivity {


    /**
     * Root of the inflated layout, cast straight to ListView; it has no adapter until the first
     * successful load, so the screen starts empty.
     */
    ListView view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout's root element must itself be a ListView, or this cast throws
        // ClassCastException; passing a null parent means the root's layout params from XML are
        // not applied.
        view = (ListView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_examineearlywarning, null);
        actionBar.setTitle("预警值");

        // The load request is sent only after the content view is set, because its success handler
        // calls view.setAdapter.
        setContentView(view);

        //获取预警值
        GetPatEarlyWarningList(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity here and returns without passing the key to the base class;
        // every other key goes to super.
        if (keyCode == event.KEYCODE_BACK) {

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * List shared by the adapter and every handler; a load replaces the whole object, and a delete
     * removes from it in place.
     */
    List<patEarlyWarning> patlist = new ArrayList<patEarlyWarning>();

    /**
     * Loads the patient's warning values; id is forwarded unchanged to the response handler, and
     * every caller in this file passes 1.
     */
    void GetPatEarlyWarningList(int id) {

        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocPatEarlyWarning/GetPatEarlyWarningList.json";

        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams param = new RequestParams();


        // Every request except the template save sends these three identity form fields, plus a
        // JSON string under RequestParam.
        param.add("UserID", EimApplication.getCurrentUser().getUserId());
        param.add("NurseID", GlobalVar.NURSEID);
        param.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

        JSONObject jobject = new JSONObject();
        try {
            // If the intent has no "patientId" extra, getStringExtra returns null, and
            // JSONObject.put with a null value leaves the key out rather than storing null.
            jobject.put("patInHosId", getIntent().getStringExtra("patientId"));
            jobject.put("userSysId", EimApplication.getCurrentUser().getUserSysId());
            jobject.put("deptId", EimApplication.getCurrentUser().getDeptId());

        } catch (JSONException e) {
            // A failed put only prints the stack trace; the request is still sent with whatever
            // keys were added before the failure.
            e.printStackTrace();
        }

        param.add("RequestParam", jobject.toString());


        httpClient.post(url, param, new BaseTextHttpResponseHandler(ExamineEarlyWarning.this, id) {
            private String meesage = "";

            @Override
            public void onStart() {
                // The progress dialog is shown before the request starts, and only outTime and
                // onSuccess in this handler dismiss it.
                ExamineEarlyWarning.this.dialog.show();
                super.onStart();
            }

            @Override
            public void overConnect() {
            }

            @Override
            public void outTime() {
                ExamineEarlyWarning.this.dialog.dismiss();
                // A timeout closes the dialog and shows a fixed network-error text; patlist and
                // the list view stay unchanged.
                BaseNoActionbarActivity.showMessage("网络异常");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // This override adds nothing to the base class's failure handling and does not
                // dismiss the dialog itself.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // The dialog is dismissed before parsing, so a malformed body cannot leave it on
                // screen.
                ExamineEarlyWarning.this.dialog.dismiss();

                try {
                    // The body must be a JSON object with IsSucc, Message and Result keys;
                    // getString throws if any is missing, which skips both branches and shows no
                    // message.
                    JSONObject json = new JSONObject(responseString);
                    String succ = json.getString("IsSucc");
                    meesage = json.getString("Message");

                    String result = json.getString("Result");
                    // Only the exact string "1" counts as success; for example,
                    // {"IsSucc":"0","Message":"...","Result":""} just displays the message.
                    if ("1".equals(succ)) {
                        // Result must itself be JSON text for an array of records; each element
                        // becomes a patEarlyWarning whose fields are matched to the JSON keys by
                        // Gson.
                        patlist = gson.fromJson(result, new TypeToken<ArrayList<patEarlyWarning>>() {
                        }.getType());

                        // Setting the adapter again, instead of notifying it, makes the ListView
                        // rebuild every row from the new patlist, so each row's listeners capture
                        // the new positions.
                        view.setAdapter(mAdapter);
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * 删除预警值
     *
     * @param id
     * @param position
     * @param reid
     */
    void deleEarlyWarning(String id, final int position, int reid) {
        // Marks one warning value invalid on the server; position is the index to drop from
        // patlist on success, and reid goes to the handler.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocPatEarlyWarning/UpdateInvalidMdPatEarlyWarning.json";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.add("UserID", EimApplication.getCurrentUser().getUserId());
        param.add("NurseID", GlobalVar.NURSEID);
        param.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jobject = new JSONObject();

        try {
            // The request body carries only the record's primary key; the patient and department
            // are not sent for a delete.
            jobject.put("MdPatEarlyWarningId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        param.add("RequestParam", jobject.toString());
        httpClient.post(url, param, new BaseTextHttpResponseHandler(ExamineEarlyWarning.this, reid) {
            private String meesage = "";

            @Override
            public void onStart() {
                ExamineEarlyWarning.this.dialog.show();
                super.onStart();
            }

            @Override
            public void overConnect() {
            }

            @Override
            public void outTime() {
                ExamineEarlyWarning.this.dialog.dismiss();
                BaseNoActionbarActivity.showMessage("网络异常");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                ExamineEarlyWarning.this.dialog.dismiss();

                try {
                    JSONObject json = new JSONObject(responseString);
                    String succ = json.getString("IsSucc");
                    meesage = json.getString("Message");
                    // Result is read and discarded, but it must still be present, because
                    // getString throws when it is missing and the row would then not be removed.
                    json.getString("Result");
                    if ("1".equals(succ)) {
                        BaseNoActionbarActivity.showMessage(meesage);
                        // The row is removed locally instead of reloading the list; later items
                        // shift down, so deleting index 1 of three moves the old index 2 to 1.
                        // Re-setting the adapter rebinds the rows so their listeners use the
                        // shifted positions.
                        patlist.remove(position);
                        view.setAdapter(mAdapter);
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }


    /**
     * 修改预警值
     *
     * @param position
     * @param pa
     * @param reid
     */
    void changeEarlyWarning(final int position, patEarlyWarning pa, int reid) {
        // Sends a full replacement record built by the row's change listener: the stored ids and
        // names plus the limits typed into the row.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocPatEarlyWarning/UpdateMdPatEarlyWarning.json";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.add("UserID", EimApplication.getCurrentUser().getUserId());
        param.add("NurseID", GlobalVar.NURSEID);
        param.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jobject = new JSONObject();

        try {
            jobject.put("userSysId", EimApplication.getCurrentUser().getUserSysId());
            // The record's primary key picks the row to update, and the patient and department
            // come from the intent and the current user, not from pa.
            jobject.put("mdPatEarlyWarningId", pa.getMD_PAT_EARLY_WARNING_ID());
            jobject.put("patInHosId", getIntent().getStringExtra("patientId"));
            jobject.put("deptId", EimApplication.getCurrentUser().getDeptId());
            jobject.put("indexClassId", pa.getINDEX_CLASS_ID());
            jobject.put("indexClassName", pa.getINDEX_CLASS_NAME());
            jobject.put("indexItemId", pa.getINDEX_ITEM_ID());
            // The limits are sent exactly as the EditText text; nothing here parses them or checks
            // that the lower limit is below the upper one.
            jobject.put("lowerLimit", pa.getLOWER_LIMIT());
            jobject.put("upperLimit", pa.getUPPER_LIMIT());
            jobject.put("indexItemName", pa.getINDEX_ITEM_NAME());
            jobject.put("deptName", EimApplication.getCurrentUser().getDeptName());
            jobject.put("userSysName", EimApplication.getCurrentUser().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        param.add("RequestParam", jobject.toString());
        httpClient.post(url, param, new BaseTextHttpResponseHandler(ExamineEarlyWarning.this, reid) {
            private String meesage = "";

            @Override
            public void onStart() {
                ExamineEarlyWarning.this.dialog.show();
                super.onStart();
            }

            @Override
            public void overConnect() {
            }

            @Override
            public void outTime() {
                ExamineEarlyWarning.this.dialog.dismiss();
                BaseNoActionbarActivity.showMessage("网络异常");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                ExamineEarlyWarning.this.dialog.dismiss();

                try {
                    JSONObject json = new JSONObject(responseString);
                    String succ = json.getString("IsSucc");
                    meesage = json.getString("Message");

                    json.getString("Result");
                    if ("1".equals(succ)) {

                        // On success the list is fetched again rather than patched, so the screen
                        // shows what the server stored; this starts a second request with its own
                        // dialog.
                        BaseNoActionbarActivity.showMessage(meesage);
                        //表示修改成功，重新获取一遍预警值
                        GetPatEarlyWarningList(1);
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * 保存预警值模板
     *
     * @param model
     * @param id
     */
    private void SaveDocPatEarlyWarningTemplate(WarningTempletModel model, int id) {
        // Saves one row's indicator and limits as a named template; unlike the other requests it
        // sends flat form fields with only UserSysID as identity, and no RequestParam JSON.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocPatEarlyWarningTemplate/SaveDocPatEarlyWarningTemplate.json";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.add("UserSysID", EimApplication.getCurrentUser().getUserSysId());

        // The template name is taken from the row's RPTNAME value, which the list load filled in.
        param.add("TemplateName", model.getTEMPLATENAME());
        param.add("IndexClassID", model.getINDEX_CLASS_ID());
        param.add("IndexClassName", model.getINDEX_CLASS_NAME());
        param.add("IndexItemID", model.getINDEX_ITEM_ID());
        param.add("IndexItemName", model.getINDEX_ITEM_NAME());
        param.add("UpperLimit", model.getUPPER_LIMIT());
        param.add("LowerLimit", model.getLOWER_LIMIT());


        httpClient.post(url, param, new BaseTextHttpResponseHandler(ExamineEarlyWarning.this, id) {
            private String meesage = "";

            @Override
            public void onStart() {
                ExamineEarlyWarning.this.dialog.show();
                super.onStart();
            }

            @Override
            public void overConnect() {
            }

            @Override
            public void outTime() {
                ExamineEarlyWarning.this.dialog.dismiss();
                BaseNoActionbarActivity.showMessage("网络异常");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                ExamineEarlyWarning.this.dialog.dismiss();

                try {
                    JSONObject json = new JSONObject(responseString);
                    String succ = json.getString("IsSucc");
                    meesage = json.getString("Message");
                    json.getString("Result");
                    // Both outcomes only show the server's message; saving a template never
                    // changes patlist or the list.
                    if ("1".equals(succ)) {
                        BaseNoActionbarActivity.showMessage(meesage);
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Reads the patlist field each time it is called, so after a reload it serves the new list
     * without being recreated.
     */
    ListAdapter mAdapter = new BaseAdapter() {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only once
            // per inflated row.
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_listview_earlywarning, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every bind overwrites both limit EditTexts, so text typed into a row that scrolls
            // off and is reused is replaced by the stored value.
            holder.tv_itemclass.setText(patlist.get(position).getINDEX_ITEM_NAME());
            holder.tv_indexclass.setText(patlist.get(position).getINDEX_CLASS_NAME());
            holder.tv_upper_limit.setText(patlist.get(position).getUPPER_LIMIT());
            holder.tv_low_limit.setText(patlist.get(position).getLOWER_LIMIT());
            // A final copy of the holder is needed because the anonymous listeners below capture
            // it.
            final ViewHolder h = holder;
            // Tapping a row shows or hides its action panel; when it opens, focus moves to the
            // lower-limit field so it can be edited right away.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h.ll_operate.getVisibility() == View.GONE) {
                        h.ll_operate.setVisibility(View.VISIBLE);
                        h.tv_low_limit.requestFocus();
                    } else {
                        h.ll_operate.setVisibility(View.GONE);
                    }

                }
            });

            // Listeners are attached again on every bind, so each one captures the position of the
            // item currently shown in this row.
            holder.tv_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new record is built instead of changing the item in patlist, so the list
                    // keeps the old limits until the reload after a successful update.
                    patEarlyWarning pa = new patEarlyWarning();
                    patEarlyWarning old = patlist.get(position);
                    pa.setMD_PAT_EARLY_WARNING_ID(old.getMD_PAT_EARLY_WARNING_ID());
                    pa.setINDEX_CLASS_ID(old.getINDEX_CLASS_ID());
                    pa.setINDEX_CLASS_NAME(old.getINDEX_CLASS_NAME());
                    pa.setINDEX_ITEM_ID(old.getINDEX_ITEM_ID());
                    pa.setINDEX_ITEM_NAME(old.getINDEX_ITEM_NAME());
                    // Only the two limits come from the edited fields; the ids and names are
                    // copied from the stored item.
                    pa.setUPPER_LIMIT(h.tv_upper_limit.getText().toString());
                    pa.setLOWER_LIMIT(h.tv_low_limit.getText().toString());
                    changeEarlyWarning(position, pa, 1);
                }
            });


            holder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read when the button is tapped, using the position captured when
                    // the row was last bound.
                    String id = patlist.get(position).getMD_PAT_EARLY_WARNING_ID();
                    deleEarlyWarning(id, position, 1);
                }
            });
            //选择模板
            holder.tv_selecttemplet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The template uses the stored limits, not the text now in the EditTexts, so
                    // unsaved edits are not included.
                    WarningTempletModel warningTempletModel = new WarningTempletModel();
                    warningTempletModel.setTEMPLATENAME(patlist.get(position).getRPTNAME());
                    warningTempletModel.setINDEX_CLASS_ID(patlist.get(position).getINDEX_CLASS_ID());
                    warningTempletModel.setINDEX_CLASS_NAME(patlist.get(position).getINDEX_CLASS_NAME());
                    warningTempletModel.setINDEX_ITEM_ID(patlist.get(position).getINDEX_ITEM_ID());
                    warningTempletModel.setINDEX_ITEM_NAME(patlist.get(position).getINDEX_ITEM_NAME());
                    warningTempletModel.setUPPER_LIMIT(patlist.get(position).getUPPER_LIMIT());
                    warningTempletModel.setLOWER_LIMIT(patlist.get(position).getLOWER_LIMIT());
                    SaveDocPatEarlyWarningTemplate(warningTempletModel,1);
                }
            });
            return convertView;
        }

        @Override
        public int getCount() {
            // Returns 0 before the first load, since patlist starts as an empty list.
            return patlist.size();
        }

        @Override
        public Object getItem(int i) {
            return patlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is just its position in patlist, so it changes when an earlier item is
            // deleted.
            return i;
        }
    };


    /**
     * Static so it holds no reference to the activity; it only caches the row's child views.
     */
    private static class ViewHolder {
        public TextView tv_indexclass;
        public EditText tv_upper_limit;
        public EditText tv_low_limit;
        public LinearLayout ll_operate;
        public ViewGroup deleteHolder;
        public TextView tv_change, tv_del, tv_itemclass, tv_selecttemplet;

        ViewHolder(View view) {
            // Each id must exist in item_listview_earlywarning, or the field stays null and the
            // first setText or listener call on it throws.
            tv_indexclass = (TextView) view.findViewById(R.id.tv_indexclass);
            tv_upper_limit = (EditText) view.findViewById(R.id.tv_upper_limit);
            tv_low_limit = (EditText) view.findViewById(R.id.tv_low_limit);
            ll_operate = (LinearLayout) view.findViewById(R.id.ll_operate);
            deleteHolder = (ViewGroup) view.findViewById(com.dratemex.mvp.R.id.holder);
            tv_change = (TextView) view.findViewById(R.id.tv_change);
            tv_del = (TextView) view.findViewById(R.id.tv_del);
            tv_itemclass = (TextView) view.findViewById(R.id.tv_itemclass);
            tv_selecttemplet = (TextView) view.findViewById(R.id.tv_selecttemplet);
        }
    }

    /**
     * 病人的预警值
     */
    class patEarlyWarning {
        //预警值主键
        private String MD_PAT_EARLY_WARNING_ID;
        //模板名称
        private String RPTNAME;
        //科室编号
        private String DEPT_ID;
        //预警值指标类别编号
        private String INDEX_CLASS_ID;
        //预警值指标类别名称
        private String INDEX_CLASS_NAME;
        //	预警值指标编号
        private String INDEX_ITEM_ID;
        //预警值指标名称
        private String INDEX_ITEM_NAME;
        //上限值
        private String UPPER_LIMIT;
        //下限值
        private String LOWER_LIMIT;
        //	作废标志
        private String FLAG_INVALID;
        //	医护人员编号
        private String USER_SYS_ID;
        //	住院病人编号
        private String PAT_IN_HOS_ID;
        //体征：name
        private String ITME_NAME;

        /**
         * Plain accessors over private fields that Gson fills by reflection from the list
         * response; code in this file reads them when it binds rows and builds requests.
         */
        public String getDEPT_ID() {
            return DEPT_ID;
        }

        public void setDEPT_ID(String dEPT_ID) {
            DEPT_ID = dEPT_ID;
        }

        public String getFLAG_INVALID() {
            return FLAG_INVALID;
        }

        public void setFLAG_INVALID(String fLAG_INVALID) {
            FLAG_INVALID = fLAG_INVALID;
        }

        public String getINDEX_CLASS_NAME() {
            return INDEX_CLASS_NAME;
        }

        public void setINDEX_CLASS_NAME(String iNDEX_CLASS_NAME) {
            INDEX_CLASS_NAME = iNDEX_CLASS_NAME;
        }

        public String getINDEX_ITEM_NAME() {
            return INDEX_ITEM_NAME;
        }

        public void setINDEX_ITEM_NAME(String iNDEX_ITEM_NAME) {
            INDEX_ITEM_NAME = iNDEX_ITEM_NAME;
        }

        public String getINDEX_CLASS_ID() {
            return INDEX_CLASS_ID;
        }

        public void setINDEX_CLASS_ID(String iNDEX_CLASS_ID) {
            INDEX_CLASS_ID = iNDEX_CLASS_ID;
        }

        public String getUPPER_LIMIT() {
            return UPPER_LIMIT;
        }

        public void setUPPER_LIMIT(String uPPER_LIMIT) {
            UPPER_LIMIT = uPPER_LIMIT;
        }

        public String getLOWER_LIMIT() {
            return LOWER_LIMIT;
        }

        public void setLOWER_LIMIT(String lOWER_LIMIT) {
            LOWER_LIMIT = lOWER_LIMIT;
        }

        public String getINDEX_ITEM_ID() {
            return INDEX_ITEM_ID;
        }

        public void setINDEX_ITEM_ID(String iNDEX_ITEM_ID) {
            INDEX_ITEM_ID = iNDEX_ITEM_ID;
        }

        public String getUSER_SYS_ID() {
            return USER_SYS_ID;
        }

        public void setUSER_SYS_ID(String uSER_SYS_ID) {
            USER_SYS_ID = uSER_SYS_ID;
        }

        public String getMD_PAT_EARLY_WARNING_ID() {
            return MD_PAT_EARLY_WARNING_ID;
        }

        public void setMD_PAT_EARLY_WARNING_ID(String mD_PAT_EARLY_WARNING_ID) {
            MD_PAT_EARLY_WARNING_ID = mD_PAT_EARLY_WARNING_ID;
        }

        public String getITME_NAME() {
            return ITME_NAME;
        }

        public void setITME_NAME(String iTME_NAME) {
            ITME_NAME = iTME_NAME;
        }

        public String getRPTNAME() {
            return RPTNAME;
        }

        public void setRPTNAME(String rPTNAME) {
            RPTNAME = rPTNAME;
        }

        public String getPAT_IN_HOS_ID() {
            return PAT_IN_HOS_ID;
        }

        public void setPAT_IN_HOS_ID(String pAT_IN_HOS_ID) {
            PAT_IN_HOS_ID = pAT_IN_HOS_ID;
        }


    }
}
