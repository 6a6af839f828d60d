/*
 * Screen on BaseActivity for choosing friends and a name to start a group chat, then asking the
 * server to create it. onCreate wires the views and starts a GET for the friend list; its success
 * handler renders a checkbox per friend. Ticking boxes accumulates usernames in friendNames. The
 * create button validates the name and calls addFriends, whose POST callback hands the name and
 * members back with result code 2001 and finishes the activity.
 */
package com.dratemex.im.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.NewFriend;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendsActivity1 extends BaseActivity {
    private Button createButton;
    private EditText groupNameEdt;
    private String zuName;
    private LinearLayout multiLayout;
    /**
     * Set only when the friend fetch succeeds; its indices line up with the checkbox rows and with
     * states.
     */
    private List<NewFriend> allFriendList;
    private int times = 0;
    /**
     * Comma-terminated list of ticked usernames, such as "alice,bob,"; the trailing comma is
     * removed just before posting.
     */
    private String friendNames = "";
    /**
     * Per-row flag, 1 for ticked and 0 for cleared, created after the friend list loads.
     */
    private int[] states;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_create_chatzu);
        // A failure during view lookup or when starting the request is caught and shown as a
        // toast.
        try {
            groupNameEdt = (EditText) findViewById(R.id.groupnameEdt);
            createButton = (Button) findViewById(R.id.createButton);
            multiLayout = (LinearLayout) findViewById(R.id.multichoice_Layout);
            createButton.setOnClickListener(onclick);
            // The request is asynchronous, so no checkboxes exist until its success callback runs.
            getAllFriends();//多选框
        } catch (Exception e) {
            Toast.makeText(AddFriendsActivity1.this, "网络异常，请重新的登入。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化加载多选框
     */
    public View getView() {
        // 初始化线性布局，该线性布局是动态的
        LinearLayout mainLl = new LinearLayout(getApplicationContext());
        mainLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainLl.setOrientation(LinearLayout.VERTICAL);
        // Rows are built in list order, so i addresses the same friend in allFriendList and in
        // states.
        for (int i = 0; i < allFriendList.size(); i++) {
            final CheckBox checkBox = new CheckBox(getApplicationContext());
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            checkBox.setText(allFriendList.get(i).getNAME());
            checkBox.setTextColor(getResources().getColor(R.color.blacktext));
            // A final copy lets each anonymous listener keep the row index it was built for.
            final int position = i;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the box has already toggled. The list is rebuilt
                    // from the ticked rows, each USERNAME plus a comma, for example "alice,bob,".
                    if (checkBox.isChecked()) {
                        states[position] = 1;
                    } else {
                        states[position] = 0;
                    }
                    friendNames = "";
                    for (int j = 0; j < states.length; j++) {
                        if (states[j] == 1) {
                            friendNames = friendNames + allFriendList.get(j).getUSERNAME() + ",";
                        }
                    }
                }
            });
            mainLl.addView(checkBox);
        }
        return mainLl;//返回改组建
    }

    /**
     * 创建群聊
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without any ticked member the handler just asks the user to choose members.
            if (friendNames != null && !"".equals(friendNames)) {
                zuName = groupNameEdt.getText().toString().trim();
                if (zuName == null || "".equals(zuName)) {
                    Toast.makeText(AddFriendsActivity1.this,"群名不能为空，请输入有效的字符。",Toast.LENGTH_SHORT).show();
                    return;
                }
                zuName = zuName.trim();
                // Any single ASCII or full-width punctuation mark from this class makes find()
                // succeed and blocks the name; "Ward 3" is accepted, "Ward#3" is not.
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&;*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(zuName);
                boolean hasSpecialChar = m.find();
                if (hasSpecialChar) {
                    Toast.makeText(AddFriendsActivity1.this, "名称包含特殊字符，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Removes only one final comma, so "alice,bob," becomes "alice,bob". The check
                    // keeps repeated taps from eating a name's last letter.
                    if(friendNames.endsWith(",")){
                        friendNames = friendNames.substring(0,friendNames.length()-1);
                    }
                    // The outcome is handled asynchronously in the POST callback inside
                    // addFriends.
                    addFriends("",friendNames, zuName);

                } catch (Exception e) {
                    Toast.makeText(AddFriendsActivity1.this,"网络异常，请重新登入。",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AddFriendsActivity1.this,"请选择群成员",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 获取所有好友
     */
    public void getAllFriends() {
        // GET against the server in GlobalVar.IP; the request carries no parameters.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/ZIMServer/User.json?RequestType=1";
        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        JSONObject requestObject = new JSONObject();
        client.get(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(AddFriendsActivity1.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    // A missing IsSucc, Message or Result key raises JSONException, which is only
                    // printed, so no toast appears.
                    String issucc = responseObject.getString("IsSucc");
                    meesage = responseObject.getString("Message");
                    String result = responseObject.getString("Result");
                    // "1" is the only success marker; otherwise the server's Message is toasted.
                    if ("1".equals(issucc)) {
                        allFriendList = new ArrayList<NewFriend>();
                        Gson gson = new Gson();
                        // Result holds a JSON array in string form that Gson turns into NewFriend
                        // objects, copied one by one into a new list.
                        List<NewFriend> listNewFriend = gson.fromJson(result, new TypeToken<ArrayList<NewFriend>>() {
                        }.getType());
                        for (int m = 0; m < listNewFriend.size(); m++) {
                            allFriendList.add(m, listNewFriend.get(m));
                        }
                        LinearLayout mainLayout = (LinearLayout) getView();//显示多选界面
                        // Places the generated checkbox column inside the multi-choice container
                        // from the layout.
                        multiLayout.addView(mainLayout);
                        // Allocated after the rows are built, which works because states is read
                        // and written only on later clicks.
                        states = new int[allFriendList.size()];
                    } else {
                        Toast.makeText(AddFriendsActivity1.this, meesage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("GET CONFERENCE CONNECTION ERROR");
                }
            }
        });
    }

    /**
     * 添加群
     */
    public void addFriends(String groupId, String Friendname, String zuName) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/ZIMServer/Roster.json";
        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        JSONObject requestObject = new JSONObject();
        try {
            // Only the text before the first '@' is sent as from; "g7@srv" would give "g7".
            requestObject.put("from", groupId.split("@")[0]);
            requestObject.put("to", Friendname);
            requestObject.put("groupname",zuName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted as form fields: RequestType is 1 and RequestParam carries the JSON object as a
        // string.
        params.add("RequestType", "1");
        params.add("RequestParam", requestObject.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(AddFriendsActivity1.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    String issucc = responseObject.getString("IsSucc");
                    meesage = responseObject.getString("Message");
                    String result = responseObject.getString("Result");
                    // Success returns the name and member list to the caller with result code 2001
                    // and closes the screen. A non-"1" answer leaves it open.
                    if ("1".equals(issucc)) {
                        Toast.makeText(AddFriendsActivity1.this, "添加好用成功，等待好友确认。", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Refers to the method parameter, the already trimmed name, not the field.
                        bundle.putString("zuName", zuName);
                        bundle.putString("friendNames", Friendname);
                        intent.putExtras(bundle);
                        setResult(2001, intent);
                        AddFriendsActivity1.this.finish();
                    } else {
                        Toast.makeText(AddFriendsActivity1.this,  meesage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("GET CONFERENCE CONNECTION ERROR");
                }
            }
        });
    }
}
