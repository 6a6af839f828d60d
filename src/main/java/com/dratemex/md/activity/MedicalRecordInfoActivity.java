/*
 * Shows a patient's medical-record documents in a three-pane sliding menu, with the document list
 * in the left pane and one document in the center. On creation it posts the patient id to fetch
 * the document list and parses Result with Gson into MedicalRecord objects. It then installs a
 * LeftFragment holding that list, puts a MedicaShow fragment in the center and fetches the first
 * document through getMedicaByMenu. getMedicaByMenu is public and takes list indexes to load a
 * chosen document. Both requests share the list field, the transaction field and the loading
 * dialog, and the list must be loaded before any document can be fetched.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.MedicalRecordAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.fragment.LeftFragment;
import com.dratemex.md.fragment.MedicaShow;
import com.dratemex.md.fragment.RightFragment;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.md.view.SlidingMenu;
import com.dratemex.model.MedicalRecord;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName MedicalRecordInfoActivity
 */
public class MedicalRecordInfoActivity extends BaseActivity {
    /**
     * Inpatient id from the intent, sent as PatInHosId in both requests.
     */
    private String patientId;
    SlidingMenu mSlidingMenu;
    LeftFragment leftFragment;
    RightFragment rightFragment;
    MedicaShow viewPageFragment;
    /**
     * Held as a field: each request starts a new transaction and commits it in its success
     * callback.
     */
    FragmentTransaction t;
    /**
     * Replaced wholesale by the parsed list on a successful list fetch; getMedicaByMenu indexes
     * into it.
     */
    List<MedicalRecord> list = new ArrayList<MedicalRecord>();
    MedicalRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        actionBar.setTitle("病历信息");
        setContentView(R.layout.activity_medicalreinfo);
        init();

    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    /**
     * Attaches the three pane layouts, turns off swiping in both directions so panes open only
     * through showLeft and showRight, then starts the list fetch.
     */
    private void init() {
        mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu_medical);
        mSlidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.left_frame_me, null));
        mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.center_frame_me, null));
        mSlidingMenu.setRightView(getLayoutInflater().inflate(R.layout.right_frame, null));
        mSlidingMenu.setCanSliding(false, false);
        t = getSupportFragmentManager().beginTransaction();
        RightFragment rightFragment = new RightFragment();
        t.replace(R.id.center_frame, rightFragment);

        patientId = getIntent().getStringExtra("patientId");
        setData(1);
    }

    /**
     * Posts the patient id, wrapped as JSON under RequestParam, together with the user, hospital
     * and nurse ids. The requestCode is handed to BaseTextHttpResponseHandler.
     */
    void setData(int requestCode) {
        AsyncHttpClient httpsClient = HttpsUtil.getHttpsClient();
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocEmrDocument/GetDocPatDocumentList.json";
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("NurseID", GlobalVar.NURSEID);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PatInHosId", patientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        // The loading dialog is shown on start and dismissed on success, failure and timeout
        // alike.
        httpsClient.post(url, params, new BaseTextHttpResponseHandler(this, requestCode) {

            @Override
            public void onStart() {
                MedicalRecordInfoActivity.this.dialog.show();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MedicalRecordInfoActivity.this.dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String isSucc = jsonObject.getString("IsSucc");
                    String message = jsonObject.getString("Message");
                    String Result = jsonObject.getString("Result");
                    if ("1".equals(isSucc)) {
                        // Result is itself a JSON array string, parsed by Gson into MedicalRecord
                        // objects; a JSON null Result leaves list null.
                        list = MedicalRecordInfoActivity.this.gson.fromJson(Result, new TypeToken<ArrayList<MedicalRecord>>() {
                        }.getType());

                        t = getSupportFragmentManager().beginTransaction();
                        leftFragment = new LeftFragment();
                        leftFragment.setMenus(list);
                        t.replace(R.id.left_frame, leftFragment);

                        viewPageFragment = new MedicaShow();
                        // Only a non-empty list whose first record has tree entries gives the viewer
                        // an initial record, the first tree entry of the first record.
                        boolean hasFirst = list != null && list.size() > 0 && list.get(0).getDocumentTreeList().size() > 0;
                        if (hasFirst) {
                            viewPageFragment.setMedicalrecord(list.get(0).getDocumentTreeList().get(0));
                        }
                        t.replace(R.id.center_frame, viewPageFragment);
                        // commitAllowingStateLoss lets the change go through even when the
                        // response arrives after the activity's state was saved, where a plain
                        // commit would throw.
                        t.commitAllowingStateLoss();

                        // Then loads the content of that same first entry (record 0, tree entry
                        // 0), which replaces the center fragment again once it arrives.
                        if (hasFirst) {
                            getMedicaByMenu(0, 0, 1);
                        }
                    } else {
                        BaseNoActionbarActivity.showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("数据异常");
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                MedicalRecordInfoActivity.this.dialog.dismiss();
            }

            // A timeout shows a network-error message and closes the dialog.
            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常 ");
                MedicalRecordInfoActivity.this.dialog.dismiss();
            }

            @Override
            public void overConnect() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // A request may still be in flight with its dialog open; dismissing it here keeps the
        // dialog's window from outliving the activity.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * pos picks the record in list and groupPostion the entry in its document tree. On success the
     * returned Result is stored on that entry, and the entry is shown in a new MedicaShow in the
     * center pane. The sliding menu then returns to the main view.
     */
    public void getMedicaByMenu(final int pos, final int groupPostion, final int requestCode) {
        // The transaction and fragment are created before the request and used inside its success
        // callback.
        t = getSupportFragmentManager().beginTransaction();
        viewPageFragment = new MedicaShow();
        final FragmentTransaction transaction = t;
        final MedicaShow fragment = viewPageFragment;
        // mark has the form "documentId-documentType"
        String mark = list.get(pos).getDocumentTreeList().get(groupPostion).getMark();
        // For example, "123-4" gives documentId "123" and documentType "4". A mark with no '-'
        // yields a one-element array, and reading strArray[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] strArray = mark.split("-");
        String documentId = strArray[0].toString();
        String documentType = strArray[1].toString();
        AsyncHttpClient httpsClient = HttpsUtil.getHttpsClient();
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocEmrDocument/GetOneDocPatDocument.json";
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("NurseID", GlobalVar.NURSEID);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PatInHosId", patientId);
            jsonObject.put("DocumentId", documentId);
            jsonObject.put("DocumentType", documentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        httpsClient.post(url, params, new BaseTextHttpResponseHandler(this, requestCode) {

            @Override
            public void onStart() {
                MedicalRecordInfoActivity.this.dialog.show();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MedicalRecordInfoActivity.this.dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String isSucc = jsonObject.getString("IsSucc");
                    String message = jsonObject.getString("Message");
                    String Result = jsonObject.getString("Result");
                    if ("1".equals(isSucc)) {
                        // Result is kept on the tree entry through setUrl, so the viewer reads the
                        // content from the entry object passed to it.
                        list.get(pos).getDocumentTreeList().get(groupPostion).setUrl(Result);
                        fragment.setMedicalrecord(list.get(pos).getDocumentTreeList().get(groupPostion));
                        transaction.replace(R.id.center_frame, fragment);
                        transaction.commitAllowingStateLoss();

                        // Closes any open side pane so the loaded document is visible.
                        mSlidingMenu.showMainView();
                    } else {
                        BaseNoActionbarActivity.showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("数据异常");
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                MedicalRecordInfoActivity.this.dialog.dismiss();
            }

            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常 ");
                MedicalRecordInfoActivity.this.dialog.dismiss();
            }

            @Override
            public void overConnect() {

            }
        });
    }


    /**
     * Side panes open only through showLeft and showRight, because init turned off sliding.
     */
    public void showLeft() {
        mSlidingMenu.tCanSlideLeft = false;
        mSlidingMenu.showLeftView();
    }

    public void showRight() {
        mSlidingMenu.showRightView();
    }

}
