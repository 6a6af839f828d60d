/*
 * Backs a letter-indexed contact list in which position 0 can act as a pinned top row, and later
 * rows show an alphabetical header on the first contact of each letter. getView binds rows from
 * mList. updateMenuListView and updateFriendListView rebuild mList as menu entries followed by
 * friend entries, while updateListView and setmList replace it outright. getSectionForPosition and
 * getPositionForSection compare first characters of sortLetters to decide where a header appears.
 * Avatars come from a contact's drawable, then its remote address through the supplied
 * ImageLoader, then a per-user PNG on external storage, then a default image.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.ComminucateContact;
import com.dratemex.nurseinternet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommunicateSortAdapter extends BaseAdapter implements SectionIndexer
{
	/**
	 * mList is what the adapter renders; menuList and friendList keep the two sources, so either
	 * update method can rebuild mList with menu entries always ahead of friend entries.
	 */
	private List<ComminucateContact> mList,menuList=new ArrayList<ComminucateContact>(),friendList=new ArrayList<ComminucateContact>();

	/**
	 * Returns the live friend list object, so changes made through it show up after the next
	 * rebuild of mList.
	 */
	public List<ComminucateContact> getFriendList() {
		return friendList;
	}

	LayoutInflater mInflater;
	private Context mContext;
	DisplayImageOptions options;
	ImageLoader imageLoader;

	/**
	 * A null list becomes an empty one; otherwise the caller's list object is held directly. The
	 * supplied ImageLoader is initialised here with a default configuration built from the
	 * context.
	 */
	public CommunicateSortAdapter(Context mContext, List<ComminucateContact> list, ImageLoader imageLoader)
	{
		this.mContext = mContext;
		this.imageLoader=imageLoader;
		if (list==null) mList= new ArrayList<ComminucateContact>();
		else mList = list;

		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// Shared options for every remote avatar load: disk and memory caching, exact scaling in
		// RGB_565, and the default head image when the address is empty.
		options= new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.head_default)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.displayer(new SimpleBitmapDisplayer())
				.build();


	}

	/**
	 * Null means no menu entries; mList is rebuilt as menu entries then the current friends, e.g.
	 * 2 menu entries and 5 friends give 7 rows with the menu at positions 0 and 1.
	 */
	public void updateMenuListView(List<ComminucateContact> list1)
	{

		if (list1==null) {
			menuList = new ArrayList<ComminucateContact>();
		}else {
			menuList=list1;

		}
		mList = new ArrayList<ComminucateContact>();
		mList.addAll(menuList);
		mList.addAll(friendList);
		notifyDataSetChanged();
	}


	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list2
	 */
	public void updateFriendListView(List<ComminucateContact> list2)
	{

		// Null becomes an empty friend list; the rebuild below keeps menu entries first, so friend
		// rows start at index menuList.size().
		if (list2==null) {
			friendList = new ArrayList<ComminucateContact>();
		}else {
			friendList=list2;

		}

		mList = new ArrayList<ComminucateContact>();
		mList.addAll(menuList);
		mList.addAll(friendList);
		notifyDataSetChanged();
	}

	/**
	 * Sets mList directly without touching menuList or friendList, so a later updateMenuListView
	 * or updateFriendListView call rebuilds mList from those two lists and drops what was set
	 * here.
	 */
	public void updateListView(List<ComminucateContact> list)
	{
		if (list==null) {
			mList = new ArrayList<ComminucateContact>();
		}else {
			mList=list;
		}
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return this.mList.size();
	}

	public Object getItem(int position)
	{
		return mList.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Binds one row by three cases: position 0 with isIsshowtop shows the full top row, position 0
	 * without it collapses the header, body and bottom text, and every other position shows a
	 * normal contact with an optional letter header.
	 */
	public View getView(final int position, View view, ViewGroup arg2)
	{
		ViewHolder viewHolder = null;
		final ComminucateContact mContent = mList.get(position);
		if (view == null) {

			viewHolder=new ViewHolder();

			view=LayoutInflater.from(mContext).inflate(R.layout.item_commit_contact, null);
			viewHolder.head=(TextView) view.findViewById(R.id.head);
			viewHolder.imageview=(ImageView) view.findViewById(R.id.imageview);
			viewHolder.textview=(TextView) view.findViewById(R.id.textview);
			viewHolder.subtextview=(TextView) view.findViewById(R.id.subtextview);
			viewHolder.ll_head=(LinearLayout) view.findViewById(R.id.ll_head);
			viewHolder.rl_main=(RelativeLayout) view.findViewById(R.id.rl_main);
			viewHolder.bottomtextview=(TextView) view.findViewById(R.id.bottomtextview);
			viewHolder.msgnum=(TextView) view.findViewById(R.id.msgnum);
			viewHolder.checkbox=(ImageView) view.findViewById(R.id.checkbox);
			viewHolder.tv_state=(ImageView) view.findViewById(R.id.tv_state);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}


		// The right padding is reapplied on every bind.
		viewHolder.rl_main.setPadding(0, 0, dp2px(mContext, 18), 0);
		if(position==0&&mList.get(position).isIsshowtop()){
			viewHolder.ll_head.setVisibility(View.VISIBLE);
			viewHolder.rl_main.setVisibility(View.VISIBLE);
			viewHolder.bottomtextview.setVisibility(View.VISIBLE);
			// An explicit topString wins over the contact's sort letter as the header text.
			if(!TextUtils.isEmpty(mList.get(position).topString)){
				viewHolder.head.setText(mList.get(position).topString);
			}else{
				viewHolder.head.setText(mContent.sortLetters);
			}

			viewHolder.textview.setText(mList.get(position).name);
			// A non-empty verification string replaces the department or hospital text in the
			// bottom line.
			if (TextUtils.isEmpty(mList.get(position).getVertifyString())) {

				if(TextUtils.isEmpty(mContent.getISMYHOPITAL())){//如果医院字段为空
					if(TextUtils.isEmpty(mContent.getDeptname())){//如果科室字段为空
						viewHolder.bottomtextview.setVisibility(View.GONE);
					}else{
						viewHolder.bottomtextview.setText(mContent.getDeptname());//显示科室字段
					}
					viewHolder.tv_state.setVisibility(View.GONE);
				}else{
					// Own-hospital contacts show only the department; any other value shows
					// hospital name plus department and makes the tv_state marker visible.
					if(mContent.getISMYHOPITAL().equals("1")){ //ismyhopital=1 是本院，0是非本院
						if(TextUtils.isEmpty(mContent.getDeptname())){
							viewHolder.bottomtextview.setVisibility(View.GONE);
						}else{
							viewHolder.bottomtextview.setText(mContent.getDeptname());//显示科室字段
						}
						viewHolder.tv_state.setVisibility(View.GONE);
					}else{
						if(TextUtils.isEmpty(mContent.getHOSPITALNAME()+" "+mContent.getDeptname())){
							viewHolder.bottomtextview.setVisibility(View.GONE);
						}else{
							viewHolder.bottomtextview.setText(mContent.getHOSPITALNAME()+" "+mContent.getDeptname());
						}
						viewHolder.tv_state.setVisibility(View.VISIBLE);
					}
				}
			}else {
				viewHolder.bottomtextview.setText(mList.get(position).getVertifyString());
			}
			// The unread count appears only in the top row; the other branches hide msgnum.
			if (mList.get(position).isshowmsgnum == true) {
				viewHolder.msgnum.setVisibility(View.VISIBLE);
				viewHolder.msgnum.setText(mList.get(position).getMsgNum());
			}else {
				viewHolder.msgnum.setVisibility(View.GONE);
			}

		}else if (position==0&&!mList.get(position).isIsshowtop()) {
			viewHolder.msgnum.setVisibility(View.GONE);
			viewHolder.ll_head.setVisibility(View.GONE);
			viewHolder.rl_main.setVisibility(View.GONE);
			viewHolder.bottomtextview.setVisibility(View.GONE);
		}
		else{
			// Made visible first because a recycled row may have had it hidden; the branches below
			// hide it again when there is no department text.
			viewHolder.bottomtextview.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(mContent.getISMYHOPITAL())){//如果医院字段为空
				if(TextUtils.isEmpty(mContent.getDeptname())){//如果科室字段为空
					viewHolder.bottomtextview.setVisibility(View.GONE);
				}else{
					viewHolder.bottomtextview.setText(mContent.getDeptname());//显示科室字段
				}
				viewHolder.tv_state.setVisibility(View.GONE);
			}else{
				if(mContent.getISMYHOPITAL().equals("1")){ //ismyhopital=1 是本院，0是非本院
					if(TextUtils.isEmpty(mContent.getDeptname())){
						viewHolder.bottomtextview.setVisibility(View.GONE);
					}else{
						viewHolder.bottomtextview.setText(mContent.getDeptname());//显示科室字段
					}
					viewHolder.tv_state.setVisibility(View.GONE);
				}else{
					if(TextUtils.isEmpty(mContent.getHOSPITALNAME()+" "+mContent.getDeptname())){
						viewHolder.bottomtextview.setVisibility(View.GONE);
					}else{
						viewHolder.bottomtextview.setText(mContent.getHOSPITALNAME()+" "+mContent.getDeptname());
					}
					viewHolder.tv_state.setVisibility(View.VISIBLE);
				}
			}

			viewHolder.rl_main.setVisibility(View.VISIBLE);
			viewHolder.msgnum.setVisibility(View.GONE);


			// 根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if(!mContent.sortLetters.equals(" ")){
				// A header appears only on the first item whose sort letter equals this one; with
				// sortLetters X, A, A, B at positions 0 to 3, positions 1 and 3 get headers. A
				// sort letter of a single space never gets a header.
				if(position == getPositionForSection(section)){
					viewHolder.ll_head.setVisibility(View.VISIBLE);
					viewHolder.head.setText(mContent.sortLetters);
				}else{
					viewHolder.ll_head.setVisibility(View.GONE);
				}
			}else{
				viewHolder.ll_head.setVisibility(View.GONE);
			}

			viewHolder.textview.setText(mList.get(position).name);
		}


		// Avatar fallback order: the contact's own drawable, then its remote address, then a
		// locally cached PNG, then the default head image.
		if (mContent.getDrawable() != null){
			viewHolder.imageview.setImageDrawable(mContent.getDrawable());
		}else {
			String fileAddress=mContent.getFileAddress();
			// An empty address or the literal no-image marker string skips the remote load.
			if (!TextUtils.isEmpty(fileAddress)&& !fileAddress.equals("未设置图片")) {
				imageLoader.displayImage(fileAddress, viewHolder.imageview, options);
			}else{
				String jid;
				// Only the part of the JID before the first '@' names the cached file, so
				// 'abc@host' looks for abc.png.
				if (mContent.getUser().getJID().contains("@")) {
					jid=mContent.getUser().getJID().split("@")[0];
				}else {
					jid=mContent.getUser().getJID();
				}
				String imgUri ="file://"+Environment.getExternalStorageDirectory().getPath()
						+ GlobalVar.ImageCache
						+"/_"+GlobalVar.LOGINUSER.getUserCode()+"/" + jid
						+".png";

				String imgPath =Environment.getExternalStorageDirectory().getPath()
						+ GlobalVar.ImageCache
						+"/_"+GlobalVar.LOGINUSER.getUserCode()+"/" + jid
						+".png";
				if (new File(imgPath).exists()) {
					Uri uri = Uri.parse(imgUri);
					viewHolder.imageview.setImageURI(uri);
				}else{
					viewHolder.imageview.setImageResource(R.drawable.head_default);
				}
			}
		}

		// Checkbox state 0 hides it, 1 shows the unchecked image and 2 the checked one; any other
		// value leaves the recycled view's checkbox as it was.
		if (mList.get(position).getCheckbox()==0) {
			viewHolder.checkbox.setVisibility(View.GONE);
		}
		else if (mList.get(position).getCheckbox()==1) {
			viewHolder.checkbox.setVisibility(View.VISIBLE);
			viewHolder.checkbox.setImageResource(R.drawable.check_false);
		}else if (mList.get(position).getCheckbox()==2) {
			viewHolder.checkbox.setVisibility(View.VISIBLE);
			viewHolder.checkbox.setImageResource(R.drawable.check_true);
		}
		return view;

	}

	/**
	 * Adds 0.5 before truncating so positive results round to the nearest pixel; 18 dp at density
	 * 1.75 gives 31.5 + 0.5, i.e. 32 px.
	 */
	public int dp2px(Context context, float f)
	{
		float density=context.getResources().getDisplayMetrics().density;
		return (int) (f*density+0.5f);
	}

	/**
	 * Caches the row's child views on the row's tag, so recycled rows skip findViewById.
	 */
	public static class ViewHolder
	{
		public LinearLayout ll_head;
		public TextView head;
		public ImageView imageview;
		public TextView textview;
		public TextView subtextview;
		public RelativeLayout rl_main;
		public TextView msgnum;
		public TextView bottomtextview;
		public ImageView checkbox;
		public ImageView tv_state;
	}

	/**
	 * Returns the character code of the first sort letter, e.g. 65 for 'A'; every item needs a
	 * non-empty sortLetters because charAt(0) is read.
	 */
	public int getSectionForPosition(int position) {
		return mList.get(position).sortLetters.charAt(0);
	}

	/**
	 * Linear scan for the first item whose upper-cased first sort letter equals the given code,
	 * returning -1 when none matches; getView runs this scan for every normal row.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mList.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * No section array is supplied; only the two position mappings are implemented.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}

	public List<ComminucateContact> getmList() {
		return mList;
	}

	/**
	 * Replaces mList without notifying the list view and without touching menuList or friendList.
	 */
	public void setmList(List<ComminucateContact> mList) {
		this.mList = mList;
	}




}
