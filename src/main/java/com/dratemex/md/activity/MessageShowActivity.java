/*
 * Shows, in a pull-to-refresh list, the locally stored notices that share one notice's title,
 * notice type, detailed type and sender, and sends taps on them to detail screens. onCreate reads
 * the filtering Notice from the intent. getMsgsfromDBbyType loads the newest matching rows from
 * the SQLite cache into the notices list, and Madapter draws that list with per-type icons, HTML
 * details, voice clips and relative times. A broadcast receiver registered in onResume and removed
 * in onPause reloads the list when a push action arrives, and each pull grows the loaded window by
 * one page. Long-press menus delete a row, forward it through a contact picker whose result
 * returns in onActivityResult, or share it to a web page, while taps go through message_onclick,
 * which may call server endpoints for patient or attention data before opening another activity.
 */
package com.dratemex.md.activity;

import Decoder.BASE64Decoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.rongcloud.HospitalAction;
import cn.rongcloud.SelectModeAction;
import cn.rongcloud.SelectTypeAction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.activity.im.ShowContactAndGroupActivity;
import com.dratemex.im.manager.MessageManager;
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.im.model.IMMessage;
import com.dratemex.im.model.Model4ShowContacts;
import com.dratemex.im.view.RefreshListView;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.schedule.activity.ScheduleQueryActivity;
import com.dratemex.md.util.DBOperator;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.SqliteDBHelper;
import com.dratemex.md.util.Util;
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.model.DBMsg;
import com.dratemex.model.DocLisReportModel;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.model.Group;
import com.dratemex.model.MyPatient;
import com.dratemex.model.Notice;
import com.dratemex.model.WorkDynamicMessage;
import com.dratemex.nurseinternet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示某一类型消息的列表
 * 例如病患动态
 */
public class MessageShowActivity extends BaseActivity implements OnItemClickListener ,OnClickListener{
    /**
     * Wrapper around the pull-to-refresh list. Its inner lv is the ListView registered for the
     * long-press menu, while setAdapter, setSelection and item clicks go through the wrapper
     * itself.
     */
    RefreshListView listView;
    RelativeLayout ll_top;
    /**
     * Query helper over the current user's cache database, bound to the msundoc_message table;
     * getMsgsfromDBbyType reads every row shown here through it.
     */
    DBOperator dbOperator;
    Madapter adapter;
    /**
     * Notice passed in through the intent extra "notice". Its title, notice type, detailed type
     * and sender filter every query, and menus and buttons read its WorkDynamicMessage, so it must
     * be non-null once onCreate has run.
     */
    Notice notice;
    /**
     * Rows currently shown, oldest first. getMsgsfromDBbyType replaces this reference with a new
     * list on each load, so the adapter sees new rows only after its list field is pointed at the
     * new object.
     */
    List<Notice> notices;
    /**
     * ll_menu holds the three quick-action buttons and is made visible only from
     * onCreateOptionsMenu, for notice type 6 with detailed type "6". ll_msg, the input row of the
     * shared chat layout, stays hidden.
     */
    LinearLayout ll_menu,ll_msg;
    ImageButton btn_yizhu,btn_jiancha,btn_jianyan;
    /**
     * Created once in onCreate, then registered on each resume and unregistered on each pause.
     */
    public PushBroadcasstReceiver pushrec = null;
    /**
     * WorkDynamicMessage of the row last long-pressed. onContextItemSelected sets it and the send
     * methods read it after the contact picker returns, so it carries state across the activity
     * result.
     */
    private WorkDynamicMessage toSendWork;
    private List<Object> selectedContacts = new ArrayList<Object>();
    /**
     * Both are doubles so that recordCount / pageSize is a real division before Math.ceil. With 25
     * records and 10 per page this gives 2.5, rounded up to 3 pages; integer division would give
     * 2.
     */
    private double pageSize = 10,recordCount;//每页显示的记录数
    /**
     * Row offset bound into the query. Nothing in this class changes it, so every load starts at
     * the newest row.
     */
    private int currentPage = 0;
    /**
     * Number of pages currently loaded. Pull-to-refresh raises it, and the query limit becomes
     * pageSize times this value.
     */
    int pageIndex=1;
    /**
     * One player for voice clips, shared by all rows. Starting a clip first stops and releases the
     * one held here.
     */
    MediaPlayer player = null;
    /**
     * Kept in a field because the item listener passed to Util.getDialog has to dismiss the dialog
     * that the same call returns.
     */
    AlertDialog alertdialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the chat screen layout. The lines below show the top bar and hide the input row
        // and the quick-action menu.
        setContentView(R.layout.im_chat);

        listView = (RefreshListView) findViewById(R.id.swipefresh);
        ll_top = (RelativeLayout) findViewById(R.id.ll_top);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        ll_msg = (LinearLayout) findViewById(R.id.ll_msg);
        btn_yizhu = (ImageButton) findViewById(R.id.btn_yizhu);
        btn_jiancha = (ImageButton) findViewById(R.id.btn_jiancha);
        btn_jianyan = (ImageButton) findViewById(R.id.btn_jianyan);
        btn_jiancha.setOnClickListener(this);
        btn_jianyan.setOnClickListener(this);
        btn_yizhu.setOnClickListener(this);

        ll_top.setVisibility(View.VISIBLE);
        ll_msg.setVisibility(View.GONE);
        ll_menu.setVisibility(View.GONE);
        notices = new ArrayList<>();

        // Opens the readable database named by the current user's getCacheDBName and binds queries
        // to msundoc_message, so EimApplication.getCurrentUser() must be set before this screen
        // starts.
        dbOperator = new DBOperator(SqliteDBHelper.getInstance(MessageShowActivity.this, EimApplication.getCurrentUser().getCacheDBName()).getReadableDatabase(), "msundoc_message");

        // The notice must be read before the first query and before the adapter is built, because
        // the query, the title and the menus all use it.
        notice = (Notice) getIntent().getSerializableExtra("notice");
        // The first load fills notices before the adapter is constructed, so Madapter wraps the
        // list object produced by this call.
        getMsgsfromDBbyType(notice, currentPage, pageSize);
        adapter = new Madapter(notices);
        listView.setAdapter(adapter);
        // Rows are sorted oldest first, so selecting the last index scrolls to the newest notice
        // at the bottom. With an empty list the index passed is -1.
        listView.setSelection(notices.size()-1);
        // The context menu is registered on the inner ListView because it supplies the
        // AdapterContextMenuInfo position that onContextItemSelected reads.
        registerForContextMenu(listView.lv);
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reload runs one second later through a Handler created inside the refresh
                // callback, so the refresh indicator stays visible for that delay before the list
                // changes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Grows the window by one page until every record is covered. With
                        // recordCount 25 and pageSize 10, pageCount is 3, so successive pulls take
                        // pageIndex from 1 to 2 to 3, and later pulls leave it at 3.
                        int pageCount = (int) Math.ceil(recordCount / pageSize);
                        if (pageIndex < pageCount) {
                            pageIndex++;
                        }
                        // Re-queries from offset 0 with a larger limit instead of fetching only
                        // the next page (20 rows on the second pull), so the whole list is rebuilt
                        // each time.
                        double pageSize_query = pageSize*pageIndex;
                        getMsgsfromDBbyType(notice, currentPage, pageSize_query);
                        // Needed because the load replaced notices with a new list object; without
                        // this line the adapter would keep drawing the old rows.
                        adapter.list = notices;
                        adapter.notifyDataSetChanged();
                        // Older rows arrive at the top of the oldest-first list, so the view jumps
                        // to the first row to show them.
                        listView.setSelection(0);
                        // 执行完毕后调用该方法刷新完成
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        // The action bar title comes from the first loaded row; when nothing is loaded the default
        // title stays.
        if (notices != null && notices.size() != 0) {
            //设置标题
            actionBar.setTitle(notices.get(0).getTitle());
            //设置类型的标题
            if (notices.get(0).getNoticeType() == 7 && notices.get(0).getWorkDynamicMsg() != null) {
                // For type-7 rows, workTypeId "12" or "14" replaces that title with a fixed label.
                // A row whose WorkDynamicMessage is null keeps the plain title.
                if (notices.get(0).getWorkDynamicMsg().getWorkTypeId().equals("12")) {
                    actionBar.setTitle("医疗大数据");
                }
                if (notices.get(0).getWorkDynamicMsg().getWorkTypeId().equals("14")) {
                    actionBar.setTitle("处方点评");
                }
            }
        }
        // Registration happens in onResume rather than here, so the receiver listens only while
        // the screen is in the foreground.
        pushrec = new PushBroadcasstReceiver();

        listView.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the total that pull-to-refresh divides by. It is the count WorkNoticeManager
        // returns for the same four filters, with a null title or sender passed as an empty
        // string, as in the query.
        recordCount = WorkNoticeManager.getUnreadSomeNoticesSizebyWhere(MessageShowActivity.this, notice.getTitle() == null ? "" : notice.getTitle(), notice.getNoticeType() + "", notice.getDetailedMsgType(), notice.getFrom() == null ? "" : notice.getFrom());
        IntentFilter pushFilter = new IntentFilter();
        // Each listed action reloads the list; a broadcast with any other action is not delivered
        // to this receiver.
        pushFilter.addAction("1");
        pushFilter.addAction("2");
        pushFilter.addAction("3");
        pushFilter.addAction("4");
        pushFilter.addAction("5");
        pushFilter.addAction("6");
        pushFilter.addAction("7");
        pushFilter.addAction("100");
        pushFilter.addAction("13");
        // Registered on the application context with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it. onPause must unregister on that same context.
        ContextCompat.registerReceiver(getApplication(), pushrec, pushFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Reloads the newest window from the database whenever one of the registered push actions
     * arrives.
     */
    public class PushBroadcasstReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (notice != null) {
                // Uses pageSize rather than the grown window, so after a push only the newest page
                // is listed.
                getMsgsfromDBbyType(notice, currentPage, pageSize);
                adapter.list = notices;
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay balanced across the
        // lifecycle.
        getApplication().unregisterReceiver(pushrec);
    }

    /**
     * 按消息类型从本地库中分页读取消息，按时间正序排列
     */
    void getMsgsfromDBbyType(Notice notice, int page, double pageSize_temp) {
        // Selects rows matching all four filters, newest first, with LIMIT offset, count. Both
        // limit values are bound as strings built from the int page and the double size, for
        // example "0" and "10.0".
        String sql = "select * from msundoc_message where " + DBMsg.TITLE.getValue() + "=? and " + DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=? and " + DBMsg.FROM.getValue() + "=? order by "
                + DBMsg.NOTICETIME
                + " desc"
                + " limit ? , ?";
        notices = new ArrayList<Notice>();
        // A null title or sender is bound as an empty string so that rows stored with empty values
        // match. Notice type and detailed type are converted with toString and must be non-null.
        Cursor cursor = dbOperator.rawQuery(sql,
                new String[]{
                        notice.getTitle() == null ? "" : notice.getTitle().toString(),
                        notice.getNoticeType().toString(),
                        notice.getDetailedMsgType().toString(),
                        notice.getFrom() == null ? "" : notice.getFrom().toString(), page + "", pageSize_temp + ""
                });
        // cursorTOList turns the rows into Notice objects, and the newest-first result is then
        // reversed so the list runs oldest at the top to newest at the bottom. With 25 matches and
        // a size of 10, the 10 newest rows are kept and the latest ends up last.
        notices = WorkNoticeManager.cursorTOList(cursor);
        Collections.reverse(notices);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The patient menu and the quick-action buttons appear only for notice type 6 with
        // detailed type "6"; the buttons then read patient ids from the activity's notice.
        if (notice.getNoticeType() == 6 && TextUtils.equals(notice.getDetailedMsgType(), "6")) {
            getMenuInflater().inflate(R.menu.msgshowmenu, menu);
            ll_menu.setVisibility(View.VISIBLE);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the patient's main screen built from the activity's notice rather than from a
        // selected row, marked as an inpatient with ISMZ "0".
        if (item.getItemId() == R.id.action_patinfo) { // 病患信息
            Intent intent = new Intent();
            intent.setClass(MessageShowActivity.this, MenuMainActivity.class);
            intent.putExtra("patientId", notice.getWorkDynamicMsg().getInPatId());
            MyPatient patient = new MyPatient();
            patient.setPAT_IN_HOS_ID(notice.getWorkDynamicMsg().getPatInHosId());
            patient.setPAT_IN_HOS_CODE(notice.getWorkDynamicMsg().getPatInHosCode());
            patient.setIN_PAT_ID(notice.getWorkDynamicMsg().getInPatId());
            patient.setOUT_PAT_ID(notice.getWorkDynamicMsg().getOutPatId());
            patient.setISMZ("0");  //是住院
            // Stored globally as well as passed in the bundle, so code that reads
            // GlobalVar.myPatient sees this patient.
            GlobalVar.myPatient = patient;
            Bundle bundle = new Bundle();
            bundle.putSerializable("patient", patient);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Forward is offered for type 6 with detailed type "6" or "7", and for type 7 with
        // detailed type "2", "3" or "8". Because && binds tighter than ||, each type and
        // detailed-type pair is tested together.
        if ((notice.getNoticeType() == 6 && TextUtils.equals(notice.getDetailedMsgType(), "6") || notice.getNoticeType() == 6 && TextUtils.equals(notice.getDetailedMsgType(), "7")
        ) || (notice.getNoticeType() == 7 && TextUtils.equals(notice.getDetailedMsgType(), "2"))
                || (notice.getNoticeType() == 7 && TextUtils.equals(notice.getDetailedMsgType(), "3"))
                || (notice.getNoticeType() == 7 && TextUtils.equals(notice.getDetailedMsgType(), "8"))) {
            // Item ids 1, 2 and 3 are the forward, delete and share cases that
            // onContextItemSelected switches on; the third add argument sets the display order.
            menu.add(0, 1, 1, "转发");

            // Share is added for the same types as forward, except type 7 with detailed type "8".
            if (!(notice.getNoticeType() == 7 && TextUtils.equals(notice.getDetailedMsgType(), "8"))) {
                menu.add(0, 3, 3, "分享");
            }
        }
        // Delete is offered for every row, whatever its type.
        menu.add(0, 2, 2, "删除此条消息");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info gives the long-pressed adapter position, which is used directly as an
        // index into notices.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // This local notice is the pressed row, and it hides the activity's notice field for the
        // rest of this method.
        final Notice notice = notices.get(info.position);
        // Kept in a field because forwarding finishes later in onActivityResult, after the picker
        // activity returns.
        toSendWork = notice.getWorkDynamicMsg();
        switch (item.getItemId()) {
            case 1: // 转发

                // Forwarding opens the contact-and-group picker in multi-select mode for inpatient
                // data; its result comes back to onActivityResult under the same request code.
                Intent intent = new Intent(this, ShowContactAndGroupActivity.class);
                intent.putExtra("patInHostId", toSendWork.getPatInHosId());
                intent.putExtra("patInHostName", toSendWork.getInPatName());
                intent.putExtra("hospital_type", HospitalAction.INHOS.getValue());
                intent.putExtra("select_type", SelectTypeAction.ALL.getValue());
                intent.putExtra("select_mode", SelectModeAction.MULTI.getValue());
                startActivityForResult(intent, ShowContactAndGroupActivity.INTENT_ACTION);

                break;
            case 2: // 删除
                // The row leaves the view only when the database delete by id returns true;
                // otherwise the list stays as it is.
                if (WorkNoticeManager.deletNoticefromDB(getApplicationContext(), DBMsg.ID.getValue() + "=?", new String[]{notices.get(info.position).getId().toString()})) {
                    adapter.list.remove(info.position);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3: // 分享
                WorkDynamicMessage wdm = new WorkDynamicMessage();
                try {
                    // Share parameters are parsed from the row's request JSON. An exception keeps
                    // the WorkDynamicMessage created above, and Gson returns null for null or
                    // empty input, which the check below catches.
                    wdm = new Gson().fromJson(notice.getRequestParam(), new TypeToken<WorkDynamicMessage>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wdm == null) {
                    break;
                }
                String dataSourceType = wdm.getNoticeTypeid();// 分享哪种消息
                String workTypeId = wdm.getWorkTypeId();

                // Lab pairs ("6"/"6" or "7"/"3" for notice type id and work type id) share through
                // getDetailData, and check pairs ("6"/"7" or "7"/"2") through getCheckDetailData.
                // Any other pair does nothing.
                if ("6".equals(dataSourceType) && "6".equals(workTypeId) || "7".equals(dataSourceType) && "3".equals(workTypeId)) {  //检验
                    getDetailData(notice.getWorkDynamicMsg().getInPatName(), notice.getWorkDynamicMsg().getExtendId(), notice.getWorkDynamicMsg().getPatInHosId(), notice);
                } else if ("6".equals(dataSourceType) && "7".equals(workTypeId) || "7".equals(dataSourceType) && "2".equals(workTypeId)) { //检查
                    getCheckDetailData(notice.getWorkDynamicMsg().getInPatName(), notice.getWorkDynamicMsg().getDataSourceId());
                }
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    //获得检验分享需要跳转的详细数据
    private void getDetailData(String cardContent, String KeyNo, String detailId, Notice notice) {
        final String patientName = cardContent;
        AsyncHttpClient client = new AsyncHttpClient();

        // Builds the lab report detail page path from the row's patient ids, the current user's
        // department, user and hospital ids, and the KeyNo report key passed in.
        String ip = "/MobileDoctorBackStage/MobileDoctor/DocLisReport/DocLisReportDetail.html?PatInHosId=" + detailId + "&PatInHosCode=" + notice.getWorkDynamicMsg().getPatInHosCode() + "&InPatId=" + notice.getWorkDynamicMsg().getInPatId() + "&DeptId=" + EimApplication.getCurrentUser().getDeptId() + "&InPatName=" + notice.getWorkDynamicMsg().getInPatName()
                + "&UserSysId=" + EimApplication.getCurrentUser().getUserSysId() + "&UserId=" + EimApplication.getCurrentUser().getUserId() + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() + "&KeyNo=" + KeyNo + "&OutPatId=" + notice.getWorkDynamicMsg().getOutPatId();
        // 移动线路的url
        String chinaMobile = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + ip;

        // 联通线路的url
        String unicom = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + ip;
        Intent intent = new Intent();
        intent.setClass(this, TheWebView.class);
        String userName = EimApplication.getCurrentUser().getUserName();
        // Each carrier URL is nested as a single query value of the share route, so its own &
        // separators become %26; otherwise the outer route would split them into separate
        // parameters. circleType 2 marks a lab share, against 3 in getCheckDetailData.
        String route = GlobalVar.HTTP + GlobalVar.DoctorCircleIP + "/DoctorCircle/test/sendCirclenew.action?mobilelink="
                + chinaMobile.replaceAll("&", "%26") + "&unicomlink=" + unicom.replaceAll("&", "%26") + "&title=" + patientName + "&author=" + userName
                + "&hostipalname=" + EimApplication.getCurrentUser().getHospitalName() + "&deptname=" + EimApplication.getCurrentUser().getDeptName() + "&circleType=2";
        intent.putExtra("url", route);
        intent.putExtra("hidetitle", true);
        startActivity(intent);
    }

    // 获得检查所需要跳转的详细数据
    private void getCheckDetailData(String cardContent, String RegistrationId) {
        final String patientName = cardContent;

        // The check report page needs only the user, hospital, registration id and patient name,
        // fewer parameters than the lab page.
        String ip = "/MobileDoctorBackStage/MobileDoctor/DocPacsReport/DocPacsReportDetail.html?UserID=" + EimApplication.getCurrentUser().getUserId()
                + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() + "&RegID=" + RegistrationId + "&InPatName=" + patientName;
        // 移动线路的url
        String chinaMobile = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + ip;

        // 联通线路的url
        String unicom = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + ip;
        Intent intent = new Intent();
        intent.setClass(this, TheWebView.class);
        String userName = EimApplication.getCurrentUser().getUserName();
        // Same nesting and %26 escaping as getDetailData, but with circleType 3 for a check
        // report.
        String route = GlobalVar.HTTP + GlobalVar.DoctorCircleIP + "/DoctorCircle/test/sendCirclenew.action?mobilelink="
                + chinaMobile.replaceAll("&", "%26") + "&unicomlink=" + unicom.replaceAll("&", "%26") + "&title=" + patientName + "&author=" + userName
                + "&hostipalname=" + EimApplication.getCurrentUser().getHospitalName() + "&deptname=" + EimApplication.getCurrentUser().getDeptName() + "&circleType=3";
        intent.putExtra("url", route);
        intent.putExtra("hidetitle", true);
        startActivity(intent);
    }

    /**
     * Sends the forwarded row to each chosen entry. Type 0 goes to a single person, types 1 and 2
     * go to a group, and any other type is skipped.
     */
    private void sendShare(ArrayList<Model4ShowContacts.SharetoSend> names) {
        // 0为人，1、2按群发送
        for (Model4ShowContacts.SharetoSend com : names) {
            if (com.getType() == 0) {
                doSend2Person(com.getName());
            } else if (com.getType() == 1) {
                doSend2Group(com.getName());
            } else if (com.getType() == 2) {
                doSend2Group(com.getName());
            }
        }
    }

    private void doSend2Quan(String selectedGroup) {

    }

    /**
     * 发送到群中
     *
     * @param selectedGroup
     */
    private void doSend2Group(String selectedGroup) {
        // Builds the group payload from toSendWork: workType 3 with the lab key and patient ids
        // for a lab row, otherwise workType 2 with the registration id. The summary is taken from
        // the activity's notice.
        JSONObject jsobj = new JSONObject();
        String cardContent = toSendWork.getInPatName();
        String dataSourceType = toSendWork.getWorkTypeId();// 分享哪种消息
        String dataNoticeTypeid = toSendWork.getNoticeTypeid();
        String summary = notice.getContent();

        // Calls equals on both type ids, so toSendWork must carry a non-null notice type id and
        // work type id at this point.
        if ((dataNoticeTypeid.equals("6") && dataSourceType.equals("6")) || (dataNoticeTypeid.equals("7") && dataSourceType.equals("3"))) {
            try {
                jsobj.put("workType", 3);
                jsobj.put("KeyNo", toSendWork.getExtendId());// 检验id
                jsobj.put("BGDMC", "");
                jsobj.put("id", toSendWork.getMdDocWorkDynamicId());// 消息id
                jsobj.put("PatInHosId", toSendWork.getPatInHosId());
                jsobj.put("OutPatId", toSendWork.getOutPatId());
                jsobj.put("IN_PAT_ID", toSendWork.getInPatId());
                jsobj.put("IN_PAT_NAME", toSendWork.getInPatName());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                jsobj.put("workType", 2);
                jsobj.put("RegID", toSendWork.getDataSourceId());// 检查id
                jsobj.put("id", toSendWork.getMdDocWorkDynamicId());// 消息id

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 发给单个的人
     *
     * @param selectedName
     */
    private void doSend2Person(String selectedName) {
        // Builds the same kind of payload as doSend2Group, adds PAT_IN_HOS_CODE for lab rows, and
        // stores the result as an IMMessage addressed to one person.
        JSONObject jsobj = new JSONObject();
        String cardContent = toSendWork.getInPatName();
        String dataSourceType = toSendWork.getWorkTypeId();// 分享哪种消息
        String dataNoticeTypeid = toSendWork.getNoticeTypeid();
        // The summary is the content of the activity's notice, not of the pressed row. The "" +
        // prefix turns a null content into the text "null" rather than a null value.
        String summary = "" + notice.getContent();
        // A null notice type id goes to the else branch, where only work type "8" adds a payload.
        // Other work types leave the JSON empty, so the message carries "{}".
        if (dataNoticeTypeid != null) {
            if ((dataNoticeTypeid.equals("6") && dataSourceType.equals("6")) || (dataNoticeTypeid.equals("7") && dataSourceType.equals("3"))) {
                try {
                    jsobj.put("workType", 3);
                    jsobj.put("KeyNo", toSendWork.getExtendId());// 检验id
                    jsobj.put("BGDMC", "");
                    jsobj.put("id", toSendWork.getMdDocWorkDynamicId());// 消息id
                    jsobj.put("PatInHosId", toSendWork.getPatInHosId());
                    jsobj.put("OutPatId", toSendWork.getOutPatId());
                    jsobj.put("IN_PAT_ID", toSendWork.getInPatId());
                    jsobj.put("IN_PAT_NAME", toSendWork.getInPatName());
                    jsobj.put("PAT_IN_HOS_CODE", toSendWork.getPatInHosCode());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                try {
                    jsobj.put("workType", 2);
                    jsobj.put("RegID", toSendWork.getDataSourceId());// 检查id
                    jsobj.put("id", toSendWork.getMdDocWorkDynamicId());// 消息id

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (dataSourceType.equals("8")) {
                try {
                    jsobj.put("workType", 8);
                    // The type-8 payload carries only the patient id, read from the activity's
                    // notice.
                    jsobj.put("patInHosId", notice.getWorkDynamicMsg().getPatInHosId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                summary = "" + notice.getContent();
            }
        }

        // Message type 200 is stored through MessageManager.saveIMMessage, with the JSON payload
        // in the file-name field, the summary in the content, and the chosen name set through
        // setFromSubJid.
        IMMessage message = new IMMessage();
        message.setMsgType(200);
        message.setFromSubJid(selectedName);
        message.setFileName(jsobj.toString());
        message.setContent(summary);
        MessageManager.getInstance(MessageShowActivity.this).saveIMMessage(message);

    }

    private void getShareToSend(Intent intent) {
        // Reads the picker's parcelable list under "selectedcontacts"; toSendWork, set before the
        // picker opened, supplies what is sent.
        ArrayList<Model4ShowContacts.SharetoSend> names = intent.getParcelableArrayListExtra("selectedcontacts");
        sendShare(names);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a confirmed result from the contact picker, matched by request code and RESULT_OK,
        // triggers sending; a cancelled pick sends nothing.
        if (requestCode == ShowContactAndGroupActivity.INTENT_ACTION && resultCode == Activity.RESULT_OK) {
            getShareToSend(intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    //关注/取消关注
    private void saveAttentionPatVsDoc(WorkDynamicMessage workDynamicMessage, final String notifyid,String isYesOrNo,int what) {
        // Posts the user's accept or reject of an attention invitation. The JSON built below goes
        // in the RequestParam form field, alongside the user and hospital ids.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/AttentionPatVsDoc/SaveAttentionPatVsDoc.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("userSysId", EimApplication.getCurrentUser().getUserSysId());
            jsobj.put("patInHosId", workDynamicMessage.getPatInHosId());
            jsobj.put("operatorSysId", workDynamicMessage.getOperatorSysId());
            jsobj.put("operatorSysName", workDynamicMessage.getOperatorSysName());
            jsobj.put("operatorDeptId",workDynamicMessage.getOperatorDeptId());
            jsobj.put("operatorDeptName", workDynamicMessage.getOperatorDeptName());
            jsobj.put("bedShowNo", workDynamicMessage.getBedShowNo());
            jsobj.put("inPatName", workDynamicMessage.getInPatName());
            jsobj.put("userSysName", EimApplication.getCurrentUser().getUserName());
            jsobj.put("userDeptId", EimApplication.getCurrentUser().getDeptId());
            jsobj.put("userDeptName", EimApplication.getCurrentUser().getDeptName());
            jsobj.put("mdDocWorkDynamicId", workDynamicMessage.getMdDocWorkDynamicId());
            // isYesOrNo is "1" to follow the patient and "0" to decline, matching the dialog
            // choices in message_onclick.
            jsobj.put("isYesOrNo", isYesOrNo);
            // dataSourseType "1" tells this call apart from saveTransferAttentionPatVsDoc, which
            // sends "2" to the same endpoint.
            jsobj.put("dataSourseType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsobj.toString());
        // The what value goes to BaseTextHttpResponseHandler, and the callbacks below receive the
        // server's text reply.
        client.post(url, params, new BaseTextHttpResponseHandler(this, what) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsobj;
                try {
                    jsobj = new JSONObject(responseString);
                    // IsSucc, Message and Result must all be present. getString throws if any is
                    // missing, and the empty catch then drops the reply with no message and no
                    // reload.
                    String isSucc = jsobj.getString("IsSucc");
                    String message = jsobj.getString("Message");
                    String Result = jsobj.getString("Result");
                    // The server's message is shown whatever IsSucc says.
                    BaseNoActionbarActivity.showMessage(message);

                    if (isSucc.equals("1")) {
                        // On success the notice is marked handled with "1" in the local store, the
                        // list reloads so the row shows its new state, and
                        // GlobalVar.refreshFollowPatient is set to "yes" for code that checks it.
                        WorkNoticeManager.sethandle(MessageShowActivity.this,notifyid, "1");
                        getMsgsfromDBbyType(notice, currentPage, pageSize);
                        adapter.list = notices;
                        adapter.notifyDataSetChanged();
                        GlobalVar.refreshFollowPatient="yes";
                    }
                } catch (Exception e1) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void outTime() {

            }

            @Override
            public void overConnect() {

            }
        });
    }
    //转科  关注/取消关注
    private void saveTransferAttentionPatVsDoc(WorkDynamicMessage workDynamicMessage, final String notifyid,String isYesOrNo,int what) {
        // Same request as saveAttentionPatVsDoc, used after a department transfer; the JSON
        // differs only in dataSourseType "2".
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/AttentionPatVsDoc/SaveAttentionPatVsDoc.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("userSysId", EimApplication.getCurrentUser().getUserSysId());
            jsobj.put("patInHosId", workDynamicMessage.getPatInHosId());
            jsobj.put("operatorSysId", workDynamicMessage.getOperatorSysId());
            jsobj.put("operatorSysName", workDynamicMessage.getOperatorSysName());
            jsobj.put("operatorDeptId",workDynamicMessage.getOperatorDeptId());
            jsobj.put("operatorDeptName", workDynamicMessage.getOperatorDeptName());
            jsobj.put("bedShowNo", workDynamicMessage.getBedShowNo());
            jsobj.put("inPatName", workDynamicMessage.getInPatName());
            jsobj.put("userSysName", EimApplication.getCurrentUser().getUserName());
            jsobj.put("userDeptId", EimApplication.getCurrentUser().getDeptId());
            jsobj.put("userDeptName", EimApplication.getCurrentUser().getDeptName());
            jsobj.put("mdDocWorkDynamicId", workDynamicMessage.getMdDocWorkDynamicId());
            jsobj.put("isYesOrNo", isYesOrNo);
            jsobj.put("dataSourseType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsobj.toString());
        client.post(url, params, new BaseTextHttpResponseHandler(this, what) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsobj;
                try {
                    jsobj = new JSONObject(responseString);
                    String isSucc = jsobj.getString("IsSucc");
                    String message = jsobj.getString("Message");
                    String Result = jsobj.getString("Result");
                    BaseNoActionbarActivity.showMessage(message);

                    // On success the notice is marked handled and reloaded into notices, then a
                    // "refresh.casecontrol" broadcast goes out to receivers of that action.
                    if (isSucc.equals("1")) {
                        WorkNoticeManager.sethandle(MessageShowActivity.this,notifyid, "1");
                        getMsgsfromDBbyType(notice, currentPage, pageSize);
                        //发送广播通知刷新
                        Intent intent_event = new Intent("refresh.casecontrol");
                        MessageShowActivity.this.sendBroadcast(intent_event);

                    }
                } catch (Exception e1) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void outTime() {

            }

            @Override
            public void overConnect() {

            }
        });
    }

    /**
     * Fetches case discussion data for a patient and discussion id, then starts the caller's
     * intent with the first result attached as "CaseDiscussModel". The encode value is passed to
     * the handler as its what.
     */
    public void getData(final String patInHosId, final String type, String ListId, Intent it_tmp, int encode) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/SelectCaseDiscussion.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("patInHosId", patInHosId);
            jsonobj.put("selType", type);
            jsonobj.put("deptId", EimApplication.getCurrentUser().getDeptId());
            jsonobj.put("docId", EimApplication.getCurrentUser().getUserSysId());
            // openTime is the current time, formatted by Util.getToday with the given pattern.
            jsonobj.put("openTime", Util.getToday("yyyy-MM-dd HH:mm:ss"));
            jsonobj.put("caseDiscussionId", ListId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonobj.toString());
        // Copied into a final local so that the anonymous handler can use the caller's intent.
        final Intent intent = it_tmp;
        client.post(url, params, new BaseTextHttpResponseHandler(this, encode) {
            private String meesage = "";

            @Override
            public void onStart() {
                // The inherited dialog is shown for the request and dismissed in onSuccess or
                // outTime.
                super.onStart();
                // 开启Dialog
                MessageShowActivity.this.dialog.show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Dismissed first so the dialog closes even when the JSON below fails to parse.
                MessageShowActivity.this.dialog.dismiss();
                JSONObject jsobj;
                try {
                    jsobj = new JSONObject(responseString);
                    String isSucc = jsobj.getString("IsSucc");
                    meesage = jsobj.getString("Message");
                    String Result = jsobj.getString("Result");
                    if ("1".equals(isSucc)) {
                        // Result is parsed as a list, and only its first element is passed on.
                        List<CaseDiscussModel> mdList = MessageShowActivity.this.gson.fromJson(Result, new TypeToken<ArrayList<CaseDiscussModel>>() {
                        }.getType());
                        intent.putExtra("CaseDiscussModel", (Serializable) mdList.get(0));
                        startActivity(intent);
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void outTime() {
                // A timeout also closes the dialog, while a failure goes only to the base handler.
                MessageShowActivity.this.dialog.dismiss();
            }

            @Override
            public void overConnect() {

            }
        });
    }


    /**
     * Sends a tapped row to its detail screen. A row without request JSON does nothing, and JSON
     * with an "activity" key is routed by that name. Otherwise the choice goes by notice type and
     * detailed type, checked in this order: 8 with "80000", then 6, then 7, then 4.
     */
    public void message_onclick(final int position) {
        Intent intent = new Intent();
        String detailedMsgType = "";
        // detailedMsgType stays "" when the row has no WorkDynamicMessage, so the switches below
        // reach their default case.
        if (notices.get(position).getWorkDynamicMsg() != null) {
            detailedMsgType = notices.get(position).getDetailedMsgType();
        }

        // This local notice is the tapped row and hides the activity's notice field inside this
        // method, including at the patient-info calls further down.
        Notice notice = notices.get(position);
        if (notices.get(position).getRequestParam() == null) return;
        // A parse failure leaves jsonobj null, so routing skips the activity branch and falls back
        // to the notice-type checks.
        JSONObject jsonobj = null;
        try {
            jsonobj = new JSONObject(notices.get(position).getRequestParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonobj != null && jsonobj .has("activity")) {
            String activity = "";
            try {
                activity = jsonobj.getString("activity").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String pageUrl = "";
            try {
                if (jsonobj .has("pageUrl")) {
                    // pageUrl becomes an absolute URL on the app server only when the JSON holds a
                    // non-empty value. Otherwise it stays "", and all three web-view branches
                    // below are skipped.
                    if (jsonobj.getString("pageUrl") != null && !"".equals(jsonobj.getString("pageUrl").toString()))
                        pageUrl = GlobalVar.HTTP + GlobalVar.IP + jsonobj.getString("pageUrl").toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // dataSourceId is the optional Id appended to web-view URLs; it stays "" when the key
            // is absent.
            String dataSourceId = "";
            if (jsonobj.has("dataSourceId")) {
                try {
                    dataSourceId = jsonobj.getString("dataSourceId").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Activity names are matched exactly, except the three web-view names, which are
            // compared in lower case.
            if ("ScheduleQueryActivity".equals(activity)) { //排班页面
                intent.setClass(MessageShowActivity.this, ScheduleQueryActivity.class);
                ArrayList<String> scheduleDate = new ArrayList<>();
                String noteDate = notices.get(position).getWorkDynamicMsg().getNoteDate();
                // noteDate is expected as yyyy/MM/dd HH:mm:ss. It is split into year, month and
                // day strings plus the weekday, in that order, for the schedule screen.
                scheduleDate.add(Util.getshortDate(noteDate, "yyyy/MM/dd HH:mm:ss", "yyyy"));
                scheduleDate.add(Util.getshortDate(noteDate, "yyyy/MM/dd HH:mm:ss", "MM"));
                scheduleDate.add(Util.getshortDate(noteDate, "yyyy/MM/dd HH:mm:ss", "dd"));
                scheduleDate.add(Util.getWeekOfDate(Util.getDate(noteDate, "yyyy/MM/dd HH:mm:ss")));
                intent.putStringArrayListExtra("scheduleDate", scheduleDate);
                startActivity(intent);
            } else if ("GoRoundsActivity".equals(activity)) {      //查房信息
                intent.setClass(MessageShowActivity.this, GoRoundsActivity.class);
                startActivity(intent);
            } else if ("DiagnosisActivity".equals(activity)) {      //诊断信息
                intent.setClass(MessageShowActivity.this, DiagnosisActivity.class);
                startActivity(intent);
            } else if ("MedicalCheckDetailsActivity".equals(activity)) {      //检查信息
                // Opens the check report screen with one DocPacsReportModel carrying the
                // registration id and a fixed body-part label, plus the outpatient id and the same
                // id again as regid.
                List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
                intent.setClass(getApplicationContext(), MedicalCheckDetailsActivity.class);
                DocPacsReportModel dr = new DocPacsReportModel();
                dr.setREGISTRATION_ID(notices.get(position).getWorkDynamicMsg().getDataSourceId());
                dr.setSTUDY_BODYPART("检查报告");
                docpacs.add(dr);
                intent.putExtra("docpacs", (Serializable) docpacs);
                intent.putExtra("outpatid", notices.get(position).getWorkDynamicMsg().getOutPatId());
                intent.putExtra("regid", notices.get(position).getWorkDynamicMsg().getDataSourceId());
                startActivity(intent);
            } else if ("WarningValueActivity".equals(activity)) {      //预警
                intent.setClass(MessageShowActivity.this, WarningValueActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice", notices.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("ActivityDoctorAdvice".equals(activity)) {      //医嘱
                intent.setClass(MessageShowActivity.this, ActivityDoctorAdvice.class);
                intent.putExtra("patientId", notices.get(position).getWorkDynamicMsg().getPatInHosId());
                startActivity(intent);
            } else if ("MedicalTestDetailsActivity".equals(activity)) {      //检验信息
                MyPatient patient = new MyPatient();
                // Opens the lab report screen with a MyPatient built from the row's ids and one
                // DocLisReportModel keyed by ExtendId.
                patient.setPatInHosId(notices.get(position).getWorkDynamicMsg().getPatInHosId());
                patient.setPAT_IN_HOS_CODE(notices.get(position).getWorkDynamicMsg().getPatInHosCode());
                patient.setIN_PAT_ID(notices.get(position).getWorkDynamicMsg().getInPatId());
                patient.setIN_PAT_NAME(notices.get(position).getWorkDynamicMsg().getInPatName());
                patient.setOUT_PAT_ID(notices.get(position).getWorkDynamicMsg().getOutPatId());
                List<DocLisReportModel> doclis = new ArrayList<DocLisReportModel>();
                intent.setClass(getApplicationContext(), MedicalTestDetailsActivity.class);
                DocLisReportModel dr = new DocLisReportModel();
                dr.setKEYNO(notices.get(position).getWorkDynamicMsg().getExtendId());
                dr.setORDER_NAME("检验报告");
                doclis.add(dr);
                intent.putExtra("docLis", (Serializable) doclis);
                intent.putExtra("patientId", notices.get(position).getWorkDynamicMsg().getPatInHosId());
                intent.putExtra("patient", patient);
                startActivity(intent);
            } else if ("OAWebView".equals(activity)) {      //oa
                intent.setClass(MessageShowActivity.this, OAWebView.class);
                intent.putExtra("msgType", notices.get(position).getWorkDynamicMsg().getDataSourceType());
                intent.putExtra("sourceId", notices.get(position).getWorkDynamicMsg().getDataSourceId());
                startActivity(intent);
            } else if ("PrescriptionsComment".equals(activity)) {      //点评信息/
                intent.setClass(MessageShowActivity.this, PrescriptionsComment.class);
                intent.putExtra("DataSourceId", notices.get(position).getWorkDynamicMsg().getDataSourceId());
                intent.putExtra("patientId", notices.get(position).getWorkDynamicMsg().getPatInHosId());
                startActivity(intent);
            } else if ("PatientsView2".equals(activity)) {      //患者信息
                toPatientInfoActivity(notice.getWorkDynamicMsg().getPatInHosId(),1);
            } else if ("thewebview".equals(activity.toLowerCase()) && !"".equals(pageUrl)) {
                // Web-view branches run only with a non-empty pageUrl. The query string carries
                // the user, hospital, department and patient ids, with patInHosId and deptId each
                // sent in two capitalisations, and dataSourceId as Id.
                intent.setClass(MessageShowActivity.this, TheWebView.class);
                intent.putExtra("title", "医信");
                intent.putExtra("url", pageUrl + "?" +
                        "UserID" + "=" + EimApplication.getCurrentUser().getUserSysId() + "&" +
                        "userCode" + "=" + EimApplication.getCurrentUser().getUserCode() + "&" +
                        "HospitalId" + "=" + EimApplication.getCurrentUser().getHospitalId() + "&" +
                        "patInHosId" + "=" + notices.get(position).getWorkDynamicMsg().getPatInHosId() + "&" +
                        "PatInHosId" + "=" + notices.get(position).getWorkDynamicMsg().getPatInHosId() + "&" +
                        "deptId" + "=" + EimApplication.getCurrentUser().getDeptId() + "&" +
                        "DeptId" + "=" + EimApplication.getCurrentUser().getDeptId() + "&" +
                        "PatInHosCode" + "=" + notices.get(position).getWorkDynamicMsg().getPatInHosCode() + "&" +
                        "InPatId" + "=" + notices.get(position).getWorkDynamicMsg().getInPatId() + "&" +
                        "OutPatId" + "=" + notices.get(position).getWorkDynamicMsg().getOutPatId() + "&" +
                        "InPatName" + "=" + notices.get(position).getWorkDynamicMsg().getInPatName() + "&" +
                        "Id" + "=" + dataSourceId);
                startActivity(intent);
            } else if ("sdk_webview".equals(activity.toLowerCase()) && !"".equals(pageUrl)) {
                // Same URL as the thewebview branch, opened in TheWebViewBailing.
                intent.setClass(MessageShowActivity.this, TheWebViewBailing.class);
                intent.putExtra("title", "医信");
                intent.putExtra("url", pageUrl + "?" +
                        "UserID" + "=" + EimApplication.getCurrentUser().getUserSysId() + "&" +
                        "userCode" + "=" + EimApplication.getCurrentUser().getUserCode() + "&" +
                        "HospitalId" + "=" + EimApplication.getCurrentUser().getHospitalId() + "&" +
                        "patInHosId" + "=" + notices.get(position).getWorkDynamicMsg().getPatInHosId() + "&" +
                        "PatInHosId" + "=" + notices.get(position).getWorkDynamicMsg().getPatInHosId() + "&" +
                        "deptId" + "=" + EimApplication.getCurrentUser().getDeptId() + "&" +
                        "DeptId" + "=" + EimApplication.getCurrentUser().getDeptId() + "&" +
                        "PatInHosCode" + "=" + notices.get(position).getWorkDynamicMsg().getPatInHosCode() + "&" +
                        "InPatId" + "=" + notices.get(position).getWorkDynamicMsg().getInPatId() + "&" +
                        "OutPatId" + "=" + notices.get(position).getWorkDynamicMsg().getOutPatId() + "&" +
                        "InPatName" + "=" + notices.get(position).getWorkDynamicMsg().getInPatName() + "&" +
                        "Id" + "=" + dataSourceId);
                startActivity(intent);
            }  else if ("yxwebview".equals(activity.toLowerCase()) && !"".equals(pageUrl)) {
                // Same URL again, opened in YXWebView.
                intent.setClass(MessageShowActivity.this, YXWebView.class);
                intent.putExtra("title", "医信");
                intent.putExtra("url", pageUrl + "?" +
                        "UserID" + "=" + EimApplication.getCurrentUser().getUserSysId() + "&" +
                        "userCode" + "=" + EimApplication.getCurrentUser().getUserCode() + "&" +
                        "HospitalId" + "=" + EimApplication.getCurrentUser().getHospitalId() + "&" +
                        "patInHosId" + "=" + notices.get(position).getWorkDynamicMsg().getPatInHosId() + "&" +
                        "PatInHosId" + "=" + notices.get(position).getWorkDynamicMsg().getPatInHosId() + "&" +
                        "deptId" + "=" + EimApplication.getCurrentUser().getDeptId() + "&" +
                        "DeptId" + "=" + EimApplication.getCurrentUser().getDeptId() + "&" +
                        "PatInHosCode" + "=" + notices.get(position).getWorkDynamicMsg().getPatInHosCode() + "&" +
                        "InPatId" + "=" + notices.get(position).getWorkDynamicMsg().getInPatId() + "&" +
                        "OutPatId" + "=" + notices.get(position).getWorkDynamicMsg().getOutPatId() + "&" +
                        "InPatName" + "=" + notices.get(position).getWorkDynamicMsg().getInPatName() + "&" +
                        "Id" + "=" + dataSourceId);
                startActivity(intent);
            } else if ("InviteAttention".equals(activity)) {      //邀请关注
                // The accept/reject dialog is built for every InviteAttention tap, but it is shown
                // only when the row is still unhandled, as checked below.
                alertdialog = Util.getDialog(MessageShowActivity.this, notices.get(position).getTitle(), position, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int hotposition, long id) {

                        if (alertdialog.isShowing()) {
                            alertdialog.dismiss();
                        }

                        // Choice 0 accepts with isYesOrNo "1" and choice 1 declines with "0". Both
                        // go to saveAttentionPatVsDoc with the row's notice id so the row can be
                        // marked handled.
                        switch (hotposition) {
                            case 0:
                                saveAttentionPatVsDoc(notices.get(position).getWorkDynamicMsg(), notices.get(position).getId(),"1",1);
                                break;
                            case 1:
                                saveAttentionPatVsDoc(notices.get(position).getWorkDynamicMsg(), notices.get(position).getId(),"0",1);
                                break;
                        }
                    }
                }, new String[] { "接受邀请","拒绝邀请"}, null);
                // Shown only for data source type "90000" with handle status "0"; a row with any
                // other status opens nothing.
                if(notices.get(position).getWorkDynamicMsg().getDataSourceType().equals("90000")&&!TextUtils.isEmpty(notices.get(position).getHandlestauts())&&notices.get(position).getHandlestauts().equals("0")){
                    alertdialog.show();
                }
            }else if("ChangeDept".equals(activity)){
                alertdialog = Util.getDialog(MessageShowActivity.this, notices.get(position).getTitle(), position, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int hotposition, long id) {

                        if (alertdialog.isShowing()) {
                            alertdialog.dismiss();
                        }

                        // Choice 0 keeps following through saveTransferAttentionPatVsDoc; choice 1
                        // only marks the notice handled locally, with no server call.
                        switch (hotposition) {
                            case 0:
                                saveTransferAttentionPatVsDoc(notices.get(position).getWorkDynamicMsg(), notices.get(position).getId(),"1",1);
                                break;
                            case 1:
                                WorkNoticeManager.sethandle(MessageShowActivity.this, notices.get(position).getId(), "1");
                                break;
                        }
                    }
                }, new String[] { "继续关注","不再关注"}, null);
                // Shown only for data source type "10003" with handle status "0".
                if(notices.get(position).getWorkDynamicMsg().getDataSourceType().equals("10003")&&!TextUtils.isEmpty(notices.get(position).getHandlestauts())&&notices.get(position).getHandlestauts().equals("0")){
                    alertdialog.show();
                }
            }
        } else if (notices.get(position).getNoticeType() == 8 && detailedMsgType.equals("80000")) {      //会诊分单
            // Consultation-dispatch rows open a server page with the user's sys id and the data
            // source id parsed from the row's request JSON.
            intent.setClass(MessageShowActivity.this, TheWebView.class);
            WorkDynamicMessage wdm = new WorkDynamicMessage();
            try {
                wdm = new Gson().fromJson(notices.get(position).getRequestParam(), new TypeToken<WorkDynamicMessage>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("url", GlobalVar.HTTP + GlobalVar.IP + "/YXServer/Mdt/Distribute.html?userSysId=" + EimApplication.getCurrentUser().getUserSysId() + "&id=" + wdm.getDataSourceId());
            intent.putExtra("title", "会诊分单");
            startActivity(intent);
        }else if (notices.get(position).getNoticeType() == 6) {
            switch (detailedMsgType) {
                case "1": { // 查房
                    // With a patient id, the patient's own screen is fetched: ExtendId "1" queries
                    // outpatient data and anything else queries inpatient bed data, while
                    // GlobalVar.ismz keeps ExtendId for code that reads it. Without a patient id
                    // the rounds list opens.
                    if(notices.get(position).getWorkDynamicMsg().getPatInHosId()!=null){
                        GlobalVar.ismz = notices.get(position).getWorkDynamicMsg().getExtendId();
                       if("1".equals(notices.get(position).getWorkDynamicMsg().getExtendId())) { //门诊查询
                           getOutPatientInfo(1,notices.get(position).getWorkDynamicMsg().getPatInHosId());
                       }else{
                           getChargeBedsInfoByPatInHosId(1,notices.get(position).getWorkDynamicMsg().getPatInHosId());
                       }
                    }else{
                        intent.setClass(MessageShowActivity.this, GoRoundsActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                case "3": { // 诊疗
                    intent.setClass(MessageShowActivity.this, DiagnosisActivity.class);
                    startActivity(intent);
                    break;
                }
                case "4": { // 预警
                    // Data source type "2100" opens the check report; other warnings open
                    // WarningValueActivity with the whole notice.
                    if (notices.get(position).getWorkDynamicMsg().getDataSourceType().equals("2100")) {//检查预警
                        List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
                        intent.setClass(getApplicationContext(), MedicalCheckDetailsActivity.class);
                        DocPacsReportModel dr = new DocPacsReportModel();
                        dr.setREGISTRATION_ID(notices.get(position).getWorkDynamicMsg().getDataSourceId());
                        dr.setSTUDY_BODYPART("检查报告");
                        docpacs.add(dr);
                        intent.putExtra("docpacs", (Serializable) docpacs);
                        intent.putExtra("outpatid", notices.get(position).getWorkDynamicMsg().getOutPatId());
                        intent.putExtra("regid", notices.get(position).getWorkDynamicMsg().getDataSourceId());
                        startActivity(intent);
                    } else {
                        intent.setClass(MessageShowActivity.this, WarningValueActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("notice", notices.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                }
                case "5": { // 医嘱
                    intent.setClass(MessageShowActivity.this, ActivityDoctorAdvice.class);
                    intent.putExtra("patientId", notices.get(position).getWorkDynamicMsg().getPatInHosId());
                    startActivity(intent);
                    break;
                }
                case "6": {
                    // An empty request JSON opens the check report. Otherwise the JSON's notice
                    // type id and work type id choose between lab and check, as in the share menu.
                    String paraJson = notice.getRequestParam();
                    if(TextUtils.isEmpty(paraJson)) {
                        List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
                        intent.setClass(getApplicationContext(), MedicalCheckDetailsActivity.class);
                        DocPacsReportModel dr = new DocPacsReportModel();
                        dr.setREGISTRATION_ID(notices.get(position).getWorkDynamicMsg().getDataSourceId());
                        dr.setSTUDY_BODYPART("检查报告");
                        docpacs.add(dr);
                        intent.putExtra("docpacs", (Serializable) docpacs);
                        intent.putExtra("outpatid", notices.get(position).getWorkDynamicMsg().getOutPatId());
                        intent.putExtra("regid", notices.get(position).getWorkDynamicMsg().getDataSourceId());
                        startActivity(intent);
                    }else{
                        WorkDynamicMessage workmessage = new Gson().fromJson(paraJson, new TypeToken<WorkDynamicMessage>() {}.getType());
                        String dataSourceType =workmessage.getNoticeTypeid();// 分享哪种消息
                        String workTypeId = workmessage.getWorkTypeId();
                        // Pairs "6"/"6" and "7"/"3" open the lab report, "6"/"7" and "7"/"2" open
                        // the check report, and any other pair opens nothing.
                        if (dataSourceType.equals("6") && workTypeId.equals("6") || dataSourceType.equals("7") && workTypeId.equals("3")) { //检验
                            MyPatient patient = new MyPatient();
                            patient.setPatInHosId(notices.get(position).getWorkDynamicMsg().getPatInHosId());
                            patient.setPAT_IN_HOS_CODE(notices.get(position).getWorkDynamicMsg().getPatInHosCode());
                            patient.setIN_PAT_ID(notices.get(position).getWorkDynamicMsg().getInPatId());
                            patient.setIN_PAT_NAME(notices.get(position).getWorkDynamicMsg().getInPatName());
                            patient.setOUT_PAT_ID(notices.get(position).getWorkDynamicMsg().getOutPatId());
                            List<DocLisReportModel> doclis = new ArrayList<DocLisReportModel>();
                            intent.setClass(getApplicationContext(), MedicalTestDetailsActivity.class);
                            DocLisReportModel dr = new DocLisReportModel();
                            dr.setKEYNO(notices.get(position).getWorkDynamicMsg().getExtendId());
                            dr.setORDER_NAME("检验报告");
                            doclis.add(dr);
                            intent.putExtra("docLis", (Serializable) doclis);
                            intent.putExtra("patientId", notices.get(position).getWorkDynamicMsg().getPatInHosId());
                            intent.putExtra("patient", patient);
                            startActivity(intent);
                        }else if (dataSourceType.equals("6") && workTypeId.equals("7") || dataSourceType.equals("7") && workTypeId.equals("2")) { //检查
                            List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
                            intent.setClass(getApplicationContext(), MedicalCheckDetailsActivity.class);
                            DocPacsReportModel dr = new DocPacsReportModel();
                            dr.setREGISTRATION_ID(notices.get(position).getWorkDynamicMsg().getDataSourceId());
                            dr.setSTUDY_BODYPART("检查报告");
                            docpacs.add(dr);
                            intent.putExtra("docpacs", (Serializable) docpacs);
                            intent.putExtra("outpatid", notices.get(position).getWorkDynamicMsg().getOutPatId());
                            intent.putExtra("regid", notices.get(position).getWorkDynamicMsg().getDataSourceId());
                            startActivity(intent);
                        }
                    }
                    break;
                }
                case "7": { // 检查
                    List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
                    intent.setClass(getApplicationContext(), MedicalCheckDetailsActivity.class);
                    DocPacsReportModel dr = new DocPacsReportModel();
                    dr.setREGISTRATION_ID(notices.get(position).getWorkDynamicMsg().getDataSourceId());
                    dr.setSTUDY_BODYPART("检查报告");
                    docpacs.add(dr);
                    intent.putExtra("docpacs", (Serializable) docpacs);
                    intent.putExtra("outpatid", notices.get(position).getWorkDynamicMsg().getOutPatId());
                    intent.putExtra("regid", notices.get(position).getWorkDynamicMsg().getDataSourceId());
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }

        } else if (notices.get(position).getNoticeType() == 7 && notices.get(position).getWorkDynamicMsg() != null) { //查询界面
            // Type-7 rows need a WorkDynamicMessage. Cases that open a screen return at once, "14"
            // and "15" break out to the transfer dialog below, and unknown types return.
            switch (detailedMsgType) {
                case "2": { // 检查
                    List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
                    intent.setClass(getApplicationContext(), MedicalCheckDetailsActivity.class);
                    DocPacsReportModel dr = new DocPacsReportModel();
                    dr.setREGISTRATION_ID(notices.get(position).getWorkDynamicMsg().getDataSourceId());
                    dr.setSTUDY_BODYPART("检查报告");
                    docpacs.add(dr);
                    intent.putExtra("docpacs", (Serializable) docpacs);
                    intent.putExtra("outpatid", notices.get(position).getWorkDynamicMsg().getOutPatId());
                    intent.putExtra("regid", notices.get(position).getWorkDynamicMsg().getDataSourceId());
                    startActivity(intent);
                    return;
                }
                case "3": { // 检验
                    MyPatient patient = new MyPatient();
                    patient.setPatInHosId(notices.get(position).getWorkDynamicMsg().getPatInHosId());
                    patient.setPAT_IN_HOS_CODE(notices.get(position).getWorkDynamicMsg().getPatInHosCode());
                    patient.setIN_PAT_ID(notices.get(position).getWorkDynamicMsg().getInPatId());
                    patient.setIN_PAT_NAME(notices.get(position).getWorkDynamicMsg().getInPatName());
                    patient.setOUT_PAT_ID(notices.get(position).getWorkDynamicMsg().getOutPatId());
                    List<DocLisReportModel> doclis = new ArrayList<DocLisReportModel>();
                    intent.setClass(getApplicationContext(), MedicalTestDetailsActivity.class);
                    DocLisReportModel dr = new DocLisReportModel();
                    dr.setKEYNO(notices.get(position).getWorkDynamicMsg().getExtendId());
                    dr.setORDER_NAME("检验报告");
                    doclis.add(dr);
                    intent.putExtra("docLis", (Serializable) doclis);
                    intent.putExtra("patientId", notices.get(position).getWorkDynamicMsg().getPatInHosId());
                    intent.putExtra("patient", patient);
                    startActivity(intent);
                    return;
                }
                case "6": { //OA
                    Intent itIntent = new Intent();
                    itIntent.setClass(MessageShowActivity.this, OAWebView.class);
                    itIntent.putExtra("msgType", notices.get(position).getWorkDynamicMsg().getDataSourceType());
                    itIntent.putExtra("sourceId", notices.get(position).getWorkDynamicMsg().getDataSourceId());
                    startActivity(itIntent);
                    return;
                }
                case "8": // 患者信息
                    // notice here is the tapped row declared at the top of this method; its
                    // patient is fetched from the server before the main screen opens.
                    toPatientInfoActivity(notice.getWorkDynamicMsg().getPatInHosId(),1);
                    return;
                case "9": // 邀请关注
                    alertdialog = Util.getDialog(MessageShowActivity.this, notices.get(position).getTitle(), position, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int hotposition, long id) {

                            if (alertdialog.isShowing()) {
                                alertdialog.dismiss();
                            }

                            switch (hotposition) {
                                case 0:
                                    saveAttentionPatVsDoc(notices.get(position).getWorkDynamicMsg(), notices.get(position).getId(),"1",1);
                                    break;
                                case 1:
                                    saveAttentionPatVsDoc(notices.get(position).getWorkDynamicMsg(), notices.get(position).getId(),"0",1);
                                    break;
                            }
                        }
                    }, new String[] { "接受邀请","拒绝邀请"}, null);
                    // Same rule as the InviteAttention branch above: shown only for data source
                    // type "90000" with handle status "0".
                    if(notices.get(position).getWorkDynamicMsg().getDataSourceType().equals("90000")&&!TextUtils.isEmpty(notices.get(position).getHandlestauts())&&notices.get(position).getHandlestauts().equals("0")){
                        alertdialog.show();
                    }
                    return;
                // Opens the prescription comment screen, then breaks rather than returns, so the
                // transfer dialog code below also runs and shows only if the row meets that
                // dialog's condition.
                case "14": { //点评
                    Intent itIntent = new Intent();
                    itIntent.setClass(MessageShowActivity.this, PrescriptionsComment.class);
                    itIntent.putExtra("DataSourceId", notices.get(position).getWorkDynamicMsg().getDataSourceId());
                    itIntent.putExtra("patientId", notices.get(position).getWorkDynamicMsg().getPatInHosId());
                    startActivity(itIntent);
                    break;
                }
                // Leaves the switch and goes straight to the transfer dialog below.
                case "15":
                    break;
                case "17": { // MDT
                    Intent itIntent = new Intent();
                    itIntent.setClass(MessageShowActivity.this, TheWebView.class);
                    // dataSourceId defaults to "0" here, unlike the "" default in the activity
                    // branch, and is sent as MdtListId, while PatInHosId is sent as the fixed
                    // "-1".
                    String dataSourceId = "0";
                    if (jsonobj.has("dataSourceId")) {
                        try {
                            dataSourceId = jsonobj.getString("dataSourceId").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String mdtType = "2";
                    itIntent.putExtra("url", GlobalVar.HTTP + GlobalVar.IP + "/YXServer/Mdt/Mtd.html?" + "UserCode=" + EimApplication.getCurrentUser().getUserCode() + "&Type=" + (TextUtils.equals(detailedMsgType, "1701") ? mdtType : "1") + "&PatInHosId=" + "-1"
                            + "&MdtListId=" + dataSourceId + "&DeptName=" + EimApplication.getCurrentUser().getDeptName() + "&UserSysId="
                            + EimApplication.getCurrentUser().getUserSysId() + "&UserName=" + EimApplication.getCurrentUser().getUserName()
                            + "&DeptId=" + EimApplication.getCurrentUser().getDeptId());
                    itIntent.putExtra("title", "MDT申请");
                    startActivity(itIntent);
                    return;
                }
                default:
                    return;
            }
            // 14、15 类消息：询问转科后是否继续关注
            alertdialog = Util.getDialog(MessageShowActivity.this, notices.get(position).getTitle(), position, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int hotposition, long id) {

                    if (alertdialog.isShowing()) {
                        alertdialog.dismiss();
                    }

                    // Choice 0 keeps following through the server; choice 1 only marks the notice
                    // handled in the local store.
                    switch (hotposition) {
                        case 0:
                            saveTransferAttentionPatVsDoc(notices.get(position).getWorkDynamicMsg(), notices.get(position).getId(),"1",1);
                            break;
                        case 1:
                            WorkNoticeManager.sethandle(MessageShowActivity.this, notices.get(position).getId(), "1");
                            break;
                    }
                }
            }, new String[] { "继续关注","不再关注"}, null);
            // Shown only for data source type "10003" with handle status "0"; a "14" row that does
            // not meet this opens only the comment screen.
            if(notices.get(position).getWorkDynamicMsg().getDataSourceType().equals("10003")&&!TextUtils.isEmpty(notices.get(position).getHandlestauts())&&notices.get(position).getHandlestauts().equals("0")){
                alertdialog.show();
            }
        }else if(notices.get(position).getNoticeType()==4){
            // Schedule rows use the same date split as the ScheduleQueryActivity branch above.
            intent.setClass(MessageShowActivity.this, ScheduleQueryActivity.class);
            ArrayList<String> scheduleDate = new ArrayList<>();
            String noteDate = notices.get(position).getWorkDynamicMsg().getNoteDate();
            scheduleDate.add(Util.getshortDate(noteDate, "yyyy/MM/dd HH:mm:ss", "yyyy"));
            scheduleDate.add(Util.getshortDate(noteDate, "yyyy/MM/dd HH:mm:ss", "MM"));
            scheduleDate.add(Util.getshortDate(noteDate, "yyyy/MM/dd HH:mm:ss", "dd"));
            scheduleDate.add(Util.getWeekOfDate(Util.getDate(noteDate, "yyyy/MM/dd HH:mm:ss")));
            intent.putStringArrayListExtra("scheduleDate", scheduleDate);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps and taps on the HTML detail text both go through message_onclick.
        message_onclick(position);
    }

    /**
     * 跳转到病人详细信息
     */
    public void toPatientInfoActivity(String patInHosId,int what) {
        // Looks up a patient by PatInHosId and opens the main patient screen with the first match;
        // an empty result shows a toast instead.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocPatInfo/GetDocPatInfoById.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsonobj = new JSONObject();
        try {
                jsonobj.put("PatInHosId", patInHosId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonobj.toString());
        client.post(url, params, new BaseTextHttpResponseHandler(this, what) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsobj;
                try {
                    jsobj =  new JSONObject(responseString);
                    String isSucc = jsobj.getString("IsSucc");
                    meesage = jsobj.getString("Message");
                    String Result = jsobj.getString("Result");
                    if ("1".equals(isSucc)) {
                        List<MyPatient> mdList = new ArrayList<>();
                        mdList = new Gson().fromJson(Result, new TypeToken<ArrayList<MyPatient>>(){}.getType());
                        // Gson returns null for an empty Result string, so both a null and an
                        // empty list lead to the "无此患者" toast.
                        if (mdList == null || mdList.isEmpty()) {
                            Toast.makeText(MessageShowActivity.this, "无此患者", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(MessageShowActivity.this, MenuMainActivity.class);
                        intent.putExtra("patientId", mdList.get(0).getIN_PAT_ID());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("patient", mdList.get(0));
                        Group group = new Group();
                        // Group type "4" goes with the patient in the bundle; the inpatient and
                        // outpatient lookups below send "friendcircle" instead.
                        group.setGetType("4");
                        bundle.putSerializable("group", group);
                        intent.putExtras(bundle);
                        // The chosen patient is also stored in GlobalVar.myPatient before the
                        // screen starts.
                        GlobalVar.myPatient=mdList.get(0);
                        startActivity(intent);
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void outTime() {
                MessageShowActivity.this.dialog.dismiss();
            }

            @Override
            public void overConnect() {

            }
        });
    }

    /**
     * Adapter over the notice rows. Its list field must be reassigned after each reload, because
     * the loader creates a new list.
     */
    class Madapter extends BaseAdapter {
        ImageLoader imageLoader;
        DisplayImageOptions options;
        List<Notice> list;
        public Madapter(List<Notice> list) {
            super();
            this.imageLoader = ImageLoader.getInstance();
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
         * Caches the row's child views in the view tag, so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView formclient_row_date,formclient_row_userid,formclient_row_msg,formclient_row_audio,tv_top;
            ImageView imageview;
            WebView webview;
            FrameLayout rl_webview;
            LinearLayout rl_audio;
            public ViewHolder(View view) {
                formclient_row_date = (TextView) view.findViewById(R.id.formclient_row_date);
                formclient_row_userid = (TextView) view.findViewById(R.id.formclient_row_userid);
                formclient_row_msg = (TextView) view.findViewById(R.id.formclient_row_msg);
                imageview = (ImageView) view.findViewById(R.id.from_head);
                formclient_row_audio = (TextView) view.findViewById(R.id.formclient_row_audio);
                rl_audio = (LinearLayout) view.findViewById(R.id.rl_audio);
                webview=(WebView) view.findViewById(R.id.webview);
                rl_webview=(FrameLayout) view.findViewById(R.id.rl_webview);
                // A focusable WebView inside a list row would take focus from the row and stop
                // item clicks, so its focus is turned off.
                webview.setFocusable(false);
                tv_top=(TextView) view.findViewById(R.id.tv_top);
            }
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Image options are rebuilt on every getView call; only type-16 rows use them, for the
            // remote avatar.
            options = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageForEmptyUri(R.drawable.head_default).resetViewBeforeLoading(true)
                    .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).displayer(new SimpleBitmapDisplayer()).build();
            ViewHolder holder;
            View view = convertView;
            // A null convertView means a new row is inflated and tagged; otherwise the recycled
            // row's holder is reused, so every view state below has to be set on both paths.
            if (convertView == null) {
                view = LayoutInflater.from(MessageShowActivity.this).inflate(R.layout.im_formclient_chat_in, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A line break is added after each semicolon in the content, so "a;b" shows as "a;"
            // and "b" on two lines.
            String s = list.get(position).getContent().replace(";", ";\n");
            JSONObject jsonobj = null;
            if (list.get(position).getRequestParam() != null) {
                try {
                     jsonobj = new JSONObject(list.get(position).getRequestParam().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A request JSON with a "detail" key shows HTML instead of the plain text.
            if (jsonobj != null&&jsonobj.has("detail")) {
                String detail="";
                try {
                    // detail holds Base64-encoded HTML, decoded with the platform charset. A
                    // decode failure leaves it "", and both views then show nothing.
                    byte[] bb=new BASE64Decoder().decodeBuffer(jsonobj.getString("detail"));
                    detail=new String(bb);
                    // Relative image sources written as src=' are made absolute on the app server,
                    // so the WebView loaded from a data string can fetch them.
                    detail=detail.replace("src='", "src='http://" + GlobalVar.IP);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The same HTML feeds both tv_top, as formatted text, and the WebView.
                holder.tv_top.setText(Html.fromHtml(detail));
                holder.webview.getSettings().setDefaultTextEncodingName("UTF-8");
                holder.webview.loadData(detail, "text/html; charset=UTF-8", "UTF-8");
                // Tapping the HTML text routes the same way as a row tap.
                holder.tv_top.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                                message_onclick(position);
                    }
                });
                // Both visibility states are set in each branch because the row view may be reused
                // from another notice.
                holder.formclient_row_msg.setVisibility(View.GONE);
                holder.rl_webview.setVisibility(View.VISIBLE);
            } else {
                holder.formclient_row_msg.setText(s);
                holder.rl_webview.setVisibility(View.GONE);
                holder.formclient_row_msg.setVisibility(View.VISIBLE);
            }
            // For type 6 with detailed type "6" and type 7 with detailed type "8", the sender line
            // shows the operator's department, falling back to "医信" when that is empty or a single
            // space. Other rows show the notice title.
            if (list.get(position).getNoticeType() == 6 && TextUtils.equals(list.get(position).getDetailedMsgType(), "6")) {
                if(!TextUtils.isEmpty(list.get(position).getWorkDynamicMsg().getOperatorDeptName())&&!list.get(position).getWorkDynamicMsg().getOperatorDeptName().equals(" ")){
                    holder.formclient_row_userid.setText(list.get(position).getWorkDynamicMsg().getOperatorDeptName());
                }else{
                    holder.formclient_row_userid.setText("医信");
                }
            } else if (list.get(position).getNoticeType() == 7 && TextUtils.equals(list.get(position).getDetailedMsgType(), "8")) {
                if(!TextUtils.isEmpty(list.get(position).getWorkDynamicMsg().getOperatorDeptName())&&!list.get(position).getWorkDynamicMsg().getOperatorDeptName().equals(" ")){
                    holder.formclient_row_userid.setText(list.get(position).getWorkDynamicMsg().getOperatorDeptName());
                }else{
                    holder.formclient_row_userid.setText("医信");
                }
            } else {
                holder.formclient_row_userid.setText(list.get(position).getTitle());
            }
            // Rows whose notice type id is "13" are voice clips: the name line shows the operator,
            // and the audio views replace the text.
            if(list.get(position).getWorkDynamicMsg()!=null&&!TextUtils.isEmpty(list.get(position).getWorkDynamicMsg().getNoticeTypeid())&&list.get(position).getWorkDynamicMsg().getNoticeTypeid().equals("13")){//语音
                holder.formclient_row_userid.setText(list.get(position).getWorkDynamicMsg().getOperatorSysName());
                holder.formclient_row_msg.setVisibility(View.GONE);
                holder.formclient_row_audio.setVisibility(View.VISIBLE);
                holder.rl_audio.setVisibility(View.VISIBLE);
                final String path=list.get(position).getWorkDynamicMsg().getFileName();
                // A throwaway MediaPlayer reads the clip's length and is released at once.
                // MediaPlayer.create returns null when the file cannot be opened, which gives a
                // length of 0.
                MediaPlayer mPlayer = MediaPlayer.create(MessageShowActivity.this, Uri.fromFile(new File(path)));
                int duration = mPlayer == null ? 0 : mPlayer.getDuration();
                if (mPlayer != null) {
                    mPlayer.release();
                }
                // The duration in milliseconds becomes minutes and seconds. 75000 ms gives 1
                // minute and 15 seconds, shown as 1'15''; 120000 ms gives 2'; a zero part is left
                // out.
                int dimminute = duration%(1000*60*60)/(1000*60);// 分爲單位
                int dsecond = duration%(1000*60)/1000;// 秒爲單位
                String ds = "";
                if(dimminute>0){
                    ds += dimminute+"'";
                }
                if(dsecond>0){
                    ds+=dsecond+"''";
                }
                // When both parts are zero, as for a clip under one second or a file that failed
                // to open, 00'' is shown.
                if("".equals(ds)){
                    ds += "00''";
                }
                holder.formclient_row_audio.setText(ds);
                holder.formclient_row_audio.setOnClickListener(new OnClickListener() {//点击
                    @Override
                    public void onClick(View v) {
                        Log.i("mark", path);
                        // Stops and frees the clip now held in player before starting the new one,
                        // so two rows do not play at once.
                        if (player != null) {
                            player.stop();
                            player.release();
                            player = null;
                        }
                        player = new MediaPlayer();
                        try {
                            // prepare runs synchronously on the UI thread; any failure is printed
                            // and the clip stays silent.
                            player.setDataSource(path);
                        player.prepare();
                        player.start();

                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                // Non-voice rows hide the audio views that a recycled voice row may have shown.
                holder.formclient_row_msg.setVisibility(View.VISIBLE);
                holder.formclient_row_audio.setVisibility(View.GONE);
                holder.rl_audio.setVisibility(View.GONE);
            }
            TextView textView = holder.formclient_row_date;
            Date curDate = new Date();
            String noticeTime = list.get(position).getNoticeTime();
            textView.setText(noticeTime);
            // The time line starts hidden and becomes visible only when the time parses.
            textView.setVisibility(View.GONE);
            if (list.size() >= 1) {
                try {
                    // noticeTime must match yyyy-MM-dd HH:mm:ss SSS; a parse error is swallowed
                    // and the time stays hidden.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
                    Date noticeDate = dateFormat.parse(noticeTime);
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(curDate);
                    Date d1 = new SimpleDateFormat("yyyy-MM-dd").parse(today);
                    // The day difference uses dates only, so a notice from late yesterday still
                    // counts as 1 day: midnight today minus midnight yesterday is 86400000 ms,
                    // which divides to 1.
                    Date d2 = new SimpleDateFormat("yyyy-MM-dd").parse(noticeTime.substring(0, 10));
                    Long new_day = d1.getTime();
                    Long old_day = d2.getTime();
                    Long day = (new_day - old_day) / (24 * 60 * 60 * 1000);
                    // Under one day shows HH:mm, exactly one day shows 昨天 plus HH:mm, and older
                    // notices show the date plus HH:mm; within each case every hour band writes
                    // the same text.
                    if (day < 1) {
                        if (noticeDate.getHours() < 12 && noticeDate.getHours() >= 6) {
                            // Characters 11 to 15 of the time string are HH:mm, for example
                            // "14:05" from a time part "14:05:33 120".
                            textView.setText("" + noticeTime.substring(11, 16));
                        } else if (12 <= noticeDate.getHours() && noticeDate.getHours() <= 18) {
                            textView.setText("" + noticeTime.substring(11, 16));
                        } else {
                            textView.setText("" + noticeTime.substring(11, 16));
                        }
                        textView.setVisibility(View.VISIBLE);
                    } else if (day >= 1 && day < 2) {
                        if (noticeDate.getHours() < 12 && noticeDate.getHours() >= 6) {
                            textView.setText("昨天 " + noticeTime.substring(11, 16));
                        } else if (noticeDate.getHours() <= 18 && noticeDate.getHours() >= 12) {
                            textView.setText("昨天 " + noticeTime.substring(11, 16));
                        } else {
                            textView.setText("昨天 " + noticeTime.substring(11, 16));
                        }
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        if (noticeDate.getHours() < 12 && noticeDate.getHours() >= 6) {
                            textView.setText(noticeTime.substring(0, 10) + " " + noticeTime.substring(11, 16));
                        } else if (noticeDate.getHours() <= 18 && noticeDate.getHours() >= 12) {
                            textView.setText(noticeTime.substring(0, 10) + " " + noticeTime.substring(11, 16));
                        } else {
                            textView.setText(noticeTime.substring(0, 10) + " " + noticeTime.substring(11, 16));
                        }
                        textView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
            // Icons are chosen by a series of independent ifs on the notice type; a type not
            // listed keeps whatever icon the recycled row already had.
            if (list.get(position).getNoticeType() == 1) {
                holder.imageview.setImageResource(R.drawable.msg_doc);
                holder.imageview.setBackgroundResource(R.drawable.msg_doc);
            }
            if (list.get(position).getNoticeType() == 2) {
                holder.imageview.setImageResource(R.drawable.msg_doc);
                holder.imageview.setBackgroundResource(R.drawable.msg_doc);
            }
            if (list.get(position).getNoticeType() == 3) {
                holder.imageview.setImageResource(R.drawable.msg_doc);
                holder.imageview.setBackgroundResource(R.drawable.msg_doc);
            }
            if (list.get(position).getNoticeType() == 4) {
                holder.imageview.setImageResource(R.drawable.msg_date);
                holder.imageview.setBackgroundResource(R.drawable.msg_date);
            }
            if (list.get(position).getNoticeType() == 5) {
                holder.imageview.setImageResource(R.drawable.msg_person);
                holder.imageview.setBackgroundResource(R.drawable.msg_person);
            }
            // Type 6 with detailed type "6" picks its icon by notice type id ("11", "13" or any
            // other). Other type-6 rows pick by work type id "1" to "8", and unmatched ids fall
            // back to the doctor icon.
            if (list.get(position).getNoticeType() == 6) {
                if (list.get(position).getWorkDynamicMsg() != null) {
                    if (list.get(position).getDetailedMsgType() != null && TextUtils.equals(list.get(position).getDetailedMsgType(), "6")) {
                        if(!TextUtils.isEmpty(list.get(position).getWorkDynamicMsg().getNoticeTypeid())&&list.get(position).getWorkDynamicMsg().getNoticeTypeid().equals("11")){//易信
                            holder.imageview.setImageResource(R.drawable.msg_yixin);
                            holder.imageview.setBackgroundResource(R.drawable.msg_yixin);
                        }else if(!TextUtils.isEmpty(list.get(position).getWorkDynamicMsg().getNoticeTypeid())&&list.get(position).getWorkDynamicMsg().getNoticeTypeid().equals("13")){//语音
                            holder.imageview.setImageResource(R.drawable.msg_person);
                            holder.imageview.setBackgroundResource(R.drawable.msg_person);
                        }else{
                            holder.imageview.setImageResource(R.drawable.mdoc_dept);
                            holder.imageview.setBackgroundResource(R.drawable.mdoc_dept);
                        }
                    } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("1")) {
                        holder.imageview.setImageResource(R.drawable.mdoc_gorounds);
                        holder.imageview.setBackgroundResource(R.drawable.mdoc_gorounds);
                    } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("2")) {
                        holder.imageview.setImageResource(R.drawable.mdoc_discuss);
                        holder.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                    } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("3")) {
                        holder.imageview.setImageResource(R.drawable.mdoc_diagnosis);
                        holder.imageview.setBackgroundResource(R.drawable.mdoc_diagnosis);
                    } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("4")) {
                        holder.imageview.setImageResource(R.drawable.mdoc_earlywarning);
                        holder.imageview.setBackgroundResource(R.drawable.mdoc_earlywarning);
                    } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("5")) {
                        holder.imageview.setImageResource(R.drawable.mdoc_doctoradvice);
                        holder.imageview.setBackgroundResource(R.drawable.mdoc_doctoradvice);
                    } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("6")) {
                        holder.imageview.setImageResource(R.drawable.mdoc_checkout);
                        holder.imageview.setBackgroundResource(R.drawable.mdoc_checkout);
                    } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("7")) {
                        holder.imageview.setImageResource(R.drawable.mdoc_checkup);
                        holder.imageview.setBackgroundResource(R.drawable.mdoc_checkup);
                    } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("8")) {
                        holder.imageview.setImageResource(R.drawable.mdoc_diagnosis);
                        holder.imageview.setBackgroundResource(R.drawable.mdoc_diagnosis);
                    } else {
                        holder.imageview.setImageResource(R.drawable.msg_doc);
                        holder.imageview.setBackgroundResource(R.drawable.msg_doc);
                    }
                }
            }
            // Type 7 picks by work type id; ids "1" to "5" share one icon.
            if (list.get(position).getNoticeType() == 7 && list.get(position).getWorkDynamicMsg() != null) { //查询界面
                if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("1")) {
                    holder.imageview.setImageResource(R.drawable.mdoc_discuss);
                    holder.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("2")) {
                    holder.imageview.setImageResource(R.drawable.mdoc_discuss);
                    holder.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("3")) {
                    holder.imageview.setImageResource(R.drawable.mdoc_discuss);
                    holder.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("4")) {
                    holder.imageview.setImageResource(R.drawable.mdoc_discuss);
                    holder.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("5")) {
                    holder.imageview.setImageResource(R.drawable.mdoc_discuss);
                    holder.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("6")) {
                    holder.imageview.setImageResource(R.drawable.msg_oa);
                    holder.imageview.setBackgroundResource(R.drawable.msg_oa);
                } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("7")) {
                    holder.imageview.setImageResource(R.drawable.zk);
                    holder.imageview.setBackgroundResource(R.drawable.zk);
                }else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("8")) {
                    holder.imageview.setImageResource(R.drawable.oas);
                    holder.imageview.setBackgroundResource(R.drawable.oas);
                } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("9")) {//关注
                    holder.imageview.setImageResource(R.drawable.msg_guangzhu);
                    holder.imageview.setBackgroundResource(R.drawable.msg_guangzhu);
                } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("12")) {//大数据
                    holder.imageview.setImageResource(R.drawable.bigdata);
                    holder.imageview.setBackgroundResource(R.drawable.bigdata);
                } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("14")) { //点评
                    holder.imageview.setImageResource(R.drawable.prescriptions_comment);
                    holder.imageview.setBackgroundResource(R.drawable.prescriptions_comment);
                } else if (list.get(position).getWorkDynamicMsg().getWorkTypeId().equals("15")) {
                    holder.imageview.setImageResource(R.drawable.mdoc_dept);
                    holder.imageview.setBackgroundResource(R.drawable.mdoc_dept);
                } else {
                    holder.imageview.setImageResource(R.drawable.msg_doc);
                    holder.imageview.setBackgroundResource(R.drawable.msg_doc);
                }
            }
            // Type-11 rows pick by detailed type; "2" has its own icon, and every other value
            // shares one.
            if(list.get(position).getNoticeType() == 11 && list.get(position).getDetailedMsgType()!=null) {
                if(TextUtils.equals(list.get(position).getDetailedMsgType(), "1")) {
                    holder.imageview.setImageResource(R.drawable.mdoc_discuss);
                    holder.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                } else if(TextUtils.equals(list.get(position).getDetailedMsgType(), "2")) {
                    holder.imageview.setImageResource(R.drawable.msg_person);
                    holder.imageview.setBackgroundResource(R.drawable.msg_person);
                } else {
                    holder.imageview.setImageResource(R.drawable.mdoc_discuss);
                    holder.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                }
            }
            // Type 16 loads the avatar from the "messageImg" URL in the request JSON; any failure
            // is ignored, and the previous image stays.
            if(list.get(position).getNoticeType()==16){ //头像从网络加载
                try {
                    JSONObject json= new JSONObject(list.get(position).getRequestParam().toString());
                    String img=json.getString("messageImg");
                    imageLoader.displayImage(img, holder.imageview, options, new SimpleImageLoadingListener());
                }catch (Exception e){

                }
            }
            if (list.get(position).getNoticeType() == 100) {  //群聊
                holder.imageview.setImageResource(R.drawable.msg_group);
                holder.imageview.setBackgroundResource(R.drawable.msg_group);
            }
            if (list.get(position).getNoticeType() == 300) {  //查房群
                holder.imageview.setImageResource(R.drawable.msg_round);
                holder.imageview.setBackgroundResource(R.drawable.msg_round);
            }
            if (list.get(position).getNoticeType() == 8) {
                holder.imageview.setImageResource(R.drawable.msg_doc);
                holder.imageview.setBackgroundResource(R.drawable.msg_doc);
            }
            if (list.get(position).getNoticeType() == 9) {
                holder.imageview.setImageResource(R.drawable.msg_doc);
                holder.imageview.setBackgroundResource(R.drawable.msg_doc);
            }
            if (list.get(position).getNoticeType() == 10) {
                holder.imageview.setImageResource(R.drawable.msg_doc);
                holder.imageview.setBackgroundResource(R.drawable.msg_doc);
            }
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        // The three quick-action buttons act on the patient of the activity's notice, and they are
        // reachable only once ll_menu is shown.
        switch (v.getId()){
            case R.id.btn_yizhu:
                Intent itintent = new Intent();
                itintent.setClass(getApplicationContext(), ActivityDoctorAdvice.class);
                // The doctor-advice screen gets the patient id both as an extra and inside a
                // MyPatient in the bundle.
                itintent.putExtra("patientId", notice.getWorkDynamicMsg().getPatInHosId());
                MyPatient patient = new MyPatient();
                patient.setPAT_IN_HOS_ID(notice.getWorkDynamicMsg().getPatInHosId());
                patient.setPAT_IN_HOS_CODE(notice.getWorkDynamicMsg().getPatInHosCode());
                patient.setIN_PAT_ID(notice.getWorkDynamicMsg().getInPatId());
                patient.setOUT_PAT_ID(notice.getWorkDynamicMsg().getOutPatId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("patient", patient);
                itintent.putExtras(bundle);
                startActivity(itintent);
                break;
            case R.id.btn_jiancha:
                // Check and lab request forms are server pages that take the patient and user ids
                // as query parameters; they differ only in path and title.
                String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/ReqBill/PacsReqBill.html?InPatId=" + notice.getWorkDynamicMsg().getInPatId() + "&PatInHosId=" + notice.getWorkDynamicMsg().getPatInHosId() + "&PatInHosCode=" +
                        notice.getWorkDynamicMsg().getPatInHosCode() +
                        "&UserID=" + EimApplication.getCurrentUser().getUserId() + "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId() + "&HospitalId=" +
                        EimApplication.getCurrentUser().getHospitalId() + "&UserName=" + EimApplication.getCurrentUser().getUserName();
                Intent intent_jiancha = new Intent();
                intent_jiancha.setClass(getApplicationContext(), TheWebView.class);
                intent_jiancha.putExtra("url", url);
                intent_jiancha.putExtra("title", "检查申请");
                startActivity(intent_jiancha);

                break;
            case R.id.btn_jianyan:
                url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/ReqBill/LisReqBill.html?InPatId=" + notice.getWorkDynamicMsg().getInPatId() + "&PatInHosId=" + notice.getWorkDynamicMsg().getPatInHosId() + "&PatInHosCode=" +
                        notice.getWorkDynamicMsg().getPatInHosCode() +
                        "&UserID=" + EimApplication.getCurrentUser().getUserId() + "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId() + "&HospitalId=" +
                        EimApplication.getCurrentUser().getHospitalId() + "&UserName=" + EimApplication.getCurrentUser().getUserName();
                Intent intent_jianyan = new Intent();
                intent_jianyan.setClass(getApplicationContext(), TheWebView.class);
                intent_jianyan.putExtra("url", url);
                intent_jianyan.putExtra("title", "检验申请");
                startActivity(intent_jianyan);

                break;

        }
    }
    /**
     * 获取住院信息
     */
    void getChargeBedsInfoByPatInHosId(int what, String patInHosId) {
        // Inpatient lookup for a rounds notice: fetches bed data by patient id and opens the main
        // patient screen with the first match.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetPatBedInfoByPatInHosId.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("patInHosId", patInHosId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsobj.toString());
        client.post(url, params, new BaseTextHttpResponseHandler(MessageShowActivity.this, what) {

            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsobj;
                try {
                    jsobj = new JSONObject(responseString);
                    String isSucc = jsobj.getString("IsSucc");
                    meesage = jsobj.getString("Message");
                    String Result = jsobj.getString("Result");
                    if ("1".equals(isSucc)) {
                        // gson is the instance inherited from the base activity; Result is parsed
                        // as a patient list.
                        List<MyPatient> tList = MessageShowActivity.this.gson.fromJson(Result, new TypeToken<ArrayList<MyPatient>>() {
                        }.getType());
                        if (null != tList && tList.size() != 0) {
                            final MyPatient tPatient = tList.get(0);
                            // Starts the screen through runOnUiThread, which runs the block at
                            // once when the callback is already on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Intent intent = new Intent();
                                    intent.setClass(MessageShowActivity.this, MenuMainActivity.class);
                                    intent.putExtra("patientId", tPatient.getPAT_IN_HOS_ID());
                                    intent.putExtra("patmaindiagnoseid", tPatient.getPAT_MAIN_DIAGNOSE_ID());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("patient", tPatient);
                                    Group group = new Group();
                                    group.setGetType("friendcircle");
                                    bundle.putSerializable("group", group);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // An empty list shows "无此患者". A failed IsSucc shows the server message
                            // as a toast here, while the outpatient lookup uses showMessage
                            // instead.
                            tList = new ArrayList<>();
                            Toast.makeText(MessageShowActivity.this, "无此患者", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(MessageShowActivity.this, meesage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void outTime() {
            }

            @Override
            public void overConnect() {
            }
        });
    }
    /**
     * 获取门诊信息
     */
    void getOutPatientInfo(int what, String param4GetPatient) {
        // Outpatient lookup for a rounds notice whose ExtendId is "1": searches with GetType 3 and
        // the patient id as PutText, then opens the first match the same way as the inpatient
        // lookup.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetOutPatientSelectPatient.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("DocId", EimApplication.getCurrentUser().getUserSysId());
            jsobj.put("DeptId", EimApplication.getCurrentUser().getDeptId());
            jsobj.put("PutText", param4GetPatient);
            jsobj.put("GetType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsobj.toString());
        client.post(url, params, new BaseTextHttpResponseHandler(MessageShowActivity.this, what) {

            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsobj;
                try {
                    jsobj = new JSONObject(responseString);
                    String isSucc = jsobj.getString("IsSucc");
                    meesage = jsobj.getString("Message");
                    String Result = jsobj.getString("Result");
                    if ("1".equals(isSucc)) {
                        List<MyPatient> tList = MessageShowActivity.this.gson.fromJson(Result, new TypeToken<ArrayList<MyPatient>>() {
                        }.getType());
                        // A null or empty result stops with a toast before tList.get(0) is
                        // reached.
                        if (null == tList || tList.size() == 0) {
                            Toast.makeText(MessageShowActivity.this, "无此患者", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        final MyPatient tPatient = tList.get(0);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent();
                                intent.setClass(MessageShowActivity.this, MenuMainActivity.class);
                                intent.putExtra("patientId", tPatient.getPAT_IN_HOS_ID());
                                intent.putExtra("patmaindiagnoseid", tPatient.getPAT_MAIN_DIAGNOSE_ID());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("patient", tPatient);
                                Group group = new Group();
                                group.setGetType("friendcircle");
                                bundle.putSerializable("group", group);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            @Override
            public void outTime() {
            }

            @Override
            public void overConnect() {
            }
        });
    }
}
