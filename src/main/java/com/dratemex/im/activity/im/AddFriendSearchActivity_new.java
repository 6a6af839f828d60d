/*
 * Entry menu for adding friends, built as a ListView whose rows come from parallel arrays of
 * titles and icons. Row 0 shows a phone input area, row 1 a scan-style row, and later rows a title
 * and subtitle split from their string. A tap on row 1 opens the user's own QR code screen, row 2
 * asks for the camera and starts a scan, and row 3 opens the in-system user search. The adapter
 * also saves the input's text and cursor when it loses focus and restores them when that row is
 * bound again.
 */
package com.dratemex.im.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.dratemex.md.activity.CreateQRCodeAction_in;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

public class AddFriendSearchActivity_new extends BaseActivity {

	/**
	 * Position of the row whose phone input last lost focus; -1 means no row has been saved yet.
	 */
	private int selectIndex = -1;
	/**
	 * Cursor position saved with selectIndex, restored with setSelection when that row is rebound.
	 */
	private int currentSelection = 0;
	private String currentText = "";

	ListView listview;
	private Madapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_activity_new);
		actionBar.setTitle("添加朋友");

		listview = (ListView) findViewById(R.id.listview);
		// Titles for rows 2 and up must contain "_": the part before it is the title and the part
		// after it the subtitle.
		String[] MyString = { "我的二维码", "", "扫一扫_扫描二维码名片添加好友",
				"医信好友_添加本系统用户为好友",};
		// Icons are matched to rows by index; only entries at positions 2 and 3 are read, since
		// getCount comes from the titles array.
		int[] ints = {
				R.drawable.scan_p, // 我的二维码
				R.drawable.scan_p,
				R.drawable.new_scan, 
				R.drawable.new_yx, 
				R.drawable.new_bl, 
				
					};
		mAdapter = new Madapter(MyString, ints);
		listview.setAdapter(mAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           
					Intent intent = new Intent();
					switch (position) {
						case 1:
							intent.setClass(AddFriendSearchActivity_new.this, CreateQRCodeAction_in.class);
							// The QR payload is "HY" followed by the logged-in user's system id.
							intent.putExtra("QRCode", "HY"+GlobalVar.LOGINUSER.getUserSysId());
							startActivity(intent);
							break;
						case 2: {

						new RxPermissions(AddFriendSearchActivity_new.this)
								.request(android.Manifest.permission.CAMERA)
								.subscribe(granted -> {
									// Request code 1073 marks the scan result when it comes back
									// to this activity.
									if (granted) {
										ScanUtil.startScan(AddFriendSearchActivity_new.this, 1073, new HmsScanAnalyzerOptions.Creator().create());
									}
								});

							break;
						}
						case 3:
				    		intent.setClass(AddFriendSearchActivity_new.this, AddFriendSearchYX.class);
							// Opens the in-system user search, with request code 1000 for its
							// result.
							startActivityForResult(intent, 1000);
							break;
						default:
							break;
					}
        	

            }
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results, including the scan's 1073 and the search's 1000, are only passed on to the
		// superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * ListView的适配器类
	 */
	class Madapter extends BaseAdapter {
		private String titles[];
		int[] ints;

		Madapter(String[] titles,int[] ints) {
			this.titles = titles;
			this.ints=ints;
		}

		@Override
		public int getCount() {
			// Row count follows the titles array, four rows, even though the icon array is longer.
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return titles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when none is offered for reuse; the holder travels
			// in the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(AddFriendSearchActivity_new.this).inflate(
						R.layout.find_listtextview_new, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == 0) {
				holder.findspace.setVisibility(View.VISIBLE);
				holder.ll_tel_layout.setVisibility(View.VISIBLE);
				holder.ll_tel_layout1.setVisibility(View.VISIBLE);
				holder.ll_scan.setVisibility(View.GONE);
				holder.ll_layout.setVisibility(View.GONE);
			} else if (position ==1) {
				holder.findspace.setVisibility(View.GONE);
				holder.ll_tel_layout.setVisibility(View.VISIBLE);
				holder.ll_tel_layout1.setVisibility(View.GONE);
				holder.ll_scan.setVisibility(View.VISIBLE);
				holder.ll_layout.setVisibility(View.GONE);
			}else {
				holder.findspace.setVisibility(View.GONE);
				holder.ll_tel_layout.setVisibility(View.GONE);
				holder.ll_layout.setVisibility(View.VISIBLE);
				// For "扫一扫_扫描二维码名片添加好友", the title reads "扫一扫" and the subtitle "扫描二维码名片添加好友"; a
				// title without "_" would throw ArrayIndexOutOfBoundsException at index 1.
				holder.textView.setText(titles[position].split("_")[0]);
				holder.substring.setText(titles[position].split("_")[1]);
				holder.image.setBackgroundResource(ints[position]);

			}

			holder.et_tel.setInputType(InputType.TYPE_CLASS_PHONE); // 初始化时输入类型为数字

			// Final copy so the anonymous listeners below can reach this row's views.
			final ViewHolder holder1 = holder;
			holder.ivClearText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder1.et_tel.setText("");
				}
			});

			holder.et_tel.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Empty input hides the clear button and the search prompt; any text shows
						// both, with the prompt echoing the typed text.
						if (TextUtils.isEmpty(s)) {
							holder1.ivClearText.setVisibility(View.INVISIBLE);
							holder1.ll_search_layout.setVisibility(View.GONE);
							holder1.tv_seach.setText("");
						} else {
							holder1.ivClearText.setVisibility(View.VISIBLE);
							holder1.ll_search_layout.setVisibility(View.VISIBLE);
							holder1.tv_seach.setText("点击搜索:"+holder1.et_tel.getText().toString());
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				}
			);

			holder.ll_search_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// When the current IP equals the internal one, a message says the feature
						// works only on the external network; the input is cleared in every case.
						if (GlobalVar.IP.equals(GlobalVar.INIP)) {
							showMsg("此功能仅限外网使用！");
						}
						holder1.et_tel.setText("");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});




			holder.et_tel.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// On focus loss, the row position, cursor and text are saved so the row can be
					// restored when the list rebinds it.
					if (!hasFocus) {
						selectIndex = position;
						currentSelection = ((EditText) v).getSelectionStart();
						currentText = ((EditText) v).getText().toString();
					}

				}
			});

			// Restores focus, text, cursor and phone input type only on the row saved by the focus
			// listener.
			if (position == selectIndex) {
				holder.et_tel.requestFocus();
				holder.et_tel.setText(currentText);
				holder.et_tel.setSelection(currentSelection);
				holder.et_tel.setInputType(InputType.TYPE_CLASS_PHONE);
			}
			return convertView;
		}

		class ViewHolder {

			/**
			 * Finds each view once by id; the fields stay null where a row layout lacks that id.
			 */
			public ViewHolder(View convertView) {
				findspace = convertView.findViewById(R.id.findspace);
				ll_tel_layout = (LinearLayout) convertView
						.findViewById(R.id.ll_tel_layout);
				ll_tel_layout1 = (LinearLayout) convertView
						.findViewById(R.id.ll_tel_layout1);
				ll_tel = (LinearLayout) convertView.findViewById(R.id.ll_tel);
				et_tel = (EditText) convertView.findViewById(R.id.et_tel);
				ll_scan = (RelativeLayout) convertView.findViewById(R.id.ll_scan);
				ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
				image = (TextView) convertView.findViewById(R.id.image);
				textView = (TextView) convertView.findViewById(R.id.textView);
				substring = (TextView) convertView.findViewById(R.id.substring);


				ll_search_layout = (LinearLayout) convertView.findViewById(R.id.ll_search_layout);
				ivClearText=(ImageView)convertView.findViewById(R.id.ivClearText);
				tv_seach=(TextView)convertView.findViewById(R.id.tv_seach);
			}

			EditText et_tel;
			View findspace;
			LinearLayout ll_tel_layout;
			LinearLayout ll_tel_layout1;
			LinearLayout ll_layout;
			LinearLayout ll_tel;
			RelativeLayout ll_scan;
			/**
			 * Declared as a TextView, but used as an icon holder by setting its background to the
			 * row's drawable.
			 */
			TextView image;
			TextView textView;
			TextView substring;

			LinearLayout ll_search_layout;
			ImageView ivClearText;
			TextView tv_seach;
		}

	}
}
