/*
 * Shows the release notes for the installed app version. onCreate reads versionName from the
 * PackageManager, puts it in the title and posts it to the server, then binds an empty Madapter to
 * the list. The asynchronous response replaces the adapter's list with parsed updateExplainModel
 * entries and refreshes the view. Madapter and updateExplainModel are inner classes, so the
 * adapter takes its LayoutInflater from the activity, and each row shows only versionContent.
 * Failures are handled by BaseTextHttpResponseHandler, and timeouts show a network error message.
 */
package com.dratemex.md.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateExplain extends BaseActivity{
	ListView listview;
	Madapter adapter;
	@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.simplelistview);
	// This generic title stays if the version lookup throws; in that case no request is sent and
	// the list stays empty.
	actionBar.setTitle("更新说明");
	try {
		String verName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		actionBar.setTitle("医信"+verName+"主要更新");
	// The request starts before listview and adapter are assigned below; the response handler is
	// only expected to run after onCreate has returned, when adapter is set.
	GetDocVersionByAppVersion(verName,1);
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	listview = (ListView) findViewById(R.id.listview);
	adapter=new Madapter(new ArrayList<updateExplainModel>());
	listview.setAdapter(adapter);
}
void  GetDocVersionByAppVersion(String appVersion,int type){
	 String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocVersion/GetDocVersionByAppVersion.json";
     AsyncHttpClient client = new AsyncHttpClient();
     RequestParams params = new RequestParams();
     params.add("UserID", EimApplication.getCurrentUser().getUserSysId());//谁请求更新,可以用医生id
     params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
     JSONObject object = new JSONObject();
     try {
		object.put("appVersion",appVersion );
		// flagSource is sent as the string "1" next to the version name; the type argument is
		// passed on to the base handler separately.
		object.put("flagSource","1");
	} catch (JSONException e) {
		e.printStackTrace();
	}
     params.add("RequestParam", object.toString());
     client.post(url, params,new BaseTextHttpResponseHandler(UpdateExplain.this,type) {
    	 private String meesage = "";
         @Override
         public void onStart() {
             super.onStart();
         }

         @Override
         public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
         
			// Failure handling is left entirely to BaseTextHttpResponseHandler.
			super.onFailure(arg0, arg1, arg2, arg3);
         }

         @Override
         public void onSuccess(int arg0, Header[] arg1, String arg2) {
             try {
                 JSONObject jsonObject = new JSONObject(arg2);
                 String IsSucc = jsonObject.getString("IsSucc");
                 meesage = jsonObject.getString("Message");
                 String Result = jsonObject.getString("Result");
                 if ("1".equals(IsSucc)) {
                	 // The parsed list replaces the adapter's list field and is followed by
                	 // notifyDataSetChanged; getCount reads list.size(), so the new rows appear
                	 // without a new adapter.
                	 List<updateExplainModel> list =UpdateExplain.this.gson.fromJson(Result, new TypeToken<List<updateExplainModel>>(){}.getType());
                	 UpdateExplain.this.adapter.list=list;
                	 UpdateExplain.this.adapter.notifyDataSetChanged();
                 } else {
                     BaseNoActionbarActivity.showMessage(meesage);
                 }
             } catch (JSONException e) {
                 e.printStackTrace();
             }
         }
	
         @Override
         public void outTime() {
        	 BaseNoActionbarActivity.showMessage("网络异常");
         }

         @Override
         public void overConnect() {
 		
         	
 		}

     });
} 
/**
 * Gson fills these fields by matching JSON keys to field names; only versionContent is read by the
 * adapter.
 */
class updateExplainModel{

    String updateTime;
    String versionContent;
    String verSub;
    String verFix;
    String verMain;
    String appVersion;
    String mdVersionId;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public String getVerSub() {
        return verSub;
    }

    public void setVerSub(String verSub) {
        this.verSub = verSub;
    }

    public String getVerFix() {
        return verFix;
    }

    public void setVerFix(String verFix) {
        this.verFix = verFix;
    }

    public String getVerMain() {
        return verMain;
    }

    public void setVerMain(String verMain) {
        this.verMain = verMain;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMdVersionId() {
        return mdVersionId;
    }

    public void setMdVersionId(String mdVersionId) {
        this.mdVersionId = mdVersionId;
    }
}
/**
 * List adapter whose list field the activity swaps directly when data arrives, so it must never be
 * left null while bound.
 */
class Madapter extends BaseAdapter{
	List<updateExplainModel> list;
	LayoutInflater inflater;
	public Madapter(List<updateExplainModel> list) {
		super();
		this.list = list;
		// Uses the enclosing activity as the context, which is why this adapter is declared inside
		// UpdateExplain.
		inflater=LayoutInflater.from(UpdateExplain.this);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row inflates the layout and stores its TextView in a tag; a recycled row reuses
		// the holder and skips findViewById.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.updateexplainlistitem,null);
			holder.textview=(TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.textview.setText(list.get(position).getVersionContent());
		return convertView;
	}

	class ViewHolder{
		TextView textview;
	}
}
}
