/*
 * Left-side menu of medical record sections: each MedicalRecord is a group headed by its
 * first-tree text, and its document tree entries are the children. The host sets the list through
 * setMenus before the view is created, because setdata builds the adapter and expands every group
 * from the list present at that moment. A child tap is handed to the host
 * MedicalRecordInfoActivity with the group and child indexes.
 */
package com.dratemex.md.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dratemex.md.activity.MedicalRecordInfoActivity;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.model.MedicalRecord;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

public class LeftFragment extends BaseFragment {
	private ExpandableListView elv_menu;
	/**
	 * Starts empty, so with no records set the list shows nothing.
	 */
	List<MedicalRecord> menus=new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.medicalleft, null);
		init(view);


		return view;
	}

	void init(View view) {
		elv_menu = view.findViewById(R.id.elv_menu);

		setdata();

		elv_menu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The cast requires the host to be MedicalRecordInfoActivity; any other host
				// throws ClassCastException here.
				MedicalRecordInfoActivity mainActivity = (MedicalRecordInfoActivity) getActivity();
				mainActivity.getMedicaByMenu(groupPosition,childPosition,1);
				// Returning false leaves the tap unconsumed, so the list's default child-click
				// handling still runs.
				return false;
			}
		});

	}

	void setdata() {
		Madapter madapter = new Madapter(getActivity(), menus);
		elv_menu.setAdapter(madapter);
		// Every group starts expanded, so each section's documents are visible without a tap.
		for (int i = 0; i < menus.size(); i++) {
			elv_menu.expandGroup(i);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	class Madapter extends BaseExpandableListAdapter {
		private Context context;
		/**
		 * Holds the list reference the fragment had when the adapter was created; a later setMenus
		 * replaces the fragment field but not this one.
		 */
		private List<MedicalRecord> menus;

		Madapter(Context context, List<MedicalRecord> menus) {
			this.context = context;
			this.menus = menus;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return menus.get(groupPosition).getDocumentTreeList().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// convertView is ignored; each row gets a fresh TextView styled here.
			TextView textView = new TextView(context);
			textView.setText(menus.get(groupPosition).getDocumentTreeList().get(childPosition).getTitle());
			textView.setBackgroundResource(R.color.black_dark);
			textView.setPadding(50, 50, 0, 20);
			textView.setTextSize(16);
			textView.setTextColor(getResources().getColor(R.color.white2));
			return textView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Child count and child lookups both read getDocumentTreeList(), so child positions
			// index that list directly.
			return menus.get(groupPosition).getDocumentTreeList().size();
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
			// Returns false because the ids are plain positions that change whenever the list
			// changes.
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Group headers use larger text (20) and less left padding than children (50) to mark
			// the hierarchy.
			TextView textView = new TextView(context);
			textView.setText(menus.get(groupPosition).getFirstTreeText());
			textView.setPadding(10, 20, 0, 20);
			textView.setBackgroundResource(R.color.black_dark);
			textView.setTextSize(20);
			textView.setTextColor(getResources().getColor(R.color.white2));
			return textView;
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

	public List<MedicalRecord> getMenus() {
		return menus;
	}

	public void setMenus(List<MedicalRecord> menus) {
		this.menus = menus;
	}
}
