/*
 * Lets the user tick friends and name a new group chat, then registers the group on the server. On
 * start it fetches the friend list over HTTP and builds one checkbox per friend into multiLayout;
 * each tick appends that friend's USERNAME to friendNames. The create button checks the name,
 * drops the trailing comma and posts the names. When the server reports success, the activity
 * returns result code 2001 with the name and members and closes. Both requests run asynchronously
 * and report problems with toasts.
 */
package com.dratemex.im.activity.im;

import android.app.Activity;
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

/**
 * 创建群聊~
 */
public class AddFriendsActivity extends Activity {
    private Button createButton;
    private EditText groupNameEdt;
    private String zuName;//群聊的名字
    private LinearLayout multiLayout;//多选处
    /**
     * Filled only by a successful friend fetch; checkbox row i and states[i] both refer to entry i
     * of this list.
     */
    private List<NewFriend> allFriendList;
    private int times = 0;
    /**
     * Built as "u1,u2," with a comma after each ticked USERNAME; the create handler strips the
     * last comma before sending.
     */
    private String friendNames = "";//此处放被@成员的name值
    /**
     * One flag per friend row: 1 after the box is ticked, 0 after it is cleared. It is allocated
     * only once the friend list has arrived.
     */
    private int[] states;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_create_chatzu);
        // Any exception while wiring the views or starting the fetch is shown as a toast instead
        // of ending the screen.
        try {
            groupNameEdt = (EditText) findViewById(R.id.groupnameEdt);
            createButton = (Button) findViewById(R.id.createButton);
            multiLayout = (LinearLayout) findViewById(R.id.multichoice_Layout);
            createButton.setOnClickListener(onclick);
            // Only starts the asynchronous fetch; the checkboxes appear later, when its onSuccess
            // builds them.
            getAllFriends();//多选框
        } catch (Exception e) {
            Toast.makeText(AddFriendsActivity.this, "网络异常，请重新的登入。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化加载多选框
     */
    public View getView() {
        // 初始化线性布局，该线性布局是动态的
        LinearLayout mainLl = new LinearLayout(getApplicationContext());
        mainLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainLl.setOrientation(LinearLayout.VERTICAL);
        // Rows are added in list order, so the loop index also indexes allFriendList and states.
        for (int i = 0; i < allFriendList.size(); i++) {
            final CheckBox checkBox = new CheckBox(getApplicationContext());
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            checkBox.setText(allFriendList.get(i).getNAME());
            checkBox.setTextColor(getResources().getColor(R.color.blacktext));
            // Copied to a final local so each click listener captures its own row index.
            final int position = i;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the state after the click has toggled it. The list is rebuilt from the
                    // ticked rows, each USERNAME followed by a comma, e.g. "alice,bob,".
                    if (checkBox.isChecked()) {
                        states[position] = 1;
                    } else {
                        states[position] = 0;
                    }
                    friendNames = "";
                    for (int j = 0; j < states.length; j++) {
                        if (states[j] == 1) {
                            friendNames = friendNames+allFriendList.get(j).getUSERNAME()+",";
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
            // At least one member must have been ticked; otherwise only the choose-members toast
            // appears.
            if (friendNames != null && !"".equals(friendNames)) {
                zuName = groupNameEdt.getText().toString().trim();
                if (zuName == null || "".equals(zuName)) {
                    Toast.makeText(AddFriendsActivity.this,"群名不能为空，请输入有效的字符。",Toast.LENGTH_SHORT).show();
                    return;
                }
                zuName = zuName.trim();
                // One character class of ASCII and full-width punctuation. find() rejects the name
                // if any single character matches, so "Team A" passes while "Team.A" or "Team（A）"
                // is refused.
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&;*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(zuName);
                boolean hasSpecialChar = m.find();
                if (hasSpecialChar) {
                    Toast.makeText(AddFriendsActivity.this, "名称包含特殊字符，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Turns "alice,bob," into "alice,bob". Because of the endsWith check, a second
                    // tap does not cut a real character.
                    if(friendNames.endsWith(",")){
                        friendNames = friendNames.substring(0,friendNames.length()-1);
                    }
                    // The group's name and members go out here; the result is handled later in the
                    // POST callback inside addFriends.
                    addFriends("",friendNames, zuName);

                } catch (Exception e) {
                    Toast.makeText(AddFriendsActivity.this,"网络异常，请重新登入。",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AddFriendsActivity.this,"请选择群成员",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 获取所有好友
     */
    public void getAllFriends() {
        // Plain HTTP GET to the host held in GlobalVar.IP, with no added parameters.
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
                Toast.makeText(AddFriendsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    // getString throws JSONException if IsSucc, Message or Result is missing. That
                    // lands in the catch below, which only prints the trace, so the user sees
                    // nothing.
                    String issucc = responseObject.getString("IsSucc");
                    meesage = responseObject.getString("Message");
                    String result = responseObject.getString("Result");
                    // Only the string "1" counts as success; any other value shows the server's
                    // Message.
                    if ("1".equals(issucc)) {
                        allFriendList = new ArrayList<NewFriend>();
                        Gson gson = new Gson();
                        // Result is a JSON array string that Gson maps to NewFriend objects. These
                        // are copied in order into a fresh allFriendList.
                        List<NewFriend> listNewFriend = gson.fromJson(result, new TypeToken<ArrayList<NewFriend>>() {
                        }.getType());
                        for (int m = 0; m < listNewFriend.size(); m++) {
                            allFriendList.add(m, listNewFriend.get(m));
                        }
                        LinearLayout mainLayout = (LinearLayout) getView();//显示多选界面
                        // Adds the generated checkbox column under the layout's multi-choice
                        // container.
                        multiLayout.addView(mainLayout);
                        // Sized to match the list after the rows exist. This order is fine because
                        // listeners only touch states on later clicks.
                        states = new int[allFriendList.size()];
                    } else {
                        Toast.makeText(AddFriendsActivity.this, meesage, Toast.LENGTH_SHORT).show();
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
            // Sends only the part of groupId before the first '@'; for example, "g1@host" gives
            // "g1".
            requestObject.put("from", groupId.split("@")[0]);
            requestObject.put("to", Friendname);
            requestObject.put("groupname",zuName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server reads form fields: RequestType set to 1, plus the JSON object as text in
        // RequestParam.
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
                Toast.makeText(AddFriendsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    String issucc = responseObject.getString("IsSucc");
                    meesage = responseObject.getString("Message");
                    String result = responseObject.getString("Result");
                    // On success, the name and comma-joined members go back under result code 2001
                    // and the screen closes. Any other IsSucc keeps the screen open for another
                    // try.
                    if ("1".equals(issucc)) {
                        Toast.makeText(AddFriendsActivity.this, "添加好用成功，等待好友确认。", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // zuName here is the method parameter, the trimmed name the click handler
                        // passed in.
                        bundle.putString("zuName", zuName);
                        bundle.putString("friendNames", Friendname);
                        intent.putExtras(bundle);
                        setResult(2001, intent);
                        AddFriendsActivity.this.finish();
                    } else {
                        Toast.makeText(AddFriendsActivity.this,  meesage, Toast.LENGTH_SHORT).show();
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
