/*
 * Builds the main side menu as an expandable list of three fixed groups: about, system settings
 * and logout, each with an empty child list. Tapping a group opens the matching activity. For
 * logout it asks for confirmation, then clears the stored login state before returning to the
 * login screen. A child-click listener maps group and child indexes to further activities and a
 * barcode scan, and the adapter styles rows from a shared item layout with an icon picked by group
 * index.
 */
package com.dratemex.md.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.client.android.CaptureActivity;
import com.dratemex.md.activity.AboutDocMsgActivity;
import com.dratemex.md.activity.CaseDiscussActivity;
import com.dratemex.md.activity.DiagnosisActivity;
import com.dratemex.md.activity.EGFRActivity;
import com.dratemex.md.activity.GoRoundsActivity;
import com.dratemex.md.activity.HandOverActivity;
import com.dratemex.md.activity.InfoCollection;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.activity.SystemSettingsActivity;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.model.LoginModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

public class MainLeftFragment extends BaseFragment{
	private ExpandableListView elv_menu;
	private List<MedicalMenu> menus=new ArrayList<>();
	public MainLeftFragment() {
	}

	/**
	 * Used as the request code for the scan activity; nothing here assigns it, so it holds the
	 * default 0.
	 */
	private static int MAINLEFTFRAGMENT;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.medicalleft,null);
        init(view);
        return view;
	}
	void init(View view) {
		elv_menu = (ExpandableListView)view.findViewById(R.id.elv_menu);
		setdata();
	}
	/**
	 * setdata clears the menus field and then adds the three groups, so every call leaves just
	 * those three.
	 */
	void setdata() {
		List<String> aboutChildren=new ArrayList<>();

		// The group order fixes the indexes used by the click switches and the icon switch below:
		// 0 is about, 1 is settings and 2 is logout.
		MedicalMenu aboutMenu=new MedicalMenu("关于医信", aboutChildren);
		List<String> settingChildren=new ArrayList<>();

		MedicalMenu settingMenu=new MedicalMenu("系统设置", settingChildren);
		List<String> logoutChildren=new ArrayList<>();

		MedicalMenu logoutMenu=new MedicalMenu("注销用户", logoutChildren);

		menus.clear();
		menus.add(aboutMenu);
		menus.add(settingMenu);
		menus.add(logoutMenu);
		Madapter madapter = new Madapter(getActivity(), menus);
		elv_menu.setAdapter(madapter);
		// Groups are expanded up front; with empty child lists this shows no rows beneath them.
		for (int i = 0; i <menus.size() ; i++) {
			elv_menu.expandGroup(i);
		}
		elv_menu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			// One Intent is shared by all group taps, and setClass replaces its target on each
			// tap.
			Intent intent=new Intent();
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				switch (groupPosition){
					case 0:
						intent.setClass(getActivity(), AboutDocMsgActivity.class);
						startActivity(intent);
						break;
					case 1:
						intent.setClass(getActivity(), SystemSettingsActivity.class);
						startActivity(intent);
						break;
					case 2:
						// The logout work sits in this listener, which is handed to the dialog, so
						// nothing is cleared until the dialog calls it.
						DialogInterface.OnClickListener buttonListen=new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferences sharedPreferencs = getActivity().getSharedPreferences("userInfos", Context.MODE_PRIVATE);
								SharedPreferences.Editor edit = sharedPreferencs.edit();
								edit.putBoolean("loginstate", false);
								// The saved user is overwritten with an empty LoginModel
								// serialized by Gson rather than removed, so readers of loginUser
								// still find valid JSON.
								edit.putString("loginUser", new Gson().toJson(new LoginModel()));
								// commit writes synchronously, so the cleared state is stored
								// before the login screen starts and the host finishes.
								edit.commit();
								Intent intent=new Intent();
								intent.setClass(getActivity(), LoginUIActivity.class);
								startActivity(intent);
								// Finishing the host removes it from the back stack, so pressing
								// Back on the login screen does not return to this menu.
								getActivity().finish();
							}
						};

						getAlertDialog("注销", "是否注销!",buttonListen,"注销").show();
						break;
					default:
						break;
				}
					// Returning false lets the list apply its default expand or collapse toggle
					// after the action.
					return false;
			}
		});
		elv_menu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// A fresh Intent is made for each tap; an unmatched group or child index falls
				// through without starting anything.
				Intent intent=new Intent();
				switch (groupPosition){
					case 0:
						switch (childPosition){
							case 0:
								intent.setClass(getActivity(), GoRoundsActivity.class);
								startActivity(intent);
								break;
							case 1:
								intent.setClass(getActivity(), CaseDiscussActivity.class);
								startActivity(intent);
								break;
							case 2:
								intent.setClass(getActivity(), DiagnosisActivity.class);
								startActivity(intent);
								break;
							case 3:
								intent.setClass(getActivity(), HandOverActivity.class);
								startActivity(intent);
								break;
							default:
								break;
						}
						break;
					case 1:
						switch (childPosition){
							case 0:
								intent.setClass(getActivity(), InfoCollection.class);
								startActivity(intent);
								break;
							case 1:
								intent.setClass(getActivity(), EGFRActivity.class);
								startActivity(intent);
								break;
							case 2:
								intent.setClass(getActivity(), CaptureActivity.class);
								// The scan result comes back through onActivityResult, which here
								// only forwards to the superclass.
								startActivityForResult(intent,MAINLEFTFRAGMENT);
								break;
							default:
								break;
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
	}
	/**
	 * Adapter over MedicalMenu groups; the children are the strings in each group's menuchild
	 * list.
	 */
	class Madapter extends BaseExpandableListAdapter {
		private Context context;
		private List<MedicalMenu> menus;
		Madapter(Context context, List<MedicalMenu> menus) {
			this.context = context;
			this.menus = menus;
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return menus.get(groupPosition).getMenuchild().get(childPosition);
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Rows reuse convertView when the list passes one and inflate listitem_menuleft
			// otherwise; child and group rows share that layout.
			if (convertView==null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_menuleft, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_menu);
			textView.setText(menus.get(groupPosition).getMenuchild().get(childPosition));
			// The larger left padding (100, against 50 for groups) indents children under their
			// header.
			textView.setPadding(100,50,0,50);
			textView.setTextColor(getResources().getColor(R.color.white2));
			textView.setTextSize(16);
			return convertView;
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			return menus.get(groupPosition).getMenuchild().size();
		}
		@Override
		public Object getGroup(int groupPosition) {
			return menus.get(groupPosition);
		}
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		@Override
		public int getGroupCount() {
			return menus.size();
		}
		@Override
		public boolean hasStableIds() {
			return false;
		}
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView==null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_menuleft, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_menu);
			textView.setText(menus.get(groupPosition).getContent());
			textView.setPadding(50,20,0,20);
			textView.setTextColor(getResources().getColor(R.color.white2));
			textView.setTextSize(18);

			// The icon is drawn as the background of a TextView chosen by group index; an index
			// with no case leaves whatever background the reused view already had.
			TextView iconview = (TextView)convertView.findViewById(R.id.imageview);
			switch (groupPosition){
				case 0:
					iconview.setBackgroundResource(R.drawable.mdoc_tool);
					break;
				case 1:
					iconview.setBackgroundResource(R.drawable.mdoc_setting);
					break;
				case 2:
					iconview.setBackgroundResource(R.drawable.mdoc_loginoff);
					break;
				case 3:
					iconview.setBackgroundResource(R.drawable.mdoc_myapp);
					break;
				case 4:
					iconview.setBackgroundResource(R.drawable.mdoc_mydate);
					break;
				default:
					break;
			}
			return convertView;

		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	class MedicalMenu {
		private String content;
		private List<String> menuchild;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public List<String> getMenuchild() {
			return menuchild;
		}

		public void setMenuchild(List<String> menuchild) {
			this.menuchild = menuchild;
		}

		public MedicalMenu(String content, List<String> menuchild) {
			this.content = content;
			this.menuchild = menuchild;
		}

		public MedicalMenu() {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

}
