/*
 * Lets the user pick several doctors from a contact list and returns them to the calling screen. A
 * roster fetched over HTTP by getDocInfo is turned into ComminucateContact rows carrying a sort
 * letter and pinyin spellings. refreshData sorts those rows and hands them to the Madapter, which
 * draws letter headers and check marks; the SideBar jumps to a letter through the adapter's
 * section lookup. Row taps flip each contact's checkbox flag and keep a running count in the
 * title. The menu action turns every checked row into a MyDoctorModel and sends the list back as
 * the activity result.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.CharacterParser;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.PinyinComminucateparator;
import com.dratemex.md.view.SideBar;
import com.dratemex.model.ComminucateContact;
import com.dratemex.model.MyDoctorModel;
import com.dratemex.model.SortToken;
import com.dratemex.model.User;
import com.dratemex.model.UserQuanJson;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseDiscussDocSearchActivity_new extends BaseActivity {
	EditText et;

	Context myApp;
	ListView lv;
	
	TextView tv_sure;
	ImageView ivClearText;
	TextView dialog;
	SideBar sidrbar;
	
	/**
	 * Starts as the list passed in under "Showdoctorlist", is emptied in onCreate, and then
	 * collects the models built in onOptionsItemSelected, so the result holds only what was
	 * checked on this screen.
	 */
	List<MyDoctorModel> selectedlist = new ArrayList<MyDoctorModel>();
	/**
	 * Empty list the adapter starts with, so the screen shows no rows until refreshData swaps in
	 * the fetched roster.
	 */
	List<ComminucateContact> Comminucatelist = new ArrayList<ComminucateContact>();
	List<MyDoctorModel> selectedlist1 = new ArrayList<MyDoctorModel>();
	Madapter mAdapter;
	ExpandableListView elv_showlist;
	RelativeLayout ll_top;
	/**
	 * Sorted copy of the last fetched roster; search filters over it, and after refreshData it is
	 * the same list object the adapter shows.
	 */
	private List<ComminucateContact> mAllContactsList = new ArrayList<ComminucateContact>();
	
	
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	
	
	
	private PinyinComminucateparator pinyinComparator = new PinyinComminucateparator();
	/**
	 * Number of rows currently checked; the item click handler keeps it from dropping below zero.
	 */
	int count = 0;
	// 匹配汉字的正则表达式
	String chReg = "[\\u4E00-\\u9FA5]+";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkboxpopupwindow);
		actionBar.setTitle("请选择医生");
		myApp = this;
		characterParser = CharacterParser.getInstance();
		
		Intent getintent = getIntent();
		
		et = (EditText) findViewById(R.id.et_popwindow);
		// With InputType.TYPE_NULL the field gets no soft keyboard, so its text changes only
		// through code such as the clear button.
		et.setInputType(InputType.TYPE_NULL);

		tv_sure = (TextView) findViewById(R.id.tv_sure);
		ivClearText = (ImageView) findViewById(R.id.ivClearText);
		elv_showlist = (ExpandableListView) findViewById(R.id.elv_showlist);

		lv = (ListView) findViewById(R.id.lv_popwindow);		
		sidrbar = (SideBar) findViewById(R.id.sidrbar);
		// Shows the letter sidebar and plain list and hides the top bar and expandable list,
		// because this screen reuses a layout that holds both kinds of list.
		sidrbar.setVisibility(View.VISIBLE);
		ll_top = (RelativeLayout)findViewById(R.id.ll_top);
		ll_top.setVisibility(View.GONE);
		elv_showlist.setVisibility(View.GONE);
		lv.setVisibility(View.VISIBLE);

		ivClearText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et.setText("");
			}
		});

		et.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		selectedlist = (List<MyDoctorModel>) getintent
				.getSerializableExtra("Showdoctorlist");
		
		// The passed-in list is emptied before use, so doctors picked earlier are not returned
		// again unless they are checked here.
		selectedlist.clear();
     
		mAdapter = new Madapter(myApp,Comminucatelist);
		lv.setAdapter(mAdapter);
		getDocInfo(EimApplication.getCurrentUser().getUserCode()+"@"+GlobalVar.XMPP_SEIVICE_NAME,"","","");
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The checkbox value on the contact itself holds the selection (0 unchecked, 1
				// checked), so a check survives row recycling and list refreshes. For example,
				// with count at 1, unchecking gives count-1 = 0, so count is reset to 0 and the
				// title goes back to its prompt instead of showing "0".
				if(mAdapter.getmList().get(position).getCheckbox()==0){
					mAdapter.getmList().get(position).setCheckbox(1);
					count++;	
					actionBar.setTitle("当前选中了"+count+"个");
				} else{
					mAdapter.getmList().get(position).setCheckbox(0);					
					if(count-1 <=0){
						count=0;
						actionBar.setTitle("请选择医生");
					}else{
						count--;
						actionBar.setTitle("当前选中了"+count+"个");
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		});

		dialog = (TextView) findViewById(R.id.dialog);
		sidrbar.setTextView(dialog);

		// 设置右侧触摸监听
		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv.setSelection(position);
				}

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.groupaddmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.menu_group:
			
			// Scans every row and builds a result model only for rows whose checkbox flag is 1.
			for(int i = 0;i< mAdapter.mList.size();i++){
				if(mAdapter.mList.get(i).getCheckbox()==1){
					MyDoctorModel model = new MyDoctorModel();
					
					// An empty ISMYHOPITAL counts as the own hospital; otherwise only "1" does.
					if(TextUtils.isEmpty(mAdapter.mList.get(i).getISMYHOPITAL())){
						model.setMyHospital(true);
					}else{
						model.setMyHospital(mAdapter.mList.get(i).getISMYHOPITAL().equals("1")?true:false);
					}
					
					model.setDEPT_ID(mAdapter.mList.get(i).getDEPTID());
					model.setDEPT_NAME(mAdapter.mList.get(i).getDeptname());
					model.setSelected(true);
					// The user id is the JID part before the first '@', while USER_CODE keeps the
					// full JID. For example, "1001@host" gives USER_ID "1001".
					model.setUSER_ID(mAdapter.mList.get(i).getUser().getJID().split("@")[0]);
					model.setUESR_NAME(mAdapter.mList.get(i).getUser().getName());
					model.setUSER_CODE(mAdapter.mList.get(i).getUser().getJID());
					model.setUSER_SYS_ID(mAdapter.mList.get(i).getUser().getSysId());
					selectedlist.add(model);
				}
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			selectedlist1 = selectedlist;
            bundle.putSerializable("Selectedlist",(Serializable)selectedlist1);
            intent.putExtras(bundle);
			// The caller reads the list from the "Selectedlist" extra.
			this.setResult(RESULT_OK, intent);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Posts the four arguments as one JSON string in the "RequestParam" form field to the roster
	 * endpoint on GlobalVar.IP, then rebuilds the list from the reply.
	 */
	public void getDocInfo(String userJid,String presence,String userOut,String presenceOut){
        String url =GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/Chat/GetRosterByJid.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JSONObject json = new JSONObject();
        try {
            json.put("strUser", userJid);
            json.put("strPresence", presence);
            json.put("strUserOut", userOut);
            json.put("strPresenceOut", presenceOut);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", json.toString());
        client.post(url, params,new TextHttpResponseHandler() {
			
			private String meesage = "";
			@Override
			public void onStart() {
				super.onStart();
				
			};
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// On any transport failure only a message is shown; the list on screen stays as it
				// was.
				BaseNoActionbarActivity.showMessage("网络异常");
			}
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// This local list shadows the field of the same name; the field is replaced only
				// when refreshData runs.
				List<ComminucateContact> mAllContactsList = new ArrayList<ComminucateContact>();
				
				try {
					JSONObject object = new JSONObject(arg2);
					// getString throws JSONException when IsSucc, Message or Result is missing,
					// which skips the rebuild; any IsSucc other than "1" also leaves the list
					// unchanged.
					String issucc = object.getString("IsSucc");
					meesage = object.getString("Message");
					String result = object.getString("Result");
					if ("1".equals(issucc)) {  
						List<UserQuanJson> userlist = gson.fromJson(result,  
								new  TypeToken<ArrayList<UserQuanJson>>(){}.getType());
						for(int i = 0;i<userlist.size();i++){
							UserQuanJson data = userlist.get(i);
							String domain = "";
							if(TextUtils.isEmpty(data.getISMYHOPITAL())){
								domain = GlobalVar.XMPP_SEIVICE_NAME;
							}else if(data.getISMYHOPITAL().equals("1")){
								domain ="@"+GlobalVar.XMPP_SEIVICE_NAME;
							}
							
							User user = new User();
							if(TextUtils.isEmpty(data.getISMYHOPITAL())){
								// The XMPP service domain is appended to the JID when ISMYHOPITAL
								// is empty or "1"; for other hospitals the JID is kept as the
								// server sent it.
								user.setJID(data.getJID()+"@"+GlobalVar.XMPP_SEIVICE_NAME);
							}else{
								user.setJID(data.getJID()+(data.getISMYHOPITAL().equals("1")?"@"+GlobalVar.XMPP_SEIVICE_NAME:""));
							}
							user.setName(data.getUSERNAME());
							user.setFrom(data.getDETPNAME());
							user.setGroupName(data.getDUTYNAME());
							user.setAvailable(true);
							user.setStatus("在线");
							user.setSysId(data.getUSERSYSID());
							
						    ComminucateContact cc = new ComminucateContact(data.getUSERNAME(),data.getUSERNAME());
						    cc.setDeptname(data.getDETPNAME());
						    cc.setUser(user);
						    
						    // Sort letter and pinyin token are computed here once per contact,
						    // because the comparator, section headers and search all read them
						    // later.
						    cc.sortLetters=getSortLetter(data.getUSERNAME());
						    cc.sortToken = parseSortKey(data.getUSERNAME());
						    
						    cc.setISMYHOPITAL(data.getISMYHOPITAL());
							cc.setHOSPITALCODE(data.getHOSPITALCODE());
						    cc.setHOSPITALNAME(data.getHOSPITALNAME());
						    cc.setDEPTID(data.getDEPTID());
							mAllContactsList.add(cc);
						}
						
					
						refreshData(mAllContactsList);
						
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
					System.out.println("GET CONFERENCE CONNECTION ERROR");
				}
				
			}
		});
	}
	
	void refreshData(List<ComminucateContact> mAllContactsList1){
		// A new list object is made so the sorted roster replaces the old one instead of being
		// appended to it.
		mAllContactsList = new ArrayList<ComminucateContact>();

	    // Sorts the caller's list in place before copying, so the section lookups below see
	    // contacts grouped by sort letter.
	    Collections.sort(mAllContactsList1,pinyinComparator);
	     
		mAllContactsList.addAll(mAllContactsList1);
		
		mAdapter.updateListView(mAllContactsList);
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * List adapter that shows contacts and finds the first row for each letter, so the SideBar can
	 * jump to it.
	 */
	class Madapter extends BaseAdapter implements SectionIndexer{

		
		private Context mContext;//上下文
		
		public List<ComminucateContact> mList;//列表
		public Madapter(Context mContext,List<ComminucateContact> lst){
			this.mContext = mContext;
			
			if(lst == null){
				mList =new ArrayList<ComminucateContact>();
			}else{
				// A non-null list is used as given, not copied, so changes to checkbox flags on
				// these contacts are what onOptionsItemSelected later reads.
				mList = lst;
			}
		}
		public void updateListView(List<ComminucateContact> list){  
			if(list == null){
				mList =new ArrayList<ComminucateContact>();
			}else{
				mList = list;
			}
	        notifyDataSetChanged(); //重要  
	    }
	    
		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View v, ViewGroup parent) {
			final ComminucateContact b = mList.get(position);
			ViewHolder holder;
			// Inflates a row only when no recycled view is passed in; the holder keeps the child
			// lookups so scrolling does not repeat findViewById.
			if (v == null) {
				holder = new ViewHolder();
				v = LayoutInflater.from(CaseDiscussDocSearchActivity_new.this).inflate(R.layout.select_contact, null);
				holder.head = (TextView) v.findViewById(R.id.head);
				holder.imageview = (ImageView) v.findViewById(R.id.imageview);
				holder.textview = (TextView) v.findViewById(R.id.textview);
				holder.ll_head = (LinearLayout)v.findViewById(R.id.ll_head);
				holder.rl_main = (RelativeLayout) v.findViewById(R.id.rl_main);
				holder.bottomtextview = (TextView) v.findViewById(R.id.bottomtextview);
				holder.checkbox = (ImageView) v.findViewById(R.id.checkbox);
				holder.tv_state = (ImageView) v.findViewById(R.id.tv_state);
				v.setTag(holder);
			}else{
				holder = (ViewHolder) v.getTag();
			}
			int section = getSectionForPosition(position);
			// The letter header shows only on the first row of its section and never for a " "
			// sort letter. For example, in rows A, A, B, header B shows at position 2 because
			// getPositionForSection('B') returns 2.
			if (!b.sortLetters.equals(" ") && position == getPositionForSection(section)) {
				holder.ll_head.setVisibility(View.VISIBLE);
				holder.head.setText(b.sortLetters);
			}
			else
			{
				holder.ll_head.setVisibility(View.GONE);
			}
			//设置图片
			if(b.getDrawable()!=null){
				holder.imageview.setImageDrawable(b.getDrawable());
			}else{
				holder.imageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.im_boy_off));
			}
			
			// Contacts from the own hospital (empty or "1") show only the department and hide the
			// state icon; other contacts show hospital plus department and the state icon.
			if(TextUtils.isEmpty(b.getISMYHOPITAL())){
				holder.bottomtextview.setVisibility(View.VISIBLE);
				if(TextUtils.isEmpty(b.getDeptname())){
					holder.bottomtextview.setVisibility(View.INVISIBLE);
				}else{
					holder.bottomtextview.setText(b.getDeptname());
				}
				holder.tv_state.setVisibility(View.INVISIBLE);
			}else if(b.getISMYHOPITAL().equals("1")){
				holder.bottomtextview.setVisibility(View.VISIBLE);
				if(TextUtils.isEmpty(b.getDeptname())){
					holder.bottomtextview.setVisibility(View.INVISIBLE);
				}else{
					holder.bottomtextview.setText(b.getDeptname());
				}
				holder.tv_state.setVisibility(View.INVISIBLE);
			}else{
				holder.bottomtextview.setVisibility(View.VISIBLE);
				if(TextUtils.isEmpty(b.getHOSPITALNAME()+" "+b.getDeptname())){
					holder.bottomtextview.setVisibility(View.INVISIBLE);
				}else{
					holder.bottomtextview.setText(b.getHOSPITALNAME()+" "+b.getDeptname());
				}
				holder.tv_state.setVisibility(View.VISIBLE);
			}
			
			holder.textview.setText(b.name);
			// The check image follows the contact's checkbox flag, so a recycled row always shows
			// the current state.
			if(b.checkbox==0){
				holder.checkbox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_false));
			}else{
				holder.checkbox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_true));
			}
			return v;
		}		
		
		 class ViewHolder {
			        public RelativeLayout rl_main;
			    	public TextView head;
			    	public TextView textview;
			    	public ImageView imageview;
			    	public LinearLayout ll_head;
			    	public TextView bottomtextview;	
			        public TextView msgnum;
			        public TextView subtextview;
			        public ImageView checkbox;
			        public ImageView tv_state;
			    }
			public int getSectionForPosition(int position) {
				// The section number is the char code of the first sort letter, for example 'Z'
				// gives 90; an empty sortLetters would throw here.
				return mList.get(position).sortLetters.charAt(0);
			}

			/**
			 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
			 */
			public int getPositionForSection(int section) {
				for (int i = 0; i < getCount(); i++) {
					String sortStr = mList.get(i).sortLetters;
					// Compares the uppercased first letter with the section code and returns the
					// first match. Because of the sort, that is where the group starts.
					char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
					if (firstChar == section) {
						return i;
					}
				}
			
				return -1;
			}

		@Override
		public Object[] getSections() {
			// Returning null gives no section label array; jumping works only through
			// getPositionForSection.
			return null;
		}

		public List<ComminucateContact> getmList() {
			return mList;
		}

		public void setmList(List<ComminucateContact> mList) {
			this.mList = mList;
		}

		
	    
	}
	
	private String getSortLetter(String sortKey) {  
	        // A null name, or a first pinyin character that is not A–Z, such as a digit, gets "#".
	        // For example, pinyin "zhang" gives "Z".
	        String letter = "#";  
	        if (sortKey == null) {  
	            return letter;  
	        }  
	        /** 
	         * 汉字转换成拼音 
	         */  
	        String pinyin = characterParser.getSelling(sortKey);  
	        String Fpinyin = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);  
	  
	        // 正则表达式，判断首字母是否是英文字母  
	        if (Fpinyin.matches("[A-Z]")) {  
	        	//获取所有的Item的首字母
	            letter = Fpinyin.toUpperCase(Locale.CHINESE);  
	        }  
	  
	        return letter;  
	    }  
	    
	    private String getSortLetterBySortKey(String sortKey) {  
	        // Unlike getSortLetter, this works on a spelling already given and returns null for a
	        // null or blank key. For example, "  abc" gives "A" and "3x" gives "#".
	        if (sortKey == null || "".equals(sortKey.trim())) {  
	            return null;  
	        }  
	        String letter = "#";  
	        // 正则表达式，判断首字母是否是英文字母  
	        String Fpinyin = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);  
	        if (Fpinyin.matches("[A-Z]")) {  
	            letter = Fpinyin.toUpperCase(Locale.CHINESE);  
	        }  
	        return letter;  
	    }  
	 
	    /** 
	     * 根据输入框中的值来过滤数据
	     */  
	    private List<ComminucateContact> search(String filterStr){  
	        List<ComminucateContact> filterList = new ArrayList<ComminucateContact>();// 过滤后的list  
	        // Input that starts with a digit, '+' or '/' is matched as a number, against the
	        // contact name only and case-sensitively.
	        if(filterStr.matches("^([0-9]|[/+]).*")) {  // 以数字或+、/开头时按号码匹配
	            String  number = filterStr.replaceAll("\\-|\\s",""); //去除所有的横线与空格。  
	            for(ComminucateContact comminucateContact : mAllContactsList){// 数据源 是ListView 所加载的数据  
	            	
	                if(comminucateContact.name!=null && comminucateContact.name.contains(filterStr)){ //名字中含有所传进的号码  
	                    if(!filterList.contains(comminucateContact)){  
	                        filterList.add(comminucateContact);  
	                    }  
	                }  
	            }  
	        }else{   
	            for(ComminucateContact comminucateContact : mAllContactsList){// 数据源 是ListView 所加载的数据  
	                // Contacts without a sort token are skipped. Others match when the name,
	                // initials spelling or full spelling contains the input, ignoring case, so
	                // "zs" can match through the initials.
	                if(comminucateContact.name!=null&&comminucateContact.getSortToken()!=null){  
	                    //名字中含有匹配字段  
	                    if(comminucateContact.name.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))  
	                        || comminucateContact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))  
	                        || comminucateContact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))){  
	                        // The contains check keeps a contact from being added twice when more
	                        // than one field matches.
	                        if(!filterList.contains(comminucateContact)){  
	                            filterList.add(comminucateContact);  
	                        }  
	                    }  
	                }  
	            }   
	        }  
	        return filterList;  
	    }  
	    /** 
	     * 解析汉字成拼音  
	     */  
	    public SortToken parseSortKey(String name) {  
	        SortToken token = new SortToken();  
	        // simpleSpell holds the initials-style spelling and wholeSpell the full pinyin, both
	        // taken from CharacterParser and used by search.
	        token.simpleSpell = characterParser.getSimpleSelling(name);  
	        token.wholeSpell = characterParser.getSelling(name);  
	        return token;  
	    }
}
