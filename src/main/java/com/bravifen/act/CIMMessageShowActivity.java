/*
 * Shows the locally cached messages for one notice category in a paged list and opens a follow-up
 * screen when one is tapped. The category comes from the "notice" intent extra, and its title,
 * notice type, detailed message type and sender filter the rows. initViewAndData loads the first
 * page and setListener wires taps and load-more, which append later pages until the count taken in
 * onResume is reached. An IMChatListEvent reloads the list in place.
 */
package com.bravifen.act;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.DBOperator;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.SqliteDBHelper;
import com.dratemex.md.util.StringUtil;
import com.dratemex.model.CIMMessageModel;
import com.dratemex.model.DBMsg;
import com.dratemex.model.Notice;
import com.dratemex.model.NoticeExtraModel;
import com.dratemex.model.event.IMChatListEvent;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.VibratorUtil;
import com.orhanobut.hawk.Hawk;

import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class CIMMessageShowActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView listView;

    DBOperator dbOperator;
    CIMMessageAdapter adapter;
    Notice notice;
    /**
     * Rows fetched per query; also the multiplier that turns a page number into a row offset for
     * load-more.
     */
    private int pageSize = 10;
    /**
     * Page number, advanced by one on each load-more request.
     */
    private int currentPage = 0;
    /**
     * Total message count for this category, refreshed on every resume; load-more stops once the page
     * offset reaches it.
     */
    private double recordCount;

    @Override
    public int getLayoutResId() {
        return R.layout.act_im_chat;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViewAndData(Bundle bundle) {
        listView = (RecyclerView) findViewById(R.id.rv_list);
        // The database is per user, so the cache name of the current user picks which file is
        // read.
        SQLiteDatabase db = SqliteDBHelper.getInstance(this,
                EimApplication.getCurrentUser().getCacheDBName()).getWritableDatabase();
        dbOperator = new DBOperator(db, "msundoc_message");
        notice = (Notice) getIntent().getSerializableExtra("notice");
        // currentPage is still 0 here, so the first query starts at offset 0.
        List<Notice> mInfoList = getMsgsfromDBbyType(notice, currentPage, pageSize);
        adapter = new CIMMessageAdapter(mInfoList);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        initToolbar(notice.getTitle());
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VibratorUtil.getInstance(this).release();
        recordCount = WorkNoticeManager.getUnreadSomeNoticesSizebyWhere(this, notice.getTitle(), notice.getNoticeType() + "", notice.getDetailedMsgType(), notice.getFrom());
    }

    @Override
    public void onFailure(String url, String msg) {

    }

    /**
     * Returns up to pageSize rows for the notice's category, newest first; the second argument is
     * bound as the LIMIT offset, not a page number. A null title or sender is bound as "" instead.
     * For example, the second load-more passes 2 * 10 = 20 and gets rows 20 to 29.
     */
    List<Notice> getMsgsfromDBbyType(Notice notice, int currentPage, double pageSize) {
        String sql = "select * from msundoc_message " +
                "where " + DBMsg.TITLE.getValue() + "=? and " + DBMsg.NOTICETYPE.getValue() + "=? and " +
                DBMsg.WORKMSGTYPE.getValue() + "=? and " + DBMsg.FROM.getValue() + "=? " +
                "order by " + DBMsg.NOTICETIME + " Desc limit ? , ?";
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{notice.getTitle() == null ? "" : notice.getTitle(), notice.getNoticeType().toString()
                , notice.getDetailedMsgType(), notice.getFrom() == null ? "" : notice.getFrom(), currentPage + "", pageSize + ""});
        return WorkNoticeManager.cursor2List(cursor);
    }

    private String encodeParam(Object value) {
        return Uri.encode(String.valueOf(value));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Notice notice = (Notice) adapter.getItem(position);
        if (!TextUtils.isEmpty(notice.getExtra())) {
            // The extra field is a JSON object carrying the target page and the patient
            // identifiers used below.
            CIMMessageModel messageModel = GsonUtils.jsonOnlyObject(notice.getExtra(), CIMMessageModel.class);
            LogUtil.i("--------------cim:" + messageModel.toString());
            // A blank page URL means the message has nothing to open, so the tap is ignored.
            if (messageModel.getPageUrl() == null || TextUtils.isEmpty(messageModel.getPageUrl().trim())) {
                return;
            }
            String mUrl = "";
            // Relative page paths are resolved against the host of the HIS API URL
            if (messageModel.getPageUrl().contains("http:") || messageModel.getPageUrl().contains("https:")) {
                mUrl = messageModel.getPageUrl();
            } else {
                try {
                    URL mHost = new URL(GlobalVar.N_HIS_API_URL);
                    String path = mHost.getPath();
                    mUrl = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(path)) + messageModel.getPageUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Patient and department ids are sent under two spellings of the same key, with
            // identical values.
            StringBuilder urlParam = new StringBuilder();
            urlParam.append(mUrl + "?UserID=");
            urlParam.append(encodeParam(EimApplication.getCurrentUser().getUserSysId()));
            urlParam.append("&userCode=" + encodeParam(EimApplication.getCurrentUser().getUserCode()));
            urlParam.append("&HospitalId=" + encodeParam(EimApplication.getCurrentUser().getHospitalId()));
            urlParam.append("&patInHosId=" + encodeParam(messageModel.getPatInHosId()));
            urlParam.append("&PatInHosId=" + encodeParam(messageModel.getPatInHosId()));
            urlParam.append("&deptId=" + encodeParam(EimApplication.getCurrentUser().getDeptId()));
            urlParam.append("&DeptId=" + encodeParam(EimApplication.getCurrentUser().getDeptId()));
            urlParam.append("&PatInHosCode=" + encodeParam(messageModel.getPatInHosCode()));
            urlParam.append("&InPatId=" + encodeParam(messageModel.getInPatId()));
            urlParam.append("&OutPatId=" + encodeParam(messageModel.getOutPatId()));
            urlParam.append("&InPatName=" + encodeParam(messageModel.getInPatName()));
            urlParam.append("&Id=" + encodeParam(messageModel.getDataSourceId()));
            // The raw extra JSON is cached under "cim_detail_cache" before the web page opens.
            Hawk.put("cim_detail_cache", notice.getExtra());
            WebViewActivity.open("", urlParam.toString());
        } else {
            // Messages without an extra open an execute screen chosen by notice type; any other
            // type does nothing.
            if (notice.getNoticeType() == -100000) {
                ExecuteActivity.open(getActivity(), "FUN_SKIN_TEST", "皮试");
            } else if (notice.getNoticeType() == -100001) {
                ExecuteActivity.open(getActivity(), "FUN_NURSING_ITEM_SEARCH", "护理");
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The query runs 100 ms later on the main thread through the list's message queue.
        listView.postDelayed(() -> {
            // currentPage is incremented first, so the offset is the new page number times
            // pageSize: 1 * 10 = 10 on the first load-more.
            adapter.addData(getMsgsfromDBbyType(notice, ++currentPage * pageSize, pageSize));
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            // With recordCount 25, the third load-more gives 3 * 10 = 30 >= 25 and disables
            // further loading.
            if (currentPage * pageSize >= recordCount) {
                adapter.loadMoreEnd(true);
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleNewMessage(IMChatListEvent event) {
        // Reloads every page loaded so far from offset 0 and replaces the list contents rather
        // than appending.
        if (notice != null) {
            List<Notice> list = getMsgsfromDBbyType(notice, 0, (currentPage + 1) * pageSize);
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each Notice to an item_im_chat row.
     */
    class CIMMessageAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {
        public CIMMessageAdapter(List<Notice> data) {
            super(R.layout.item_im_chat, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Notice item) {
            // Notices without a parsed extra model fall back to their own title and content.
            NoticeExtraModel model = item.getExtraModel();
            if (model == null) {
                model = new NoticeExtraModel();
                model.setTitle(item.getTitle());
                model.setWorkContent(item.getContent());
            }
            helper.setText(R.id.tv_title, model.getTitle());
            ImageView riv_doctor = helper.getView(R.id.riv_doctor);
            GlideUtils.loadImage(getRealAvatar(item.getNoticeUrl()), riv_doctor, R.drawable.ic_main_msg_system);
            helper.setText(R.id.tv_time, item.getNoticeTime());
            // The handled-result icon is visible only when the status string is exactly "1".
            helper.setGone(R.id.aiv_handle_result, TextUtils.equals("1", item.getHandlestauts()));
            helper.setText(R.id.tv_content, model.getWorkContent());
            // The detail section is shown only when the mention field is non-empty.
            helper.setGone(R.id.ll_detail, !StringUtil.isEmpty(item.getIsMention()));
        }

        String getRealAvatar(String noticeUrl) {
            if (!TextUtils.isEmpty(noticeUrl) && !noticeUrl.startsWith("http")) {
                return GlobalVar.N_HIS_API_URL + "/" + noticeUrl;
            }
            return "";
        }
    }
}
