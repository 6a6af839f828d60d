/*
 * Builds a friend picker that fills one ContactAdapter list from two servers and lets the user
 * tick entries before confirming. Both requests start from initViewAndData and finish
 * asynchronously in either order. reloadData puts its converted entries in front of whatever the
 * adapter already holds, and setBaiLingFriend appends its entries, so the list keeps both sets
 * whichever finishes last. Tapping a row flips that entry's check flag. Confirming writes the
 * whole adapter list to Hawk under "selectContact" and returns the launching intent's extras with
 * RESULT_OK.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.YXBaiLingFriendModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.ContactAdapter;
import com.dratemex.md.http.AsyncUtils;
import com.dratemex.md.util.CharacterParser;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.model.FriendModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class IShowContactAndGroupActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener {

    ContactAdapter adapter;
    CharacterParser characterParser;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("选择好友");
        RecyclerView rvContact = (RecyclerView) findViewById(R.id.rv_contact);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContact.setLayoutManager(manager);
        // The adapter starts with an empty mutable list so both responses can add to it, whichever
        // arrives first.
        adapter = new ContactAdapter(this,new ArrayList<YXBaiLingFriendModel>());
        rvContact.setAdapter(adapter);
        characterParser = CharacterParser.getInstance();
        // Both calls only queue network requests, so neither blocks the other and the list is
        // filled when the responses come back.
        reloadData();
        setBaiLingFriend();
        // Clears any list stored by an earlier pick, so a caller reading "selectContact" gets
        // nothing until this screen confirms.
        Hawk.put("selectContact", null);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_showcontact;
    }

    @Override
    public void onFailure(String code, String message) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Acts the same as the R.id.sure branch of onOptionsItemSelected but checks no item id, so
        // any item routed here confirms the selection.
        Intent intent = new Intent();
        intent.putExtra("Rong_title",getIntent().getStringExtra("Rong_title"));
        intent.putExtra("Rong_content",getIntent().getStringExtra("Rong_content"));
        intent.putExtra("Rong_url",getIntent().getStringExtra("Rong_url"));
        intent.putExtra("select_type",getIntent().getStringExtra("select_type"));
        intent.putExtra("hospital_type",getIntent().getStringExtra("hospital_type"));
        intent.putExtra("select_mode",getIntent().getStringExtra("select_mode"));
        intent.putExtra("patInHosId",getIntent().getStringExtra("patInHosId"));
        intent.putExtra("patName",getIntent().getStringExtra("patName"));
        intent.putExtra("outTradeNo",getIntent().getStringExtra("outTradeNo"));
        // The full list is stored, unchecked entries included, each carrying its check flag (1 or
        // 2 once toggled).
        Hawk.put("selectContact",adapter.getData());
        setResult(RESULT_OK,intent);
        finish();
        return super.onMenuItemClick(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sure){
            // Passes the launching intent's extras back unchanged; an extra that was absent comes
            // back as a null string.
            Intent intent = new Intent();
            intent.putExtra("Rong_title",getIntent().getStringExtra("Rong_title"));
            intent.putExtra("Rong_content",getIntent().getStringExtra("Rong_content"));
            intent.putExtra("Rong_url",getIntent().getStringExtra("Rong_url"));
            intent.putExtra("select_type",getIntent().getStringExtra("select_type"));
            intent.putExtra("hospital_type",getIntent().getStringExtra("hospital_type"));
            intent.putExtra("select_mode",getIntent().getStringExtra("select_mode"));
            intent.putExtra("patInHosId",getIntent().getStringExtra("patInHosId"));
            intent.putExtra("patName",getIntent().getStringExtra("patName"));
            intent.putExtra("outTradeNo",getIntent().getStringExtra("outTradeNo"));
            Hawk.put("selectContact",adapter.getData());
            setResult(RESULT_OK,intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setBaiLingFriend(){
        // The doctor id of the logged-in user is appended unencoded as the docId query parameter.
        String url = GlobalVar.WXShareConfig.getYXMiniServerIP()+"getFriendsByDocId?docId="+ EimApplication.getCurrentUser().getDoctorId();

        AsyncHttpClient clientHttp = HttpsUtil.getHttpsClient();
        // addHeader is called on the client from HttpsUtil each time this method runs, before the
        // GET is sent.
        clientHttp.addHeader("Content-Type", "application/json");
        clientHttp.get(url,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // Only a "success" value of exactly "1" is accepted. A response with no
                    // "success" key throws JSONException, which is caught below, and the list
                    // stays unchanged.
                    if (object.getString("success").equals("1")){
                        String list = object.getString("data");
                        List<YXBaiLingFriendModel> yxBaiLingFriendModels = new Gson().fromJson(list,new TypeToken<List<YXBaiLingFriendModel>>(){}.getType());
                        List<YXBaiLingFriendModel> friendModelsFilters = new ArrayList<>();
                        for (YXBaiLingFriendModel yxBaiLingFriendModel:yxBaiLingFriendModels){
                            // Entries with a null or empty nickname are dropped. For example, 3
                            // returned friends with one blank nickname add 2 rows.
                            if (!TextUtils.isEmpty(yxBaiLingFriendModel.getFriendWxNickname())){
                                friendModelsFilters.add(yxBaiLingFriendModel);
                            }
                        }
                        // addData appends after any rows reloadData has already placed, so these
                        // friends always follow the converted ones.
                        adapter.addData(friendModelsFilters);
                        adapter.notifyDataSetChanged();
                        // The click listener is attached only after a successful load, so rows
                        // cannot be toggled before either request succeeds.
                        adapter.setOnItemClickListener(IShowContactAndGroupActivity.this);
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
    private void reloadData() {
        String url = GlobalVar.SpecialistPlatformServer + "DoctorRoster/getFriendsList.do";
        Map<String, String> params = new HashMap<>();
        // Sent as the doctorId field of the POST body built by AsyncUtils.postBody.
        params.put("doctorId", EimApplication.getCurrentUser().getDoctorId());
        AsyncUtils.postBody(this,url,params,new TextHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (!TextUtils.isEmpty(responseString)) {
                        BaseModel<List<FriendModel>> baseModel = new Gson().fromJson(responseString, new TypeToken<BaseModel<List<FriendModel>>>() {
                        }.getType());
                        // A code of "0" marks success; any other code, or a body Gson parses to
                        // null, leaves the list unchanged.
                        if (baseModel != null && TextUtils.equals(baseModel.getCode(), "0")) {
                            List<YXBaiLingFriendModel> yxBaiLingFriendModelList = new ArrayList<>();
                            for (int i = 0 ;i<baseModel.getData().size();i++){
                                FriendModel friendModel = baseModel.getData().get(i);
                                // Maps each FriendModel onto the same model the other request
                                // produces so both kinds share one adapter. The friend id becomes
                                // the ry id, the name becomes the nickname, and the avatar is the
                                // image URL prefix plus the head-image path.
                                YXBaiLingFriendModel yxBaiLingFriendModel = new YXBaiLingFriendModel();
                                yxBaiLingFriendModel.setFriendRyId(friendModel.getFriendId());
                                yxBaiLingFriendModel.setFriendWxNickname(friendModel.getFriendName());
                                yxBaiLingFriendModel.setFriendWxAvatar(GlobalVar.BaiLingWangYiImagUrl+friendModel.getFriendHeadImg());
                                // An empty open id is set on every entry converted here.
                                yxBaiLingFriendModel.setFriendWxOpenId("");
                                yxBaiLingFriendModelList.add(yxBaiLingFriendModel);
                            }
                            // Keeps rows already added by setBaiLingFriend, placed after the new
                            // ones. For example, 2 friends here and 3 existing rows give 5 rows
                            // with these 2 first.
                            if (adapter.getData() != null){
                                yxBaiLingFriendModelList.addAll(adapter.getData());
                            }
                            // setNewData swaps in the merged list as the adapter's data.
                            adapter.setNewData(yxBaiLingFriendModelList);
                            adapter.setOnItemClickListener(IShowContactAndGroupActivity.this);
                        }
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



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the entry from the adapter passed into the callback, which is the same
        // ContactAdapter this screen registered.
        YXBaiLingFriendModel friendModelsFilters = (YXBaiLingFriendModel) adapter.getData().get(position);
        // Any flag other than 1, including an entry's initial value, becomes 1, and 1 becomes 2.
        // Repeated taps therefore go 1, 2, 1, and so on.
        if (friendModelsFilters.getCheck() == 1){
            friendModelsFilters.setCheck(2);
        }else {
            friendModelsFilters.setCheck(1);
        }
        adapter.setData(position,friendModelsFilters);
        adapter.notifyItemChanged(position);
    }
}
