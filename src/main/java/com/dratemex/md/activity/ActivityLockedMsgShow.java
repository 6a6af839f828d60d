/*
 * Shows stored work notices as a semi-transparent list over the lock screen, turning the screen on
 * and dismissing the keyguard so the notices are visible at once. onCreate sets up the window and
 * an empty Madapter. onResume loads notices through WorkNoticeManager's database query in
 * refreshNoticeList, then registers a broadcast receiver for a fixed set of action strings, which
 * onPause unregisters; its onReceive runs the same query again. Both paths go through setData,
 * which rewrites type 8 notices, replaces the adapter's list and notifies the ListView.
 * Madapter.getView turns each notice into a relative time label, an icon picked by notice type and
 * sub-type, and a display name taken from the title; tapping any row or the close view finishes
 * the activity.
 */
package com.dratemex.md.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.model.Notice;
import com.dratemex.nurseinternet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/***
 *
 * 锁屏消息展示界面
 */
public class ActivityLockedMsgShow extends BaseActivity implements android.view.View.OnClickListener {

    /**
     * Set to this activity in onCreate before the adapter is built, because Madapter's constructor
     * reads it to get its LayoutInflater.
     */
    Context context;
    ListView listview;
    /**
     * Single adapter for the screen; setData replaces its list field instead of creating a new
     * adapter.
     */
    Madapter adapter;
    RelativeLayout titlebar;
    View close;

    /**
     * Passed to registerReceiver in onResume together with the push action filter.
     */
    public PushBroadcasstReceiver pushrec=new PushBroadcasstReceiver();
    /**
     * Reloads notices from the database whenever one of the registered actions is broadcast while
     * the activity is resumed.
     */
    public class PushBroadcasstReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            List<Notice> list = WorkNoticeManager.getNoticesFromDB(context,false,-1);
            // Re-attaches the same adapter instance, so the ListView binds its rows again from
            // that adapter.
            listview.setAdapter(adapter);
            // Unlike refreshNoticeList, an empty query result here leaves the rows already on
            // screen in place instead of clearing them.
            if(list.size()>0){
                setData(list);
            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // actionBar is inherited from BaseActivity and hidden; the layout supplies its own title
        // bar and close control.
        actionBar.hide();
        // These flags let the window appear above the lock screen, dismiss a non-secure keyguard
        // and wake the display; they are added before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activitylockedmsgshow);
        listview = (ListView) findViewById(R.id.listview);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        // Starts with an empty list so getCount returns 0 until onResume loads data; the list must
        // be non-null because getCount calls size on it.
        adapter = new Madapter(new ArrayList<Notice>());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Any row tap just closes the screen; the position and id are not used.
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads from the database before registering the receiver, so the list is filled even if
        // no broadcast ever arrives.
        refreshNoticeList();
        //动态注册接受推送的广播
        IntentFilter intentfilter = new IntentFilter();
        // Broadcast actions must match these strings exactly; an intent with any other action
        // never reaches onReceive.
        intentfilter.addAction("1");
        intentfilter.addAction("2");
        intentfilter.addAction("3");
        intentfilter.addAction("4");
        intentfilter.addAction("5");
        intentfilter.addAction("6");
        intentfilter.addAction("7");
        intentfilter.addAction("100");
        intentfilter.addAction("200");
        intentfilter.addAction("300");
        intentfilter.addAction("102");
        intentfilter.addAction("11");
        intentfilter.addAction("8");
        intentfilter.addAction("12");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, pushrec, intentfilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the registration in onResume.
        unregisterReceiver(pushrec);
    }

    /**
     * 从数据库取消息
     */
    private void refreshNoticeList() {
        List<Notice> list = WorkNoticeManager.getNoticesFromDB(context,false,-1);
        // An empty result still goes through setData with a new empty list, which clears rows left
        // over from an earlier load.
        if(list.size()>0){
            setData(list);
        }else{
            setData(new  ArrayList<Notice>());
        }

    }

    /**
     * Changes the Notice objects in place and then gives the adapter the caller's list object
     * itself, not a copy.
     */
    private void setData(List<Notice> data) {


        for (int i = 0; i < data.size(); i++) {
            // For type 8 the original content moves into the title and the content is replaced by
            // a fixed friend-request greeting, so the row shows the sender text as its name.
            if(data.get(i).getNoticeType()==8){
                data.get(i).setTitle(data.get(i).getContent());
                data.get(i).setContent("hi,请求加为好友");
            }
        }
        // Swap first, then notify; notifyDataSetChanged makes the ListView call getCount and
        // getView again for the visible rows.
        adapter.list = data;
        adapter.notifyDataSetChanged();
    }
    /**
     * Binds the list field to rows of the mywork2 layout, reusing row views through ViewHolder
     * tags.
     */
    class  Madapter extends BaseAdapter {

        List<Notice> list;
        LayoutInflater inflater;
        DisplayImageOptions options;
        /**
         * Shared ImageLoader instance; getView only uses it for type 16 notices.
         */
        ImageLoader imageLoader=ImageLoader.getInstance();
        public Madapter(List<Notice> list){
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int p) {
            return list.get(p);
        }

        @Override
        public long getItemId(int p) {
            // The position doubles as the id, so ids change whenever setData reorders or replaces
            // the list.
            return p;
        }

        @Override
        public View getView(int p, View v, ViewGroup parent) {
            // Rebuilt on every bind: caches on disk and in memory, shows head_default for an empty
            // URI, clears the view before loading and decodes as RGB_565 to halve bitmap memory
            // compared with ARGB_8888. Only the type 16 image load below uses these options.
            options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.head_default)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(20))
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
            ViewHolder vh = null;

            // A new row is inflated and its ViewHolder stored as the tag; a recycled row gets its
            // holder back from the tag, so every shown field has to be set again on each call.
            if(v==null){
                v = inflater.inflate(R.layout.mywork2, null);
                vh=new  ViewHolder(v);
                v.setTag(vh);
            }else{
                vh=  (ViewHolder) v.getTag();
            }
            // Alpha 200 out of 255 makes the row background and icon partly see-through over the
            // lock screen; it is applied on every bind.
            v.getBackground().setAlpha(200);
            vh.imageview.setAlpha(200);

            TextView tv_work2time2 = vh.tv_work2time;
            Date date=new Date();
            String datetime1=list.get(p).getNoticeTime();
            // The raw notice time is set first, so it stays on screen if any of the parsing below
            // throws.
            tv_work2time2.setText(datetime1);
            // The notice's selected flag picks the checked or unchecked drawable for the checkbox
            // image.
            if (list.get(p).isSelected()) {
                vh.selectcheckbox.setBackgroundResource(R.drawable.check_true);
            } else {
                vh.selectcheckbox.setBackgroundResource(R.drawable.check_false);
            }
            if(list.size()>=1){

                try{
                    // Expects noticeTime as yyyy-MM-dd HH:mm:ss. The day difference compares today
                    // at midnight with the notice's first ten characters at midnight, so the time
                    // of day has no effect on it.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date dateupdate=sdf.parse(datetime1);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    String sydatatime = sdf2.format(date);
                    Date date2 = sdf2.parse(sydatatime);

                    Date dateupdate2 = sdf2.parse(datetime1.substring(0,10));

                    // Whole days, truncated by integer division: 0 means today, and negative
                    // values for times after today also land in the first branch; 1 means
                    // yesterday; 2 or more falls through to the date-only branch.
                    Long l = (date2.getTime()-dateupdate2.getTime())/(1000*60*60*24);
                    if(l<1){
                        // Hours 6 to 11 count as morning, 12 to 18 as afternoon, and 0 to 5 or 19
                        // to 23 as evening. For example, a notice at 18:30 today has hour 18 and
                        // shows the afternoon prefix with 18:30, while one at 19:05 shows the
                        // evening prefix with 19:05.
                        if(dateupdate.getHours()<12&&dateupdate.getHours()>=6){
                            // substring(11,16) takes the HH:mm part of the stamp.
                            tv_work2time2.setText("上午"+datetime1.substring(11,16));
                        }else{
                            if(12<=dateupdate.getHours()&&dateupdate.getHours()<=18){
                                tv_work2time2.setText(("下午"+datetime1.substring(11,16)));
                            }else{
                                tv_work2time2.setText(("晚上"+datetime1.substring(11,16)));
                            }
                        }
                    }else if(l>=1&&l<2){
                        if(dateupdate.getHours()<12&&dateupdate.getHours()>=6){
                            // Yesterday's label shows only the day period, without a clock time.
                            tv_work2time2.setText("昨天 "+"上午");
                        }else{
                            if(dateupdate.getHours()<=18&&dateupdate.getHours()>=12){
                                tv_work2time2.setText("昨天 "+"下午");
                            }else{
                                tv_work2time2.setText("昨天  "+"晚上");
                            }
                        }
                    }else{
                        // All three hour cases here set the same yyyy-MM-dd text taken from the
                        // first ten characters.
                        if(dateupdate.getHours()<12&&dateupdate.getHours()>=6){
                            tv_work2time2.setText(datetime1.substring(0, 10));
                        }else{
                            if(dateupdate.getHours()<=18&&dateupdate.getHours()>12){
                                tv_work2time2.setText(datetime1.substring(0, 10));
                            }else{
                                tv_work2time2.setText(datetime1.substring(0, 10));
                            }
                        }
                    }}catch(Exception e){
                }

            }

            // The count label is made visible only when the number is above zero, and hidden
            // otherwise so a recycled row drops the count it showed before.
            if (list.get(p).getNumber() > 0) {
                vh.tv_work2count.setText(list.get(p).getNumber().toString());
                vh.tv_work2count.setVisibility(View.VISIBLE);
            } else {
                vh.tv_work2count.setVisibility(View.INVISIBLE);
            }
            // Icon choice: each notice type is tested in turn, and because a notice has a single
            // type, at most one of these blocks sets the image.
            if (list.get(p).getNoticeType() == 1) {
                vh.imageview.setBackgroundResource(R.drawable.msg_doc);
            }
            if (list.get(p).getNoticeType() == 2) {
                vh.imageview.setBackgroundResource(R.drawable.msg_doc);
            }
            if (list.get(p).getNoticeType() == 3) {
                vh.imageview.setBackgroundResource(R.drawable.msg_doc);
            }
            if (list.get(p).getNoticeType() == 4) {
                vh.imageview.setBackgroundResource(R.drawable.msg_date);
            }
            if (list.get(p).getNoticeType() == 5) {
                vh.imageview.setBackgroundResource(R.drawable.msg_person);
            }

            // For type 6, a detailed message type of "6" gives the person icon whatever the
            // workTypeId is. Otherwise workTypeIds 1 to 7 each pick their own icon and any other
            // value gets the person icon. Nothing is set when getWorkDynamicMsg is null.
            if (list.get(p).getNoticeType() == 6) {
                if(list.get(p).getWorkDynamicMsg()!=null){
                    if (list.get(p).getDetailedMsgType()!=null&&TextUtils.equals(list.get(p).getDetailedMsgType(),"6")) {
                        vh.imageview.setBackgroundResource(R.drawable.msg_person);
                    }else {
                        if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("1")) {
                            vh.imageview.setBackgroundResource(R.drawable.mdoc_gorounds);
                        } else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("2")) {
                            vh.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                        } else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("3")) {
                            vh.imageview.setBackgroundResource(R.drawable.mdoc_diagnosis);
                        } else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("4")) {
                            vh.imageview.setBackgroundResource(R.drawable.mdoc_earlywarning);
                        } else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("5")) {
                            vh.imageview.setBackgroundResource(R.drawable.mdoc_doctoradvice);
                        } else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("6")) {
                            vh.imageview.setBackgroundResource(R.drawable.mdoc_checkout);
                        } else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("7")) {
                            vh.imageview.setBackgroundResource(R.drawable.mdoc_checkup);
                        } else {
                            vh.imageview.setBackgroundResource(R.drawable.msg_person);
                        }
                    }
                }
            }
            // Type 7 maps most workTypeIds to the discussion icon. Ids 6, 9 and 12 get their own
            // icons and unknown ids get the person icon.
            if (list.get(p).getNoticeType() == 7) {//消息动态
                if(list.get(p).getWorkDynamicMsg()!=null){
                    if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("1")) {
                        vh.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                    } else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("2")) {
                        vh.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                    } else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("3")) {
                        vh.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                    } else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("4")) {
                        vh.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                    }else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("5")) {
                        vh.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                    }else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("6")) {
                        vh.imageview.setBackgroundResource(R.drawable.msg_oa);
                    }else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("7")) {
                        vh.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                    }else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("9")) {
                        vh.imageview.setBackgroundResource(R.drawable.msg_guangzhu);
                    }else if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("12")) {
                        vh.imageview.setBackgroundResource(R.drawable.bigdata);
                    }else {
                        vh.imageview.setBackgroundResource(R.drawable.msg_person);
                    }
                }
            }
            // Type 11 keys on the detailed message type: "2" gives the person icon and any other
            // non-null value the discussion icon; a null value sets nothing.
            if (list.get(p).getNoticeType() == 11) {
                if(list.get(p).getDetailedMsgType()!=null){
                    if (TextUtils.equals(list.get(p).getDetailedMsgType(),"1")){
                        vh.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                    }else if (TextUtils.equals(list.get(p).getDetailedMsgType(),"2")){
                        vh.imageview.setBackgroundResource(R.drawable.msg_person);
                    }else{
                        vh.imageview.setBackgroundResource(R.drawable.mdoc_discuss);
                    }
                }
            }
            if (list.get(p).getNoticeType() == 16) {
                try {
                    // Parses the request param's string form as JSON and loads its messageImg URL
                    // into the icon asynchronously with the options above. Bad JSON or a missing
                    // key is swallowed and no image is loaded.
                    JSONObject user = new JSONObject(list.get(p).getRequestParam().toString());

                    imageLoader.displayImage(user.getString("messageImg"),vh.imageview, options, new  SimpleImageLoadingListener());
                } catch (Exception e) {
                }
            }
            if (list.get(p).getNoticeType() == 100) {//群组
                vh.imageview.setBackgroundResource(R.drawable.msg_group);
            }
            if (list.get(p).getNoticeType() == 300) {//查房
                vh.imageview.setBackgroundResource(R.drawable.msg_round);
            }
            //   头像
            if(list.get(p).getNoticeType()==8){//好友消息
                vh.imageview.setBackgroundResource(R.drawable.msg_doc);
            }

            if(list.get(p).getNoticeType()==9){
                vh.imageview.setBackgroundResource(R.drawable.msg_doc);
            }
            if(list.get(p).getNoticeType()==10){
                vh.imageview.setBackgroundResource(R.drawable.msg_doc);
            }

            String workName;
            // The part after the first '&' becomes the display name whenever splitting gives more
            // than one part. For example, "a&b&c" shows "b", "&mdt" splits into an empty first
            // part and shows "mdt", and "x&" splits into one part and is shown whole.
            if(list.get(p).getTitle().contains("&conference")||list.get(p).getTitle().contains("&mdt")||list.get(p).getTitle().contains("&zhfwq")||list.get(p).getTitle().contains("&emis")||list.get(p).getTitle().split("&").length>1){
                workName = list.get(p).getTitle().split("&")[1];
            }else{
                workName = list.get(p).getTitle();

            }
            vh.tv_work2content.setText( list.get(p).getContent());
            vh.tv_workname.setText(workName);
            // A type 7 notice with workTypeId 12 replaces the name just set with a fixed label, so
            // this step has to stay after the setText above it.
            if (list.get(p).getNoticeType() == 7) {//消息动态
                if(list.get(p).getWorkDynamicMsg()!=null){
                    if (list.get(p).getWorkDynamicMsg().getWorkTypeId().equals("12")) {
                        vh.tv_workname.setText("医疗大数据");
                    }
                }
            }
            return v;
        }


        /**
         * Holds the row's child views, looked up once for each inflated row and then reused
         * through the row's tag.
         */
        class ViewHolder {

            public ViewHolder(View viewmywork2) {
                ll_myworkitem = (RelativeLayout) viewmywork2
                        .findViewById(R.id.ll_myworkitem);
                tv_work2content = (TextView) viewmywork2
                        .findViewById(R.id.tv_work2content);
                lv1 = (ListView) viewmywork2
                        .findViewById(R.id.linearlayout);
                tv_work2count = (TextView) viewmywork2
                        .findViewById(R.id.tv_work2num);
                tv_work2time = (TextView) viewmywork2
                        .findViewById(R.id.tv_work2time);
                tv_workname = (TextView) viewmywork2
                        .findViewById(R.id.tv_workname);
                imageview=(ImageView)viewmywork2.findViewById(R.id.imageview);

                ll_linearlayout=(LinearLayout)viewmywork2
                        .findViewById(R.id.ll_linearlayout);

                selectcheckbox = (ImageView) viewmywork2
                        .findViewById(R.id.selectcheckbox);
            }

            TextView tv_work2time;



            RelativeLayout ll_myworkitem;
            TextView tv_work2content;
            ListView lv1;
            TextView tv_work2count;
            TextView tv_workname;
            ImageView imageview;
            ImageView selectcheckbox;
            LinearLayout ll_linearlayout;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close view is given this listener in onCreate; like a row tap, it finishes the
        // activity.
        if(v.getId()==R.id.close){
            finish();
        }
    }
}
