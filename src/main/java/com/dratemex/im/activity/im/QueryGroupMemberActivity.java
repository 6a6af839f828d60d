/*
 * Shows the members of one group in a grid and, when launched with an isVideo extra, lets the user
 * tick up to nine participants for a video call and return their codes. onCreate reads the extras,
 * sets the title and calls getGroupMember, whose async callback parses the member string into User
 * objects and installs a GroupAdapter over that same list. Ticking a row in the adapter flips the
 * user's checkbox state, adjusts the shared selCount and starts queryDoctorByJobNumberAndHosCode,
 * which writes a bound code back into the list. The confirm menu item then reads states and codes
 * from the list and finishes with RESULT_OK.
 */
package com.dratemex.im.activity.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.YXBaiLingModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.model.User;
import com.dratemex.im.view.LayoutChangeListener;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.DoctorInfoMini;
import com.dratemex.nurseinternet.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryGroupMemberActivity extends BaseActivity implements LayoutChangeListener {
    private GridView groupListView;
    /**
     * Built fresh on each member response; the adapter is given the same list object, so states
     * and codes set by the adapter, the lookup callback and the menu handler all refer to the same
     * User instances.
     */
    private List<User> userList;
    protected Context context = null;
    private String groupId, groupName;
    /**
     * Starts at 1 because the current user's row is always shown as chosen and is never toggled;
     * each tick raises or lowers it, so 2 or more means at least one other member was picked, and
     * 9 is the cap.
     */
    private int selCount = 1;// 用于视频会议选择人数
    /**
     * 界面类型,为1则为视频呼叫 为0则为普通群组聊天
     */
    private int isVideo;
    /**
     * Static, so one map is shared by every instance of this class.
     */
    protected static Map<String, DoctorInfoMini> doctorInfos = new HashMap<String, DoctorInfoMini>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.im_qun_list_friend);
        groupListView = (GridView) findViewById(R.id.qun_friend_listview);
        Intent intent = getIntent();
        // Only the presence of the extra matters: any value, even an empty string, switches to
        // video mode.
        if (intent.getStringExtra("isVideo") == null) {// 视频选择的是视频视要显示checkbox
            isVideo = 0;
        } else {
            isVideo = 1;
        }
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        // Keeps only the text before the first hyphen, so "Ward-3" becomes "Ward" and the title
        // becomes "Ward群".
        if (groupName != null && groupName.contains("-")) {
            groupName = groupName.substring(0, groupName.indexOf("-"));
        }
        String title = groupName != null ? groupName + "群" : "群";
        actionBar.setTitle(title);
        getGroupMember(groupId);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    // 获取群成员列表
    public void getGroupMember(String groupId) {
        // Takes the host part of GlobalVar.IP (everything before the first colon) and pairs it
        // with the plugin port rather than any port stored in IP.
        String url = GlobalVar.HTTP + GlobalVar.IP.split(":")[0] + ":" + GlobalVar.plguinPort
                + "/plugins/sendmessage/mucchatservlet";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestparams = new RequestParams();
        requestparams.add("params", "GetMucChatMember");
        requestparams.add("groupId", groupId);
        // Handled asynchronously; the grid stays empty until onSuccess installs the adapter.
        client.post(url, requestparams, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                BaseNoActionbarActivity.showMessage("网络异常");

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Reassigned before parsing, so after a failed or unparsable response userList is
                // empty while any adapter already set keeps its own reference to the older list.
                userList = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(s);
                    String isSucc = obj.getString("IsSucc");
                    meesage = obj.getString("Message");
                    String result = obj.getString("Result");
                    if ("1".equals(isSucc)) {
                        // Result is parsed by hand, not as JSON: it is split on commas after a "}" and each
                        // piece is expected to look like {"jid":"name"}, the first with one extra
                        // leading character; e.g. [{"a@h":"Li"},{"b@h":"Wang"}] gives
                        // [{"a@h":"Li"} and {"b@h":"Wang"}.
                        String spStr[] = result.trim().split("(?<=\\}),");
                        for (int j = 0; j < spStr.length; j++) {
                            String curstr = spStr[j].toString();
                            User user = new User();
                            // The first piece skips three characters and the others two, and the
                            // end stops one before the colon to drop the closing quote;
                            // {"b@h":"Wang"} yields b@h.
                            String jid = curstr.substring((j == 0) ? 3 : 2, curstr.indexOf(":") - 1);
                            // Everything between the colon and the closing brace, quotes included,
                            // e.g. "Wang" with its quotes.
                            String name = curstr.substring(curstr.indexOf(":") + 1, curstr.indexOf("}"));

                            Pattern pattern = Pattern.compile("[0-9]*");
                            Matcher isNum = pattern.matcher(name);
                            // Purely numeric values arrive unquoted, so only non-numeric values
                            // lose their first and last characters; an unquoted null becomes "ul"
                            // here.
                            if (!isNum.matches()) {
                                name = name.substring(1, name.length() - 1);
                            }
                            String usercode = "";
                            // Covers a null value (reduced to "ul" above) and an empty quoted
                            // name; both fall back to the jid's part before "@".
                            if ("ul".equals(name) || "".equals(name)) {// 用户名为ul与空的情况
                                usercode = jid.split("@")[0];
                                name = jid.split("@")[0];
                                // 当用户名为0且为【线上服务】时，用户名取群名
                                if ("0".equals(name) && groupName.contains("线上服务")) {
                                    // Builds the label from the group name, from index 6 up to but
                                    // not including its last character.
                                    name = "患者:" + groupName.substring(6, groupName.length() - 1);
                                }
                            }
                            user.setFrom("");
                            user.setGroupName("");
                            user.setJID(jid);
                            user.setName(name);
                            // The part of the jid before "@", or the whole jid when it has none;
                            // both the lookup and the fallback result code use this value.
                            user.setUsercode(jid.contains("@") ? jid.split("@")[0] : jid.toString());
                            userList.add(user);
                        }
                        QueryGroupMemberActivity.GroupAdapter adapter =
                                new QueryGroupMemberActivity.GroupAdapter(userList);
                        groupListView.setAdapter(adapter);
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }

                } catch (JSONException e) {
                    // A parse failure shows no message and leaves any previously set adapter in
                    // place.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("GET CONFERENCE CONNECTION ERROR");
                }

            }
        });
    }

    /**
     * Grid adapter over the member list; each row keeps its child views in a ChoildHolder stored
     * in the row's tag so recycled rows skip findViewById.
     */
    public class GroupAdapter extends BaseAdapter {
        private List<User> userList;

        private GroupAdapter(List<User> userList) {
            super();
            this.userList = userList;
        }

        @Override
        public int getCount() {
            return userList.size();
        }

        @Override
        public Object getItem(int i) {
            return userList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are plain positions, so they do not stay stable across a reload.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final User user = userList.get(position);
            ChoildHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(QueryGroupMemberActivity.this).inflate(R.layout.quanchat_item, null);

                holder = new ChoildHolder();
                holder.username = (TextView) convertView.findViewById(R.id.username1);
                holder.doctorinfo = (TextView) convertView.findViewById(R.id.doctorinfo);
                holder.image = (ImageView) convertView.findViewById(R.id.child_item_head);
                holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
                holder.relativeLayout = (LinearLayout) convertView.findViewById(R.id.relativeLayout);
                convertView.setTag(holder);
            } else {
                holder = (ChoildHolder) convertView.getTag();
            }
            // Tags are reset on every bind because a recycled row would otherwise still carry a
            // previous member's user and position.
            holder.username.setTag(user);
            holder.image.setTag(position);
            holder.username.setText(user.getName());
            holder.doctorinfo.setText(user.getFrom());
            // Available and unavailable members differ only in text color; the avatar lookup is
            // identical in both branches.
            if (user.isAvailable()) {
                holder.username.setTextColor(android.graphics.Color.BLACK);
                holder.doctorinfo.setTextColor(android.graphics.Color.BLACK);
                String uri_ins =
                        "file://" + Environment.getExternalStorageDirectory().getPath() + GlobalVar.ImageCache + "/_"
                                + EimApplication.getCurrentUser().getUserCode() + "/" + user.getJID().split("@")[0] +
                                ".png";
                if (new File(Environment.getExternalStorageDirectory().getPath() + GlobalVar.ImageCache + "/_" +
                        EimApplication.getCurrentUser().getUserCode() + "/" + user.getJID().split("@")[0] +
                        ".png").exists()) {
                    Uri insri = Uri.parse(uri_ins);
                    holder.image.setImageURI(insri);
                } else {
                    // Without a cached file the default avatar is used.
                    holder.image.setImageResource(R.drawable.im_boy_on);
                }
            } else {
                holder.username.setTextColor(android.graphics.Color.GRAY);
                holder.doctorinfo.setTextColor(android.graphics.Color.GRAY);
                String uri_ins =
                        "file://" + Environment.getExternalStorageDirectory().getPath() + GlobalVar.ImageCache + "/_"
                                + EimApplication.getCurrentUser().getUserCode() + "/" + user.getJID().split("@")[0] +
                                ".png";
                if (new File(Environment.getExternalStorageDirectory().getPath() + GlobalVar.ImageCache + "/_" +
                        EimApplication.getCurrentUser().getUserCode() + "/" + user.getJID().split("@")[0] +
                        ".png").exists()) {
                    Uri insri = Uri.parse(uri_ins);
                    holder.image.setImageURI(insri);
                } else {
                    holder.image.setImageResource(R.drawable.im_boy_on);
                }
            }
            // 为视频时 增加checkBox显示
            if (isVideo == 1) {
                holder.checkbox.setVisibility(View.VISIBLE);
                String query_usercode =
                        (user.getJID().contains("@") ? user.getJID().split("@")[0] : user.getJID());
                if (query_usercode.equals(EimApplication.getCurrentUser().getUserCode())) {
                    holder.checkbox.setImageResource(R.drawable.check_true);
                    holder.relativeLayout.setOnClickListener(null);
                } else {
                    holder.checkbox.setImageResource(user.getCheckbox() == 2 ? R.drawable.check_true : R.drawable.check_false);
                    holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // State 1 means unchosen and 2 chosen; onOptionsItemSelected collects
                            // exactly the users in state 2, and any state other than 1 toggles
                            // back to 1.
                            if (user.getCheckbox() == 1) {
                                user.setCheckbox(2);
                                // Starts the async lookup for this member's bound code; its
                                // callback writes into the User at this same position.
                                queryDoctorByJobNumberAndHosCode(userList.get(position).getUsercode(), position);
                                selCount = selCount + 1;
                                // With selCount starting at 1, eight picks reach 9; a ninth pick
                                // makes 10, which is pulled back to 9, the user is reverted to
                                // state 1 and the limit message is shown.
                                if (selCount > 9) {
                                    selCount = 9;
                                    user.setCheckbox(1);
                                    BaseNoActionbarActivity.showMessage("视频通话最大人数为 9 人");
                                } else {
                                    holder.checkbox.setImageResource(R.drawable.check_true);
                                }
                            } else {
                                user.setCheckbox(1);
                                selCount = selCount - 1;
                                holder.checkbox.setImageResource(R.drawable.check_false);
                            }
                        }
                    });
                }
            } else {
                holder.checkbox.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ChoildHolder {
            TextView username;
            TextView doctorinfo;
            TextView state;
            ImageView image;
            ImageView checkbox;
            LinearLayout relativeLayout;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm item is only inflated in video mode.
        if (isVideo == 1) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.groupaddmenu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_group) {
            // Fewer than 2 means only the current user is counted, so nothing is returned and the
            // screen stays open.
            if (selCount < 2) {
                showMessage("必须选择一个成员");
                return super.onOptionsItemSelected(item);
            } else {
                String userCodes = "";
                // Joins state-2 users with commas, preferring the bound code from the lookup and
                // otherwise using usercode + "_" + current hospital code; e.g. bound code "D7"
                // plus unbound usercode "1001" at hospital "H1" gives "D7,1001_H1". Users with
                // neither code are skipped.
                for (int i = 0; i < userList.size(); i++) {
                    if (userList.get(i).getCheckbox() == 2) {
                        if (!TextUtils.isEmpty(userList.get(i).getBailingcoed())) {
                            userCodes =
                                    userCodes + ("".equals(userCodes) ? "" : ",") + userList.get(i).getBailingcoed();
                        } else if (!TextUtils.isEmpty(userList.get(i).getUsercode())) {
                            String querycode = userList.get(i).getUsercode()
                                    + "_" + EimApplication.getCurrentUser().getHospitalCode(); // 工号校验的时候,code需要拼接一下hosCode
                            userCodes =
                                    userCodes + ("".equals(userCodes) ? "" : ",") + querycode;// 如果白令一直没取到还是用老方法
                        }
                    }
                }
                Intent intent = new Intent();
                // The caller reads the joined string under "userCode" in its onActivityResult.
                intent.putExtra("userCode", userCodes);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void doChange(int l, int t) {
    }


    /**
     * Asks the server for the member's records by job number within the current user's hospital
     * and stores the doctor id of any record whose isBind is "1" on the user at position, the last
     * such record winning. If the confirm item is used before this returns, that user falls back
     * to usercode plus hospital code.
     */
    public void queryDoctorByJobNumberAndHosCode(String userCode, final int position) {

        String url = GlobalVar.OnLineDoctor + "personCenter/queryDoctorByJobNumberAndHosCode.html";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("hospitalCode", EimApplication.getCurrentUser().getHospitalCode());
        params.add("jobNumber", userCode);
        client.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    boolean success = object.getBoolean("success");
                    String msg = object.getString("msg");
                    String result = object.getString("result");
                    if (success) {
                        // result is itself a JSON array string, decoded by Gson into the model
                        // list.
                        List<YXBaiLingModel> baiLingModels = new Gson().fromJson(result, new TypeToken<List<YXBaiLingModel>>() {
                        }.getType());
                        String[] userCodes = new String[baiLingModels.size()];
                        Integer[] isBinds = new Integer[baiLingModels.size()];
                        for (int j = 0; j < baiLingModels.size(); j++) {
                            if (!TextUtils.isEmpty(baiLingModels.get(j).getIsBind())
                                    && baiLingModels.get(j).getIsBind().equals("1")) {
                                userList.get(position).setBailingcoed(baiLingModels.get(j).getDoctorId());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    protected void createChat(User user, Map<String, DoctorInfoMini> doctorInfos) {
    }
}
