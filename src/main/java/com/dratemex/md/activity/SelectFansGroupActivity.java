/*
 * Lets the user move a person into a different fans group. It fetches the current doctor's group
 * list, drops the group named by the "groupId" extra, sorts the rest by the first letter of each
 * name, and shows them in a list with a letter side bar. Tapping a row posts a move request with
 * the "userId" extra and that row's group id. On a success reply the chosen group's id and name go
 * back to the caller as an OK result and the screen closes. characterParser, pinyinComparator and
 * adapter are shared by onCreate, the list listeners and the HTTP callback, so onCreate must set
 * them before getFansGroup starts the request.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.CommunicateSortAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.CharacterParser;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.view.SideBar;
import com.dratemex.model.FansGroup;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class SelectFansGroupActivity extends BaseActivity {
    String userId;
    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("设置分组");
        // groupId is the group the person is in now and is used only to filter the list; userId is
        // the person being moved. Either is null if the caller did not put that extra.
        groupId = getIntent().getStringExtra("groupId");
        userId = getIntent().getStringExtra("userId");
        setContentView(R.layout.select_fansgroup);
        final ListView lv_comminucate = (ListView) findViewById(R.id.lv_comminucate);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        final SideBar sidrbar = (SideBar) findViewById(R.id.sidrbar);
        sidrbar.setTextView(dialog);
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComminucateparator();
        // The adapter starts empty, and getFansGroup later swaps in a new list instead of filling
        // this one, so rows appear only after the server replies.
        List<Contact> data = new ArrayList();
        adapter = new SortAdapter(this, data);
        lv_comminucate.setAdapter(adapter);
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                lv_comminucate.setSelection(position);

            }
        });
        lv_comminucate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from adapter.list, the same sorted list the rows were drawn from, so
                // position maps straight to the tapped group.
                movePatientRelation(userId, adapter.list.get(position).getGroupid(), adapter.list.get(position).getName());
            }
        });

        getFansGroup();

    }

    /**
     * One row of the list: a group's id, its display name, and the one-character key ("A" to "Z"
     * or "#") from getSortLetter that drives sorting and the side bar.
     */
    class Contact implements Serializable {
        private String groupid;
        private String name;//显示的数据
        private String sortLetters;//显示数据拼音的首字母

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getName() {
            return name;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }

    PinyinComminucateparator pinyinComparator;

    /**
     * Orders rows by their sort letter with plain String.compareTo, so "#" (code 35) comes before
     * "A" (65). Collections.sort is stable, so groups with the same letter keep the order the
     * server sent.
     */
    public class PinyinComminucateparator implements Comparator<Contact> {

        public int compare(Contact o1, Contact o2) {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

    CharacterParser characterParser;

    /**
     * Draws the group list and answers the SectionIndexer lookups by scanning list, which
     * getFansGroup replaces and then notifies. The list must already be sorted for the first-match
     * lookup to land on the start of a letter block.
     */
    class SortAdapter extends BaseAdapter implements SectionIndexer {
        List<Contact> list;
        Context context;

        SortAdapter(Context context, List<Contact> list) {
            this.list = list;
            this.context = context;

        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            // Rows reuse the ViewHolder type from CommunicateSortAdapter, stored as the view's
            // tag, so a recycled view skips the findViewById calls. Only head and textview are
            // filled per row.
            CommunicateSortAdapter.ViewHolder holder = null;
            final Contact mContent = list.get(position);
            if (view == null) {
                holder = new CommunicateSortAdapter.ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_fans_select, null);
                {
                    holder.head = (TextView) view.findViewById(R.id.head);
                    holder.checkbox = (ImageView) view.findViewById(R.id.checkbox);
                    holder.imageview = (ImageView) view.findViewById(R.id.imageview);
                    holder.textview = (TextView) view.findViewById(R.id.textview);
                    holder.subtextview = (TextView) view.findViewById(R.id.subtextview);
                    holder.ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
                    holder.rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
                }
                view.setTag(holder);
            } else {
                holder = (CommunicateSortAdapter.ViewHolder) view.getTag();
            }
            // Every row shows its letter header, not only the first row of each letter block.
            holder.head.setText(mContent.sortLetters);
            holder.textview.setText(list.get(position).name);


            return view;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public class ViewHolder {
            public TextView head;
            public ImageView imageview;
            public TextView textview;
            public TextView subtextview;
            public LinearLayout ll_head;
            public RelativeLayout rl_main;
        }

        /**
         * Converts dp to pixels by the screen density with +0.5 rounding. At density 2.0, 10 dp
         * gives 20.5, cast to 20; at density 1.5, 15 dp gives 23.0, which becomes 23.
         */
        public int dp2px(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        @Override
        public int getSectionForPosition(int position) {
            // The section number is the char code of the row's first sort letter, e.g. 'B' gives
            // 66, the same kind of value the side bar passes to getPositionForSection.
            return list.get(position).sortLetters.charAt(0);
        }

        @Override
        public int getPositionForSection(int section) {
            // Linear scan for the first row whose upper-cased first letter equals section; with
            // sorted rows that is the top of that letter's block. Returns -1 on an empty list or
            // when no row matches.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).sortLetters;
                char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public Object[] getSections() {
            // No section array is provided; the side bar listener calls getPositionForSection
            // directly instead.
            return null;
        }
    }

    SortAdapter adapter;

    /**
     * Returns "#" for a null name. Otherwise it takes the first character of
     * characterParser.getSelling(name), upper-cased, and keeps it only if it is A to Z. A result
     * beginning with "z" gives "Z", and one beginning with "3" gives "#".
     */
    private String getSortLetter(String name) {
        String letter = "#";
        if (name == null) {
            return letter;
        }
        //汉字转换成拼音
        String pinyin = characterParser.getSelling(name);
        String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            letter = sortString.toUpperCase(Locale.CHINESE);
        }
        return letter;

    }


    /**
     * Posts the id to delGroupMember. Only a reply with success false is acted on, by showing its
     * msg; unparseable replies are printed and ignored.
     */
    public void deletePatientRelation(String id) {
        String url = GlobalVar.OnLineDoctor + "blAttenTionDoctor/delGroupMember.action";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("id", id);
        httpClient.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String msg = jsonObject.getString("msg");
                    String result = jsonObject.getString("result");
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        BaseNoActionbarActivity.showMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Posts the current doctor id, userId and the chosen groupId to moveGroupMember. On success
     * true, the group's id and name are put in the result Intent and the screen finishes. On
     * success false, msg is shown and the screen stays open.
     */
    public void movePatientRelation(String userId, final String groupId, final String groupName) {
        String url = GlobalVar.OnLineDoctor + "blAttenTionDoctor/moveGroupMember.action";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("doctorId", EimApplication.getCurrentUser().getDoctorId());
        params.add("userId", userId);
        params.add("groupId", groupId);
        httpClient.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String msg = jsonObject.getString("msg");
                    // getString and getBoolean throw when msg, result or success is missing, so a
                    // reply lacking any of them goes to the catch and changes nothing on screen.
                    String result = jsonObject.getString("result");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Intent intent = new Intent();
                        intent.putExtra("groupName",groupName);
                        intent.putExtra("groupId",groupId);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        BaseNoActionbarActivity.showMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                BaseNoActionbarActivity.showMessage("网络异常");
            }
        });
    }

    /**
     * Asks for the current doctor's group list and, on success, turns it into sorted rows. A
     * network failure shows a fixed message, and success false shows the server's msg.
     */
    private void getFansGroup() {
        String url = GlobalVar.OnLineDoctor + "blAttenTionDoctor/queryDocGroupList.action";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("doctorId", EimApplication.getCurrentUser().getDoctorId());
        httpClient.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String msg = jsonObject.getString("msg");
                    String result = jsonObject.getString("result");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Gson gson = new Gson();
                        // result holds a JSON array string that Gson maps to FansGroup objects;
                        // the TypeToken keeps the ArrayList<FansGroup> element type.
                        Type type = new TypeToken<ArrayList<FansGroup>>() {}.getType();
                        List<FansGroup> fansGroups = gson.fromJson(result, type);
                        List<Contact> datas = new ArrayList();
                        for (int i = 0; i < fansGroups.size(); i++) {
                            // 跳过当前所在的分组
                            if (TextUtils.isEmpty(groupId) || !groupId.equals(fansGroups.get(i).getId())) {
                                Contact contact = new Contact();
                                contact.setGroupid(fansGroups.get(i).getId());
                                contact.setName(fansGroups.get(i).getTagName());
                                contact.setSortLetters(getSortLetter(fansGroups.get(i).getTagName()));
                                datas.add(contact);
                            }

                        }
                        // Sorting has to happen before the list goes into the adapter, because
                        // getPositionForSection returns the first match and relies on rows of one
                        // letter sitting together.
                        Collections.sort(datas, pinyinComparator);
                        adapter.list = datas;
                        adapter.notifyDataSetChanged();
                    } else {
                        BaseNoActionbarActivity.showMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                BaseNoActionbarActivity.showMessage("网络异常");
            }
        });
    }

}
