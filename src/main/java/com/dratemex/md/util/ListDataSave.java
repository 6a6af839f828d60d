/*
 * Saves a list of TopMenuModel as one JSON string in a private SharedPreferences file and reads it
 * back with Gson.
 */
package com.dratemex.md.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratemex.model.TopMenuModel;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave {  
    private SharedPreferences preferences;  
    private SharedPreferences.Editor editor;  
  
    public ListDataSave(Context mContext, String preferenceName) {  
        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);  
        editor = preferences.edit();  
    }  
  
    public void setDataList(String tag, List<TopMenuModel> datalist) {  
        // A null list is ignored; an empty list is still saved as "[]".
        if (null == datalist || datalist.size() < 0)  
        {
            return;
        }
  
        Gson gson = new Gson();  
        //转换成json数据，再保存  
        String strJson = gson.toJson(datalist);  
        // Clears every key in this preferences file first, so only the latest tag is kept.
        editor.clear();  
        editor.putString(tag, strJson);  
        // commit writes synchronously on the calling thread.
        editor.commit();  
  
    }  
  
    public List<TopMenuModel> getDataList(String tag) {  
        // Returns null when the tag was never saved. If the stored JSON cannot be parsed, the
        // empty list created here is returned.
        List<TopMenuModel> datalist=new ArrayList<TopMenuModel>();  
        String strJson ="";
        if(preferences.getString(tag, null) != null)
        {
        	strJson = preferences.getString(tag, null);
        }
        else
        	return null;
        Gson gson = new Gson();  
        try {
			datalist = gson.fromJson(strJson, new TypeToken<ArrayList<TopMenuModel>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
        return datalist;  
  
    }
  
}
