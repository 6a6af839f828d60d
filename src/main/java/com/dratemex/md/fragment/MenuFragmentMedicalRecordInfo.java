/*
 * Shows a patient's medical record documents as a list and lets the user open them, edit them in a
 * web page, or download a signed PDF. setData posts to the document-list endpoint and turns each
 * record's document tree into type-1 rows, which replace the adapter's list. It then starts
 * getCatalogMedical, which appends type-2 catalog rows, and, when GlobalVar.SignCopyRight is
 * non-empty, GetPatJiveFile, which turns matching rows into type-3 signing rows. Tapping a row
 * opens a pager over the whole list. The icon on a type-3 row starts downloadTask, which saves a
 * PDF and opens it in a viewer activity. The options menu opens an editor web page, and request
 * code 100 reloads the list when it returns.
 */
package com.dratemex.md.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.view.RefreshListView;
import com.dratemex.md.activity.MedicalViewPageActivity;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.md.util.FileDownloadThread;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.MultipleStatusView;
import com.dratemex.model.Group;
import com.dratemex.model.JiveFileModel;
import com.dratemex.model.MedicalModel;
import com.dratemex.model.MedicalRecord;
import com.dratemex.model.MyPatient;
import com.dratemex.nurseinternet.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragmentMedicalRecordInfo extends BaseFragment {
    /**
     * Switches between loading, content, empty and error states; onCreateView sets loading, and
     * the request callbacks choose the others.
     */
    MultipleStatusView main_multiplestatusview;
    /**
     * Sent as PatInHosId inside RequestParam by all three list requests; read from the "patientId"
     * argument and replaced in refresh from GlobalVar.myPatient.
     */
    private String patientId;

    /**
     * Extra keys for the viewer intent built in downloadTask: LIC carries GlobalVar.SignCopyRight
     * and FILE_NAME the downloaded file's name.
     */
    public static final String LIC = "demo_lic";
    public static final String FILE_NAME = "demo_filename";

    /**
     * Its list field is the one source of rows for the click handler, the download task and the
     * chained requests; setData replaces it, while the other two requests change it in place.
     */
    Madaper adapter;
    /**
     * getGetType() of "1" or "2" makes the edit menu item visible and allows editing; a default
     * with type "1" is built when no "group" argument is given.
     */
    Group group;

    private MyPatient myPatient;
    /**
     * Kept from onCreateOptionsMenu so refresh can toggle the edit item later; stays null until
     * the menu has been created, which refresh checks.
     */
    Menu mMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent, and the "more" area is hidden at once because
        // this screen never uses it.
        View contentView = inflater.inflate(R.layout.refre_lisview_medicalrecord, null);
        contentView.findViewById(R.id.fl_more).setVisibility(View.GONE);
        main_multiplestatusview = (MultipleStatusView) contentView.findViewById(R.id.main_multiplestatusview);
        main_multiplestatusview.showLoading();
        // getArguments() must be set by whoever creates this fragment; the "group", "patient" and
        // "patientId" keys are all read from it.
        group = (Group) getArguments().getSerializable("group");
        if (group == null) {
            group = new Group();
            group.setGetType("1");
        }
        setHasOptionsMenu(true);
        // Falls back to the hosting activity's intent when the arguments carry no patient;
        // myPatient supplies the name extra on row taps and the fields of the edit URL.
        myPatient = (MyPatient) getArguments().getSerializable("patient");
        if (myPatient == null) {
            myPatient = (MyPatient) getActivity().getIntent().getSerializableExtra("patient");
        }
        final RefreshListView listview = (RefreshListView) contentView.findViewById(R.id.lv_content);
        // Pull-to-refresh is switched off here; the listener below still reloads through setData
        // if a refresh is triggered.
        listview.setPullToRefreshEnabled(false);
        patientId = getArguments().getString("patientId");
        // Starts empty, so getCount returns 0 until the setData response fills the list.
        adapter = new Madaper(getActivity(), new ArrayList<MedicalModel>());
        listview.lv.setAdapter(adapter);
        listview.lv.setDivider(new ColorDrawable(getResources().getColor(R.color.black_light)));
        listview.lv.setDividerHeight(1);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                setData();
            }
        });
        // All three row types send the same extras. The title comes from MedicalDocument for types
        // 1 and 3 and from CataLogMedicalDocument for type 2. The whole list and the tapped index
        // are passed so the pager can open at that row. Rows with any other type value start
        // nothing.
        listview.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), MedicalViewPageActivity.class);
                // A type-3 row keeps its MedicalDocument, because GetPatJiveFile only changes the
                // type and attaches a JiveFileModel, so its title is read the same way as for type
                // 1.
                if (adapter.list.get(position).getMedicaltype() == 1) {
                    intent.putExtra("title", adapter.list.get(position).getMedicalDocument().getTitle());
                    intent.putExtra("index", position);
                    intent.putExtra("patientId", patientId);
                    intent.putExtra("medecals", ((Serializable) adapter.list));
                    intent.putExtra("patName", myPatient.getIN_PAT_NAME());
                    startActivity(intent);
                } else if (adapter.list.get(position).getMedicaltype() == 2) {
                    intent.putExtra("title", adapter.list.get(position).getCataLogMedicalDocument().getTitle());
                    intent.putExtra("index", position);
                    intent.putExtra("patientId", patientId);
                    intent.putExtra("medecals", ((Serializable) adapter.list));
                    intent.putExtra("patName", myPatient.getIN_PAT_NAME());
                    startActivity(intent);
                } else if (adapter.list.get(position).getMedicaltype() == 3) {
                    intent.putExtra("title", adapter.list.get(position).getMedicalDocument().getTitle());
                    intent.putExtra("index", position);
                    intent.putExtra("patientId", patientId);
                    intent.putExtra("medecals", ((Serializable) adapter.list));
                    intent.putExtra("patName", myPatient.getIN_PAT_NAME());
                    startActivity(intent);
                }

            }
        });
        // Initial load; the status view stays on loading until a callback of this request chooses
        // another state.
        setData();
        return contentView;
    }

    /**
     * 启动多线程下载
     */
    private void doDownload(String url, int postion) {
        // The PDF goes under external storage in a folder created on demand. It is named by the
        // current time to the second, giving a name of the form yyyyMMddHHmmss.pdf.
        String signString = Environment.getExternalStorageDirectory()
                + "/dratemex/nurseinternet/pdffile/unsign";
        String currentTime = Util.getToday("yyyyMMddHHmmss");
        File fileDir = new File(signString);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        signString += "/" + currentTime + ".pdf";
        File filet = new File(signString);

        // Uses one worker thread and passes the row position so the task can read that row's
        // JiveFileModel once the file is saved.
        downloadTask task = new downloadTask(url, 1, filet.getPath(), postion);
        task.start();
    }

    /**
     * Background thread that shows a spinner, asks the server for the file size, splits the file
     * into blocks for FileDownloadThread workers, and waits until every worker reports completion.
     * It then dismisses the spinner and opens the file in the viewer. The dialog is built in the
     * constructor with getActivity(), so the fragment must be attached when the task is created.
     */
    class downloadTask extends Thread {
        ProgressDialog mProgressDialog;
        private Activity mActivity;
        private int threadNum;
        private String filePath;
        private String downloadUrl;
        private int blockSize;
        private int postion;

        public downloadTask(String downloadUrl, int threadNum, String filePath, int postion) {
            this.downloadUrl = downloadUrl;
            this.threadNum = threadNum;
            this.filePath = filePath;
            this.postion = postion;
            mActivity = getActivity();
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("正在加载中.");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }

        /**
         * Reads 1024-byte chunks until read returns -1 and returns them joined in one array; the
         * input stream itself is not closed here.
         */
        public byte[] readInputStream(InputStream is) throws IOException {
            byte[] buffer = new byte[1024];
            int len = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            return bos.toByteArray();
        }

        @Override
        public void run() {
            // run() executes off the main thread, so every dialog and activity call is posted
            // through runOnUiThread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.show();
                }
            });

            // One slot per worker; with threadNum 1 from doDownload this holds a single worker.
            FileDownloadThread[] fds = new FileDownloadThread[threadNum];//根据线程数创建线程数组
            HttpURLConnection conn = null;
            try {
                URL url = new URL(downloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestMethod("GET");// 设置请求方式
                conn.connect();
                //如果文件大小大于0，下载文件
                int filesize = conn.getContentLength();
                if (filesize <= 0) {
                    System.out.println("");
                    return;
                }
                // Reads this first connection's whole body into memory; the returned bytes are not
                // used, and the file content is fetched by the workers below.
                InputStream is = conn.getInputStream();
                try {
                    readInputStream(is);
                } finally {
                    is.close();
                }

                // Ceiling division so the blocks cover every byte: for 1000 bytes and 3 threads,
                // 1000 % 3 = 1, giving 333 + 1 = 334 bytes per block. With one thread, the block
                // is the whole file. Workers are numbered from 1.
                blockSize = (filesize % threadNum) == 0 ? filesize / threadNum : filesize / threadNum + 1;
                final File file = new File(filePath);//下载路径
                for (int i = 0; i < fds.length; i++) {
                    fds[i] = new FileDownloadThread(url, file, blockSize, (i + 1));
                    fds[i].setName("Thread:" + i);
                    fds[i].start();
                }
                // Polls repeatedly until every worker's isCompleted is true or one has ended
                // unfinished; a single unfinished worker keeps isFinished false for another pass.
                boolean isFinished = false;
                while (!isFinished) {
                    isFinished = true;
                    for (int i = 0; i < fds.length; i++) {
                        fds[i].getDownloadLength();
                        if (!fds[i].isCompleted()) {
                            isFinished = false;
                            // A worker that has ended without completing its block failed.
                            if (!fds[i].isAlive() && !fds[i].isCompleted()) {
                                throw new IOException("block " + (i + 1) + " failed");
                            }
                        }
                    }
                    if (isFinished) {
                        // 取消进度条
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }
                        });
                        mActivity.runOnUiThread(new Runnable()    //更新UI
                        {
                            @Override
                            public void run() {
                                //跳转
                                Uri uri = Uri.fromFile(file);
                                Intent mIntent = new Intent("android.intent.action.VIEW", uri);
                                mIntent.setClassName(mActivity, "com.kinggrid.iapppdf.demo.BookShower");
                                // FLAG_ACTIVITY_NEW_TASK starts the viewer in a new task.
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mIntent.putExtra(LIC, GlobalVar.SignCopyRight);
                                mIntent.putExtra(FILE_NAME, file.getName());
                                mIntent.putExtra("patInHosId", adapter.list.get(postion).getJiveFileModel().getPatInHosId());
                                mIntent.putExtra("documentId", adapter.list.get(postion).getJiveFileModel().getDocumentId());
                                mIntent.putExtra("userCode", EimApplication.getCurrentUser().getUserCode());
                                mIntent.putExtra("IP", GlobalVar.IP);
                                mIntent.putExtra("FingerSignDevModel", GlobalVar.FingerSignDevModel);
                                mIntent.putExtra("flagSign", adapter.list.get(postion).getJiveFileModel().getCaSignPdfUrl().contains("digitalSignatured"));
                                mIntent.putExtra("documentType", adapter.list.get(postion).getJiveFileModel().getDocumentType());
                                mActivity.startActivity(mIntent);

                            }
                        });

                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // On a bad URL or an I/O error, only the spinner is dismissed; no file is opened.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Takes patient, patient id and group from GlobalVar rather than from the arguments, so
        // GlobalVar.myPatient must be set before this is called. The list is then reloaded.
        myPatient = GlobalVar.myPatient;
        patientId = myPatient.getPAT_IN_HOS_ID();
        group = GlobalVar.group;
        setData();
        if (mMenu != null) {
            // The edit item is hidden first and shown again only for group types "1" and "2", the
            // same rule used in onCreateOptionsMenu.
            if (mMenu.findItem(R.id.action_medicalrecord) != null) {
                mMenu.findItem(R.id.action_medicalrecord).setVisible(false);
                if (group.getGetType().equals("1") || group.getGetType().equals("2"))
                {
                    mMenu.findItem(R.id.action_medicalrecord).setVisible(true);
                }
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is kept so refresh can change the edit item's visibility after creation.
        mMenu = menu;
        inflater.inflate(R.menu.menufragment, menu);
        // The edit item starts hidden and is shown only when group type is "1" or "2"; group is
        // never null here because onCreateView always sets it.
        mMenu.findItem(R.id.action_medicalrecord).setVisible(false);
        if (group.getGetType().equals("1") || group.getGetType().equals("2"))
        {
            mMenu.findItem(R.id.action_medicalrecord).setVisible(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code of the editor launched from onOptionsItemSelected; the list is
        // reloaded whatever the result code, so edits made in the web page appear.
        if (requestCode == 100) {
            setData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_medicalrecord) {
            // Editing needs both GlobalVar.IsEMREdit equal to "1" and a group type of "1" or "2";
            // otherwise the tap only reaches the superclass.
            if (GlobalVar.IsEMREdit.equals("1")
                    && (group.getGetType().equals("1") || group.getGetType().equals("2")))
            {
                String url = "";
                Intent intent = new Intent();
                intent.setClass(getActivity(), TheWebView.class);
                // An IsNewEMR value of "1" or "2" selects the newer HTML5 editor page, which also
                // gets IN_PAT_ID, age, sex and user name. Any other value selects the older page
                // with Emrtype=all.
                if ("1".equals(GlobalVar.IsNewEMR) || "2".equals(GlobalVar.IsNewEMR))//新版HTML5编辑
                {
                    url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/NewEMR/NewEMREdit.html?"
                            + "PatInHosId=" + myPatient.getPAT_IN_HOS_ID()
                            + "&DeptId=" + EimApplication.getCurrentUser().getDeptId()
                            + "&UserID=" + EimApplication.getCurrentUser().getUserSysId()
                            + "&BedShowNo=" + myPatient.getBED_SHOW_NO()
                            + "&PatInHosCode=" + myPatient.getPAT_IN_HOS_CODE()
                            + "&HospitalName=" + EimApplication.getCurrentUser().getHospitalName()
                            + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId()
                            + "&IN_PAT_ID=" + myPatient.getIN_PAT_ID()
                            + "&InPatName=" + myPatient.getIN_PAT_NAME()
                            + "&DeptName=" + EimApplication.getCurrentUser().getDeptName()
                            + "&patAge=" + myPatient.getPAT_AGE()
                            + "&patSex=" + myPatient.getSEX_NAME()
                            + "&UserName=" + EimApplication.getCurrentUser().getUserName();
                } else {
                    url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/PatMainInfoEdit.html?"
                            + "Emrtype=all"
                            + "&PatInHosId=" + myPatient.getPAT_IN_HOS_ID()
                            + "&DeptId=" + EimApplication.getCurrentUser().getDeptId()
                            + "&UserID=" + EimApplication.getCurrentUser().getUserSysId()
                            + "&BedShowNo=" + myPatient.getBED_SHOW_NO()
                            + "&PatInHosCode=" + myPatient.getPAT_IN_HOS_CODE()
                            + "&HospitalName=" + EimApplication.getCurrentUser().getHospitalName()
                            + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId()
                            + "&DeptName=" + EimApplication.getCurrentUser().getDeptName()
                            + "&InPatName=" + myPatient.getIN_PAT_NAME();
                }
                intent.putExtra("url", url);
                intent.putExtra("title", "病历书写");
                // Started for a result with code 100 so onActivityResult reloads the list when the
                // editor closes.
                startActivityForResult(intent, 100);
            }
        }
        // The superclass result is returned even when the edit item was handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取签名所需数据
     */
    void GetPatJiveFile() {
        // Asks for the signing files of the current patient with BabyId "-1". Each returned entry
        // whose document id matches a row is attached to that row, and the row becomes type 3 so
        // getView shows its download icon. It is only called from setData, after the type-1 rows
        // are in the adapter.
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocEmrDocument/GetPatJiveFile.json";
        RequestParams params = new RequestParams();
        params.add("PatInHosId", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("NurseID", GlobalVar.NURSEID);
        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("PatInHosId", patientId);
            requestParam.put("BabyId", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", requestParam.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String IsSucc = jsonObject.getString("IsSucc");
                    String Message = jsonObject.getString("Message");
                    String Result = jsonObject.getString("Result");
                    if ("1".equals(IsSucc)) {

                        // Each signing file is matched against every non-catalog row by the part of
                        // the row's mark before the first "-": a mark of "123-4" matches document
                        // id "123". Several rows may match one file, and a later file overwrites
                        // an earlier match on the same row.
                        List<JiveFileModel> listSign = gson.fromJson(Result, new TypeToken<ArrayList<JiveFileModel>>() {
                        }.getType());
                        List<MedicalModel> list = new ArrayList<MedicalModel>();
                        for (int i = 0; i < listSign.size(); i++) {
                            for (int j = 0; j < adapter.list.size(); j++) {
                                if (adapter.list.get(j).getMedicaltype() != 2 && adapter.list.get(j).getMedicalDocument().getMark().split("-")[0].equals(listSign.get(i).getDocumentId())) {
                                    adapter.list.get(j).setMedicaltype(3);
                                    adapter.list.get(j).setJiveFileModel(listSign.get(i));
                                }
                            }
                        }
                        // Redraws so matched rows show their file name and icon. Any exception
                        // during parsing or matching is printed, and rows already changed stay
                        // changed.
                        adapter.notifyDataSetChanged();
                        if (list.size() > 0) {
                            main_multiplestatusview.showContent();
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // A failed request leaves the rows as they are and does not change the status
                // view.
                return;
            }
        });
    }


    /**
     * Posts UserID, HospitalId, NurseID and a RequestParam JSON holding PatInHosId. The response
     * is an envelope with IsSucc, Message and Result, and Result holds the record list as a JSON
     * string. A missing key makes getString throw, which ends in the empty state.
     */
    void setData() {
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocEmrDocument/GetDocPatDocumentList.json";
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("NurseID", GlobalVar.NURSEID);
        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("PatInHosId", patientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", requestParam.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String IsSucc = jsonObject.getString("IsSucc");
                    String Message = jsonObject.getString("Message");
                    String Result = jsonObject.getString("Result");
                    if ("1".equals(IsSucc)) {
                        List<MedicalRecord> listAll = gson.fromJson(Result, new TypeToken<ArrayList<MedicalRecord>>() {
                        }.getType());
                        List<MedicalModel> list = new ArrayList<MedicalModel>();
                        // Flattens the records: two records with 3 and 2 tree entries give 5
                        // type-1 rows. Each row carries its record's first-tree id, auto id and
                        // text, plus the entry's mark, title and url.
                        for (int i = 0; i < listAll.size(); i++) {
                            for (int j = 0; j < listAll.get(i).getDocumentTreeList().size(); j++) {
                                MedicalModel model = new MedicalModel();
                                // The document object is taken from a fresh MedicalModel and then
                                // attached to model with setMedicalDocument.
                                MedicalModel.MedicalDocument document = new MedicalModel().getMedicalDocument();
                                document.setFirstTreeAutoId(listAll.get(i).getFirstTreeAutoId());
                                document.setFirstTreeId(listAll.get(i).getFirstTreeId());
                                document.setFirstTreeText(listAll.get(i).getFirstTreeText());
                                document.setMark(listAll.get(i).getDocumentTreeList().get(j).getMark());
                                document.setTitle(listAll.get(i).getDocumentTreeList().get(j).getTitle());
                                document.setUrl(listAll.get(i).getDocumentTreeList().get(j).getUrl());
                                model.setMedicaltype(1);
                                model.setMedicalDocument(document);
                                list.add(model);
                            }
                        }
                        if (list.size() > 0) {
                            main_multiplestatusview.showContent();
                        } else {
                            main_multiplestatusview.showEmpty();
                        }
                        // Replaces the list rather than appending, so a reload drops earlier
                        // catalog and signing rows. They are added back by the two requests
                        // started below.
                        adapter.list = list;
                        adapter.notifyDataSetChanged();
                    } else {
                        main_multiplestatusview.showEmpty();
                    }
                    // Both follow-up requests start after the new list is set, even when IsSucc is
                    // not "1". They run independently, so either may finish first.
                    getCatalogMedical();
                    if (GlobalVar.SignCopyRight != null && !GlobalVar.SignCopyRight.isEmpty()) {
                        GetPatJiveFile();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    main_multiplestatusview.showEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                    main_multiplestatusview.showEmpty();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // On a network failure the error view is shown, and neither follow-up request is
                // started.
                main_multiplestatusview.showError();
            }
        });
    }


    /**
     * Fetches the catalog entries for the patient and appends them as type-2 rows after the type-1
     * rows, so existing row indices stay the same. Each entry's ID, CLASS_NAME and PICTURE_NAME
     * become the row's id, title and url.
     */
    void getCatalogMedical() {
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocEmrDocument/GetDocCataLogList.json";
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("NurseID", GlobalVar.NURSEID);
        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("PatInHosId", patientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", requestParam.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String IsSucc = jsonObject.getString("IsSucc");
                    String Message = jsonObject.getString("Message");
                    String Result = jsonObject.getString("Result");
                    if ("1".equals(IsSucc)) {

                        List<catalogMedicalJsonObj> listAll = gson.fromJson(Result, new TypeToken<ArrayList<catalogMedicalJsonObj>>() {
                        }.getType());
                        List<MedicalModel> list = new ArrayList<MedicalModel>();
                        for (int i = 0; i < listAll.size(); i++) {
                            MedicalModel model = new MedicalModel();
                            MedicalModel.CataLogMedicalDocument document = new MedicalModel().getCataLogMedicalDocument();
                            document.setId(listAll.get(i).getID());
                            document.setTitle(listAll.get(i).getCLASS_NAME());
                            document.setUrl(listAll.get(i).getPICTURE_NAME());
                            model.setCataLogMedicalDocument(document);
                            model.setMedicaltype(2);
                            list.add(model);
                        }
                        // Showing content here can replace an empty state set by setData, when the
                        // patient has catalog entries but no documents.
                        if (list.size() > 0) {
                            main_multiplestatusview.showContent();
                        }
                        // Appends to whatever list the adapter holds when this response arrives.
                        adapter.list.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // A failed catalog request leaves the list and the status view as they are.
                return;
            }
        });
    }


    /**
     * Adapter over a mutable list that the fragment replaces or changes directly before calling
     * notifyDataSetChanged. Item ids are simply positions.
     */
    class Madaper extends BaseAdapter {
        Context context;
        List<MedicalModel> list;

        Madaper(Context context, List<MedicalModel> list) {
            this.context = context;
            this.list = list;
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

        /**
         * Rows are reused through a ViewHolder kept in the view's tag. The title and the icon's
         * visibility are set again on every bind, because a reused row may have shown a different
         * type.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = getActivity().getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_medicalrecord, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (list.get(position).getMedicaltype() == 1) {
                holder.textView.setText(list.get(position).getMedicalDocument().getTitle());
                holder.imageView.setVisibility(View.GONE);
            } else if (list.get(position).getMedicaltype() == 2) {
                holder.textView.setText(list.get(position).getCataLogMedicalDocument().getTitle());
                holder.imageView.setVisibility(View.GONE);
            } else if (list.get(position).getMedicaltype() == 3) {
                // A type-3 row shows the signing file's name instead of the document title, and
                // only this type shows the download icon.
                holder.textView.setText(list.get(position).getJiveFileModel().getEmrFileName());
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String patInHosId = adapter.list.get(position).getJiveFileModel().getPatInHosId();
                        String babyId = adapter.list.get(position).getJiveFileModel().getBabyId();
                        String emrFileName = adapter.list.get(position).getJiveFileModel().getEmrFileName();
                        String documentType = adapter.list.get(position).getJiveFileModel().getDocumentType();
                        try {
                            // The file name passes through URLEncoder twice: first explicitly as
                            // UTF-8, then with the default-charset overload in the URL below. For
                            // example, a space becomes "+" and then "%2B".
                            emrFileName = URLEncoder.encode(emrFileName, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String documentId = adapter.list.get(position).getJiveFileModel().getDocumentId();
                        String url = GlobalVar.HTTP + GlobalVar.IP +
                                "/MobileDoctorBackStage/DocEmrDocument/GetPatJiveFilePdfUrl.json?PatInHosId="
                                + patInHosId
                                + "&BabyId="
                                + babyId
                                + "&EmrFileName="
                                + URLEncoder.encode(emrFileName)
                                + "&documentId="
                                + documentId
                                + "&documentType="
                                + documentType;
                        // The row's position is passed so downloadTask can read this row's
                        // JiveFileModel after the file is saved.
                        doDownload(url, position);
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the row's text and icon views so findViewById runs once per inflated row.
         */
        class ViewHolder {
            TextView textView;
            ImageView imageView;

            ViewHolder(View convertView) {
                textView = ((TextView) convertView.findViewById(R.id.textView));
                imageView = ((ImageView) convertView.findViewById(R.id.imageView));
            }
        }
    }

    private String sureCopyRight() {
        return "SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wL5+2I51QGLrOmS9RDFnlN5RPv7+zbcJxpfzlwLUwYh12eUK6s5eYlwESTiPIVSiacT8S9DUUo3Gt9W92KrbcEH16m71cDcI+G6PUCglwUGEh14Zx6b180Su3S6i1THXcwwRQCdHfoCfFDH/3QZFBfQWF7KKeL4hJgLscmq65tlNSRev7AK+FlwlI6eb+5tiHEXuIBqY3XNN9b9R4rLq8fQmgWbXhSlRyk/LccmcDUzhyc+a7N1kEQzFgmIGztZQRBA27QlOmTNNE+ZZ5hMSNeSPcX2rBnaopowl9Rv0VMjImVWEbHWAH22+t7LdPt+jENhgpcnXBt9dN0gCEJVKkiAj5Dc+aXLl4uCuXTzW5bqGvojxHo6GBLY1nTnACcS4+SVJGoesCHbtlrh4fRNrOO7phM3BzJmrOkZk0e/pHroK0BOU75ylRYhtZ9Ckx+q/KFb1eYKbCVmXEqeQCCnWOBtg==";
    }

    /**
     * Gson target for one catalog entry in getCatalogMedical's Result. Gson fills fields by name,
     * so the field names must match the JSON keys ID, CLASS_NAME and PICTURE_NAME.
     */
    class catalogMedicalJsonObj {
        String ID;
        String CLASS_NAME;
        String PICTURE_NAME;

        public void setID(String id) {
            ID = id;
        }

        public void setCLASS_NAME(String cname) {
            CLASS_NAME = cname;
        }

        public void setPICTURE_NAME(String pname) {
            PICTURE_NAME = pname;
        }

        public String getID() {
            return ID;
        }

        public String getCLASS_NAME() {

            return CLASS_NAME;
        }

        public String getPICTURE_NAME() {

            return PICTURE_NAME;
        }
    }

}
