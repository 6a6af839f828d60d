/*
 * Static helpers that read and change the notice table msundoc_message in the logged-in user's
 * database, plus two download-state updates on im_msg_his. Every method starts the same way: it
 * reads the loginUser JSON from the userInfos preferences and passes the parsed user name to
 * SqliteDBHelper to get that user's database. It then wraps the writable database in a DBOperator
 * bound to one table. Reads turn cursor rows into Notice objects. The grouped readers show one row
 * per sender and message type, with a computed unread count. The update methods flip the status
 * (read state) or the handle status on matching rows. No state is kept between calls, so each call
 * resolves the database for whoever is logged in at that moment.
 */
package com.dratemex.im.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratemex.md.util.DBOperator;
import com.dratemex.md.util.SqliteDBHelper;
import com.dratemex.md.util.Util;
import com.dratemex.model.DBHisMsg;
import com.dratemex.model.DBMsg;
import com.dratemex.model.LoginModel;
import com.dratemex.model.Notice;
import com.dratemex.model.WorkDynamicMessage;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no fields and every method is static. Each method repeats the user lookup itself, so any
 * caller with a Context can use it directly.
 */
public class WorkNoticeManager1 {

	/**
	 * 从数据库中查询出自定义消息
	 * @param context  上下文
	 * @return
	 */
	public static List<Notice> getNoticesFromDB(Context context) {
		// The logged-in user is stored as JSON under loginUser. Its user name chooses which
		// database SqliteDBHelper returns, so notices are kept apart per account.
		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		// If the JSON cannot be parsed, the stack trace is printed and the empty LoginModel
		// created just above is used instead.
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");

		// Returns one row per group of notice type, sender and work message type, newest group
		// first. NUMBER is computed, not stored: sum(case when status=0 then 1 else 0 end) counts
		// the unread rows in the group. For example, rows with statuses 0, 1, 0 give a NUMBER of
		// 2. The other selected columns are bare columns, so SQLite fills them from a single row
		// of each group.
		String sql =
				"select " + DBMsg.COTENT.getValue() + "," + DBMsg.EXTRA.getValue() + "," + DBMsg.CHATTYPE.getValue() + "," +
				DBMsg.NOTICEURL.getValue()+"," +DBMsg.FROM.getValue()+","+ DBMsg.REQUESTPARAM.getValue() + "," + DBMsg.ID.getValue() + "," + DBMsg.IMAGEPATH.getValue() + ","
						+ DBMsg.MSGID.getValue() + "," + DBMsg.NOTICETIME.getValue() + "," + DBMsg.ROOMID.getValue() + ","
						+ DBMsg.NOTICETYPE.getValue() + ",sum(case when " + DBMsg.STATUS.getValue()
						+ "=0 then 1 else 0 end ) as " + DBMsg.NUMBER.getValue() + "," + DBMsg.RECEIVER.getValue() + ","
						+ DBMsg.TITLE.getValue() + "," + DBMsg.STATUS.getValue() + "," + DBMsg.WORKMSGTYPE.getValue()
						+ " from (msundoc_message) group by  " + DBMsg.NOTICETYPE.getValue() + ","
								+ DBMsg.FROM.getValue() + "," + DBMsg.WORKMSGTYPE.getValue() + " order by "
								+ DBMsg.NOTICETIME.getValue() + " desc";
		Cursor cursor = operator.rawQuery(sql, null);

		// A null cursor or a cursor with no rows gives an empty list. A cursor with no rows is
		// still closed here.
		List<Notice> noticesList = new ArrayList<Notice>();
		// 有数据时添加到数据源中
		/** 将cursor转换成list */
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Notice notice = new Notice();
				notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID.getValue())));
				notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
				notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue())));

				// Notice type is read as text. An empty or null value maps to -1 instead of being
				// parsed.
				String str = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));
				int noticeType = !TextUtils.isEmpty(str) ? Integer.parseInt(str) : -1;
				notice.setNoticeType(noticeType);
				notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));

				// NUMBER exists only as the alias of the aggregate above, so this read depends on
				// the grouped query.
				String numberText = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
				notice.setNumber(!TextUtils.isEmpty(str) ? Integer.parseInt(numberText) : -1);

				// Status 0 is what the unread count above treats as unread. A missing status
				// becomes -1.
				String s = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
				int status = !TextUtils.isEmpty(s) ? Integer.parseInt(s) : -1;

				notice.setRoomId(cursor.getString(cursor.getColumnIndex(DBMsg.ROOMID.getValue())));

				notice.setStatus(status);
				notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
				notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
				notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
				notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));
				notice.setExtra(cursor.getString(cursor.getColumnIndex(DBMsg.EXTRA.getValue())));
				//用于保存 公告的url
				notice.setNoticeUrl(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICEURL.getValue())));
				// Chat type and the request-param JSON share one try block. If the chat type text
				// is missing or not a number, the work dynamic message is not parsed either. The
				// notice is still added to the list, with both fields left unset.
				try {
					// The stored integer is turned back into the IM library's ConversationType
					// through setValue, the reverse of the getValue call used when inserting.
					notice.setChatType(Conversation.ConversationType.setValue(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBMsg.CHATTYPE.getValue())))));
					notice.setWorkDynamicMsg(new Gson().fromJson(notice.getRequestParam(),
							new TypeToken<WorkDynamicMessage>() {
							}.getType()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				noticesList.add(notice);
			}
			// The cursor is closed only after every row has been copied into a Notice.
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
		return noticesList;
	}

	 /**
	  * Returns the full grouped list from getNoticesFromDB. The page argument does not narrow it.
	  */
	 public  static  List<Notice> getNoticesFromDBPage(Context context, int page){
		 return getNoticesFromDB(context);
	 }

	public  static  List<Notice> getNoticesFromDBListPage(Context context, int page){
		List<Notice> list = new ArrayList<Notice>();
		List<Notice> listTemp = getNoticesFromDB(context);
		// With more than eight notices, unread ones (status 0) are gathered into list ahead of all
		// others, and each part keeps the query's order. Eight or fewer are copied into list
		// unchanged.
		if(listTemp != null  && listTemp.size() > 8 ){
		List<Notice> unreadList = new ArrayList<Notice>();
		List<Notice> readList = new ArrayList<Notice>();
		for(int i =0 ; i <listTemp.size();i++){
			if(listTemp.get(i).getStatus()  == Notice.UNREAD){
				unreadList.add(listTemp.get(i));
			}else{
				readList.add(listTemp.get(i));
				Util.getQuot(Util.getToday("yyyy-MM-dd HH:mm:ss"), listTemp.get(i).getNoticeTime(), "yyyy-MM-dd HH:mm:ss");
			}
		}
		list.addAll(unreadList);
		list.addAll(readList);
		}else{
			list.addAll(listTemp);
		}
		return list;

	}


	 /**
	  * Builds one list in two parts. The first part is every unread notice, grouped. The second
	  * part is the read notices whose time falls strictly between the given number of days ago and
	  * now.
	  */
	 public  static  List<Notice> getNoticesFromDByDate(Context context,int days) {
		List<Notice> noticesList = new ArrayList<Notice>();
		 List<Notice> noticesListTemp = new ArrayList<Notice>();
		 // false selects unread rows (status 0), and -1 means no ispub condition is added.
		 noticesListTemp = getNoticesFromDB(context,false,-1);
		 noticesList.addAll(noticesListTemp);
		 // Both bounds use the same yyyy-MM-dd HH:mm:ss text layout as the stored times. The query
		 // compares them as text, and for this layout text order matches time order.
		 String nowDate  = Util.getToday("yyyy-MM-dd HH:mm:ss");
		 String beforeDay = Util.getBeforeDay("yyyy-MM-dd HH:mm:ss",days);
		 // Read notices inside the window are appended after the unread ones, so unread entries
		 // always come first in the combined list.
		 noticesListTemp = getNoticesFromDByPage(context, beforeDay ,nowDate);
		 noticesList.addAll(noticesListTemp);
		 return noticesList;
	 }

	 /**
	  * Grouped list filtered by read state and, optionally, by ispub. isRead true selects status 1
	  * and false selects status 0. pubtype -1 adds no ispub condition, 1 adds ispub=1, and any
	  * other value adds ispub=0. For example, isRead false with pubtype 2 keeps rows with status 0
	  * and ispub 0.
	  */
	 public  static  List<Notice> getNoticesFromDB(Context context, boolean isRead, int pubtype) {
		 SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		 String loginUserJson = p.getString("loginUser", "");
		 LoginModel loginModel = new LoginModel();
		 try {
			 loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			 }.getType());
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 // 创建一个数据库助手类 并调用具体方法创建表格
		 SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		 SQLiteDatabase database = open.getWritableDatabase();
		 // 数据库操作实体类
		 DBOperator operator = new DBOperator(database, "msundoc_message");
		 // The inner select filters and sorts by notice time before grouping. The outer grouping
		 // adds title to the key, so two notices from one sender with different titles stay
		 // separate rows. Results are ordered by status and then by time descending, which puts
		 // status 0 groups before status 1 groups when both are present.
		 String sql =
				 "select " + DBMsg.COTENT.getValue() + "," + DBMsg.STATUS.getValue() + ","+DBMsg.FROM.getValue()+","+ DBMsg.REQUESTPARAM.getValue() + ","
						 + DBMsg.ID.getValue() + "," + DBMsg.IMAGEPATH.getValue() + "," + DBMsg.MSGID.getValue() + ","
						 + DBMsg.NOTICETIME.getValue() + "," + DBMsg.NOTICETYPE.getValue()
						 + ",sum(case when " + DBMsg.STATUS.getValue()
						 + "=0 then 1 else 0 end ) as " + DBMsg.NUMBER.getValue() + "," + DBMsg.RECEIVER.getValue() + ","
						 + DBMsg.TITLE.getValue() + "," + DBMsg.STATUS.getValue() + "," + DBMsg.WORKMSGTYPE.getValue()
						 + " from ( select * from msundoc_message where " + DBMsg.STATUS.getValue() + "="+(isRead? "1" : "0")
						 + (pubtype != -1 ? (pubtype == 1 ? " and ispub=1" : " and ispub=0") : "")
						 + " order by "
						 + DBMsg.NOTICETIME.getValue() + ") group by "
						 +DBMsg.TITLE + "," + DBMsg.NOTICETYPE.getValue() + "," +  DBMsg.FROM.getValue() + "," + DBMsg.WORKMSGTYPE.getValue() + " order by "
						 +DBMsg.STATUS.getValue()+","+ DBMsg.NOTICETIME.getValue() + " desc ";
		 Cursor cursor = operator.rawQuery(sql, null);

		 List<Notice> noticesList = new ArrayList<Notice>();
		 // 有数据时添加到数据源中
		 /** 将cursor转换成list */
		 if (cursor != null && cursor.getCount() > 0) {
			 while (cursor.moveToNext()) {
				 Notice notice = new Notice();
				 notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID.getValue())));
				 notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
				 // Only the first 19 characters are kept, which is the length of yyyy-MM-dd
				 // HH:mm:ss. A longer stored value, such as one with milliseconds, is cut. A null
				 // value or one shorter than 19 characters makes substring throw.
				 notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue())).substring(0, 19));

				 String str = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));
				 int noticeType = !TextUtils.isEmpty(str) ? Integer.parseInt(str) : -1;
				 notice.setNoticeType(noticeType);
				 notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));

				 String numberText = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
				 notice.setNumber(!TextUtils.isEmpty(str) ? Integer.parseInt(numberText) : -1);

				 String s = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
				 int status = !TextUtils.isEmpty(s) ? Integer.parseInt(s) : -1;
				 notice.setStatus(status);
				 notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
				 notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
				 notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
				 // Unlike the ungrouped reader above, this method does not read room id, extra,
				 // notice URL or chat type, so those fields stay unset on the returned notices.
				 notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));
				 // A request param that is not valid JSON for WorkDynamicMessage leaves the field
				 // unset, and the notice is still added.
				 try {
					 notice.setWorkDynamicMsg(new Gson().fromJson(notice.getRequestParam(),
							 new TypeToken<WorkDynamicMessage>() {
							 }.getType()));
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
				 noticesList.add(notice);
			 }
			 cursor.close();
		 }
		 return noticesList;
	 }
	
	 /**
	  * Grouped list of read notices (status 1) whose notice time is strictly after fDate and
	  * strictly before nDate. fDate and nDate are bound to the two placeholders in that order.
	  */
	 public  static  List<Notice> getNoticesFromDByPage(Context context,final String fDate,final String nDate) {
		 SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		    String loginUserJson = p.getString("loginUser", "");
		    LoginModel loginModel = new LoginModel();
		    try {
		    	loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 创建一个数据库助手类 并调用具体方法创建表格
			SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
			SQLiteDatabase database = open.getWritableDatabase();
			// 数据库操作实体类
			DBOperator operator = new DBOperator(database, "msundoc_message");
			// Times are compared as text, so fDate and nDate must use the stored layout for the
			// window to be correct. A notice stamped exactly at fDate or at nDate is left out,
			// because both comparisons are strict.
			String sql ="select " + DBMsg.COTENT.getValue() + "," + DBMsg.STATUS.getValue() + ","+DBMsg.FROM.getValue()+","+ DBMsg.REQUESTPARAM.getValue() + ","
					+ DBMsg.ID.getValue() + "," + DBMsg.IMAGEPATH.getValue() + "," + DBMsg.MSGID.getValue() + ","
					+ DBMsg.NOTICETIME.getValue() + ","
					+ DBMsg.NOTICETYPE.getValue() + ",sum(case when " + DBMsg.STATUS.getValue() + "=0 then 1 else 0 end ) as "
					+ DBMsg.NUMBER.getValue() + "," + DBMsg.RECEIVER.getValue() + "," + DBMsg.TITLE.getValue() + ","
					+ DBMsg.STATUS.getValue() + "," + DBMsg.WORKMSGTYPE.getValue() + " from ( select * from msundoc_message where "
					+ DBMsg.STATUS.getValue() + "="+1  +" and "
					+DBMsg.NOTICETIME.getValue() + " >? and "+ DBMsg.NOTICETIME.getValue() + " <? order by "
					+ DBMsg.NOTICETIME.getValue() + " ) group by  " +DBMsg.TITLE + ", "+ DBMsg.NOTICETYPE.getValue() + ","
					+  DBMsg.FROM.getValue() + "," + DBMsg.WORKMSGTYPE.getValue() + " order by "
					+DBMsg.STATUS.getValue()+","+ DBMsg.NOTICETIME.getValue() + " desc";
			// The date strings are bound as arguments rather than joined into the SQL text.
			Cursor cursor = operator.rawQuery(sql, new String[] { fDate, nDate });

			List<Notice> noticesList = new ArrayList<Notice>();
			// 有数据时添加到数据源中
			/** 将cursor转换成list */
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					Notice notice = new Notice();
					notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID.getValue())));
					notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
					// Same 19-character cut as in the three-argument getNoticesFromDB, with the
					// same throw on short or null values.
					notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue())).substring(0, 19));

					String str = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));
					int noticeType = !TextUtils.isEmpty(str) ? Integer.parseInt(str) : -1;

					notice.setNoticeType(noticeType);
			   	notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));

					String numberText = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
					notice.setNumber(!TextUtils.isEmpty(str) ? Integer.parseInt(numberText) : -1);

					String s = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
					int status = !TextUtils.isEmpty(s) ? Integer.parseInt(s) : -1;
					notice.setStatus(status);
					notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
					notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
					notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
					notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));
					try {
						notice.setWorkDynamicMsg(new Gson().fromJson(notice.getRequestParam(),
								new TypeToken<WorkDynamicMessage>() {
								}.getType()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					noticesList.add(notice);
				}
				cursor.close();
			}
			return noticesList;
	    }

    
	/**
	 * Inserts a notice unless a row with the same message id already exists. Returns false for a
	 * duplicate, otherwise the result of DBOperator.insert.
	 */
	public static boolean insertNoticeToDB(Context context, Notice notice) {

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		// 调用写入权限
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// The duplicate check matches the MSGID column against getMsgId, not getId.
		Cursor cursor = operator
				.rawQuery("select * from msundoc_message where " + DBMsg.MSGID.getValue() + "=?", new String[] { String.valueOf(notice.getMsgId()) });
		// res is true only when the lookup found no row. A null cursor also counts as no
		// duplicate.
		boolean res = !(cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		if (res) {
			ContentValues values = new ContentValues();
			values.put(DBMsg.COTENT.getValue(), notice.getContent());
			// Number, work message type and status are written as text through string
			// concatenation. The readers parse them back with Integer.parseInt.
			values.put(DBMsg.NUMBER.getValue(), notice.getNumber() + "");
			values.put(DBMsg.NOTICETIME.getValue(), notice.getNoticeTime());
			values.put(DBMsg.TITLE.getValue(), notice.getTitle());
			values.put(DBMsg.NOTICETYPE.getValue(), notice.getNoticeType());
			values.put(DBMsg.WORKMSGTYPE.getValue(), notice.getDetailedMsgType() + "");
			values.put(DBMsg.STATUS.getValue(), notice.getStatus() + "");
			values.put(DBMsg.FROM.getValue(), notice.getFrom());
			values.put(DBMsg.RECEIVER.getValue(), notice.getTo());
			// ContentValues keeps one value per key. The msgId put at the end replaces this getId
			// value, so the stored message id is the same value the duplicate check looked up.
			values.put(DBMsg.MSGID.getValue(), notice.getId());
			values.put(DBMsg.REQUESTPARAM.getValue(), notice.getRequestParam());
			values.put(DBMsg.HANDLESTATUS.getValue(), notice.getHandlestauts());
			values.put(DBMsg.ROOMID.getValue(), notice.getRoomId());
			values.put(DBMsg.EXTRA.getValue(), notice.getExtra());
			// A missing chat type is stored as 0. The readers turn the number back into a
			// ConversationType with setValue.
			values.put(DBMsg.CHATTYPE.getValue(), notice.getChatType()!= null ? notice.getChatType().getValue() : 0);
			// A null notice URL is stored as an empty string, so readers get text rather than
			// null.
			values.put(DBMsg.NOTICEURL.getValue(),notice.getNoticeUrl()== null? "":notice.getNoticeUrl());
			values.put(DBMsg.MSGID.getValue(), notice.getMsgId()+"");
			res = operator.insert(values);
		}
		return res;
	}

	/**
	 * Deletes the rows matching a caller-built where clause and its arguments. Both are passed to
	 * DBOperator.delete as given, and its result is returned.
	 */
	public static boolean deletNoticefromDB(Context context, String whereClause, String[] whereArgs) {

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		// 调用写入权限
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");

		return operator.delete(whereClause, whereArgs);
	}

	/**
	 * 某类通知条数
	 * 
	 * @param context
	 *            上下文
	 * @param where
	 *            消息种类
	 * @return
	 */
	public static int getUnreadSomeNoticesSizebyWhere(Context context, String where) {

		// Counts the rows of the given notice type from the cursor's row count, whatever their
		// read status.
		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		DBMsg.STATUS.getValue();

		String sql = "select * from msundoc_message where " + DBMsg.NOTICETYPE.getValue() + "=? ";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { where });
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public static int getAllSomeNoticesSizebyWhere(Context context, String where) {

		// Unlike the other methods, this one picks the database from the UserName preference
		// directly instead of parsing the loginUser JSON. The count covers every row of the table.
		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("UserName", "");
		SqliteDBHelper open = SqliteDBHelper.getInstance(context,loginUserJson);
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");

		String sql = "select * from msundoc_message";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, null);
		return cursor.getCount();
	}
	
	/**
	 * Counts the rows of the given notice type whose handle status is 0.
	 */
	public static int getUnhandleSomeNoticesSizebyWhere(Context context, String where) {

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		int unreadNum = 0;
		DBMsg.STATUS.getValue();
		// 查询数据库中当前类型下未处理 的消息的条数

		String sql = "select * from msundoc_message where " + DBMsg.NOTICETYPE.getValue() + "=? and "
				+ DBMsg.HANDLESTATUS.getValue() + "=0"+" order by "
				+ DBMsg.NOTICETIME.getValue() + " desc";
		Log.i("sql", sql);
		  Cursor cursor = operator.rawQuery(sql, new String[]{where});
		// The count is taken before the cursor is closed.
		unreadNum = cursor.getCount();
		if (!cursor.isClosed()){
			cursor.close();
		}

		return unreadNum;
	}
	/*
	 * 只保留最近3天的 通知
	 * 
	 */
	public static void deletDateInDays(Context context) {
		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");

		// SQLite's datetime gives UTC time as YYYY-MM-DD HH:MM:SS text, and the comparison is
		// textual, so stored times must use the same layout. A row exactly three days old is
		// removed because the test is <=.
		String sql = "delete from msundoc_message where " + DBMsg.ID.getValue() + " in (select "
				+ DBMsg.ID.getValue() + " from  msundoc_message  where " + DBMsg.NOTICETIME.getValue()
				+ " <=datetime('now','-3 day'))";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, null);
		cursor.getCount();
		cursor.close();
	 }
	/**
	 * Deletes the single row whose ID column equals noticeId. The value is bound as an argument,
	 * and the statement is run through rawQuery.
	 */
	public static void deletDatebyNoticeId(Context context,String noticeId) {
		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		String sql = "delete from msundoc_message where " + DBMsg.ID.getValue() + " =?";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { noticeId });
		cursor.getCount();
		cursor.close();
	 }


	/**
	 * 未读通知条数
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static int getUnreadNoticesSizebyWhere(Context context) {

		// Counts unread rows (status 0) of every notice type except 8. Type 8 is counted
		// separately by getAddFriendUnreadNoticesSizebyWhere.
		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 查询数据库中未读消息的条数
		String sql = "select * from msundoc_message where " + DBMsg.STATUS.getValue() + "="
				+ 0 + " and " + DBMsg.NOTICETYPE.getValue() + "<>8";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, null);
		return cursor.getCount();
	}
	/**
	 * 未读 加好友通知条数
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static int getAddFriendUnreadNoticesSizebyWhere(Context context) {

		// Counterpart of the count above: counts unread rows whose notice type is exactly 8.
		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 查询数据库中未读消息的条数
		String sql = "select * from msundoc_message where " + DBMsg.STATUS.getValue() + "="
				+ 0 + " and " + DBMsg.NOTICETYPE.getValue() + "=8";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, null);
		return cursor.getCount();
	}


	/**
	 * Maps every remaining row of a cursor to a Notice and then closes the cursor, including when
	 * it has no rows. Rows are read from the cursor's current position onward. The cursor must
	 * also contain the NUMBER and HANDLESTATUS columns, because getColumnIndex returns -1 for a
	 * missing column and getString then fails. Unlike the grouped readers, it sets the handle
	 * status and leaves the notice time uncut. It does not parse chat type or the request-param
	 * JSON.
	 */
	public static List<Notice> cursorTOList(Cursor cursor) {
		List<Notice> noticesList = new ArrayList<Notice>();
		// 有数据时添加到数据源中
		/** 将cursor转换成list */
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Notice notice = new Notice();
				notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID.getValue())));
				notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
				notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue())));
				String str = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));
				int noticeType = !TextUtils.isEmpty(str) ? Integer.parseInt(str) : -1;
				// This first handle status value is the column name itself. It is replaced a few
				// lines below by the row's stored value.
				notice.setHandlestauts(DBMsg.HANDLESTATUS.getValue());
				notice.setNoticeType(noticeType);
				notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));

				String numberText = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
				// The guard tests the notice-type text, not numberText. An empty NUMBER on a row with a
				// notice type therefore reaches parseInt.
				notice.setNumber(!TextUtils.isEmpty(str) ? Integer.parseInt(numberText) : -1);

				String s = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
				notice.setHandlestauts(cursor.getString(cursor.getColumnIndex(DBMsg.HANDLESTATUS.getValue())));
				int status = !TextUtils.isEmpty(s) ? Integer.parseInt(s) : -1;
				notice.setStatus(status);
				notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
				notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
				notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
				notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));

				noticesList.add(notice);
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return noticesList;
	}

	/**
	 * Sets status from 0 to 1 on every row matching both the notice type and the work message
	 * type. Rows that are already read are not touched. The return value is the row count of the
	 * cursor that rawQuery gives for the update statement.
	 */
	public static int setRead(Context context, String noticetype, String workmsgtype) { // 将当前类型下所有未读消息标记为已读

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 更新status值
		String sql = "update  msundoc_message set " + DBMsg.STATUS.getValue() + " ="
				+ 1 + " where " + DBMsg.STATUS.getValue() + "="+0+" and " + DBMsg.NOTICETYPE.getValue()
				+ "=?" + " and " + DBMsg.WORKMSGTYPE.getValue() + "=?";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { noticetype, workmsgtype });
		return cursor.getCount();
	}
	/**
	 * Reverse of the three-argument setRead: rows of the type pair with status 1 go back to 0.
	 */
	public static int setNotRead(Context context, String noticetype, String workmsgtype) { // 将当前类型下所有已读消息标记为未读

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 更新status值
		String sql = "update  msundoc_message set " + DBMsg.STATUS.getValue() + " ="
				+ 0 + " where " + DBMsg.STATUS.getValue() + "="+1+" and " + DBMsg.NOTICETYPE.getValue()
				+ "=?" + " and " + DBMsg.WORKMSGTYPE.getValue() + "=?";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { noticetype, workmsgtype });
		return cursor.getCount();
	}
	
	/**
	 * Marks only the newest row of the type pair as unread. The subquery orders by notice time
	 * descending and takes one id, and the outer update sets status 0 on that row whatever its
	 * current status. If no row matches, the subquery yields null, id = null matches nothing, and
	 * no row changes.
	 */
	public static int setTheLastOneNotRead(Context context, String noticetype, String workmsgtype) { // 将当前类型下最新一条消息标记为未读

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 更新status值
		String sql = "update  msundoc_message set " + DBMsg.STATUS.getValue() + " ="
				+ 0 + " where id =(SELECT id FROM msundoc_message"
				+ " WHERE " + DBMsg.NOTICETYPE.getValue() + "=?"
				+ " and " + DBMsg.WORKMSGTYPE.getValue() + "=?"
				+ " ORDER BY "+DBMsg.NOTICETIME.getValue() +" DESC LIMIT 1)";
		
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { noticetype, workmsgtype });
		return cursor.getCount();
	}
	/**
	 * Sets HANDLESTATUS to status on the row whose ID column equals the roomId argument, but only
	 * while its handle status is still 0, so an already handled row keeps its value. status is
	 * joined into the SQL text, while roomId is bound.
	 */
	public static int sethandle(Context context, String roomId, String status) { // 消息处理

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 更新status值
		String sql = "update  msundoc_message set " + DBMsg.HANDLESTATUS.getValue() + " ="
				+ status + " where " + DBMsg.HANDLESTATUS.getValue() + "="+0+" and " + DBMsg.ID.getValue()
				+ "=?";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { roomId });
		return cursor.getCount();
	}

	/**
	 * Marks every unread row of one notice type as read, across all work message types and
	 * senders.
	 */
	public static int setSomeTypeRead(Context context, String noticetype) { // 将所有该类型的消息标记为已读

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 更新status值
		String sql = "update  msundoc_message set " + DBMsg.STATUS.getValue() + " ="
				+ 1 + " where " + DBMsg.STATUS.getValue() + "="+0+" and " + DBMsg.NOTICETYPE.getValue()
				+ "=?";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { noticetype });
		return cursor.getCount();
	}

	/**
	 * Same as the three-argument setRead, but limited to one sender through the FROM column.
	 * Arguments are bound in order: type, work message type, sender.
	 */
	public static int setRead(Context context, String noticetype, String workmsgtype, String from) { // 将当前类型和发送者下所有未读消息标记为已读

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 更新status值
		String sql = "update  msundoc_message set " + DBMsg.STATUS.getValue() + " ="
				+ 1 + " where " + DBMsg.STATUS.getValue() + "="+0+" and " + DBMsg.NOTICETYPE.getValue()
				+ "=?" + " and " + DBMsg.WORKMSGTYPE.getValue() + "=?" + " and " + DBMsg.FROM.getValue()
				+ " =? ";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { noticetype, workmsgtype, from });
		return cursor.getCount();
	}
	/**
	 * Works on im_msg_his instead of the notice table. It sets the download status to 1 and stores
	 * the download path for the row with the given id. The path is bound first and the id second,
	 * matching the order of the placeholders.
	 */
	public static int setDown(Context context, String id, String downFilePath) { // 修改未下载状态 为下载 并将下载地址保存

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "im_msg_his");
		// 更新status值，下载地址作为参数绑定
		String sql = "update  im_msg_his set " + DBHisMsg.DOWNLOAD_STATUS.getValue() + " ="
				+ 1 + "," + DBHisMsg.DOWNLOAD_PATH.getValue() + " =? where " + DBHisMsg.ID.getValue() + "="
				+ "?";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { String.valueOf(downFilePath), id });
		return cursor.getCount();
	}

	/**
	 * Sets the download status to 2 for the im_msg_his row with the given id. The id is bound
	 * rather than joined into the SQL.
	 */
	public static int setState(Context context, String id) { // 修改当前文件状态为 正在下载

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "im_msg_his");
		// 更新status值
		String sql = "update  im_msg_his set " + DBHisMsg.DOWNLOAD_STATUS.getValue() + " ="
				+ 2 + " where " + DBHisMsg.ID.getValue() + "="
				+ "?";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { id });
		return cursor.getCount();
	}
	/**
	 * Reverse of the four-argument setRead: read rows of the type pair from one sender go back to
	 * unread.
	 */
	public static int setNotRead(Context context, String noticetype, String workmsgtype, String from) { // 将当前类型和发送者下所有已读消息标记为未读

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 更新status值
		String sql = "update  msundoc_message set " + DBMsg.STATUS.getValue() + " ="
				+ 0 + " where " + DBMsg.STATUS.getValue() + "="+1+" and " + DBMsg.NOTICETYPE.getValue()
				+ "=?" + " and " + DBMsg.WORKMSGTYPE.getValue() + "=?" + " and " + DBMsg.FROM.getValue()
				+ " =?";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { noticetype, workmsgtype, from });
		return cursor.getCount();
	}
	
	/**
	 * Same as the three-argument setTheLastOneNotRead, but the newest row is chosen among one
	 * sender's rows only. If that sender has no row, nothing changes.
	 */
	public static int setTheLastOneNotRead(Context context, String noticetype, String workmsgtype, String from) { // 将当前类型下最新一条消息标记为未读

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 更新status值
		String sql = "update  msundoc_message set " + DBMsg.STATUS.getValue() + " ="
				+ 0 + " where id =(SELECT id FROM msundoc_message"
				+ " WHERE " + DBMsg.NOTICETYPE.getValue() + "=?"
				+ " and " + DBMsg.WORKMSGTYPE.getValue() + "=?"
						+ " and " + DBMsg.FROM.getValue() + "=?"
				+ " ORDER BY "+DBMsg.NOTICETIME.getValue() +" DESC LIMIT 1)";
		
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { noticetype, workmsgtype, from });
		return cursor.getCount();
	}
	/**
	 * Deletes every row, read or not, for one notice type, work message type and sender. This is
	 * all the rows behind one entry of the grouped list.
	 */
	public static int delNoticeBytype(Context context, String noticetype, String workmsgtype, String from) { // 删除消息

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		String sql = "delete from msundoc_message where "  + DBMsg.NOTICETYPE.getValue()
				+ "=?"  + " and " + DBMsg.WORKMSGTYPE.getValue() + "=?" + " and " + DBMsg.FROM.getValue()
				+ " =?";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { noticetype, workmsgtype, from });
		return cursor.getCount();
	}
	/**
	 * Deletes every row of the type pair across all senders.
	 */
	public static int delNoticeBytype(Context context, String noticetype, String workmsgtype) { // 删除消息

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		String sql = "delete from msundoc_message where "  + DBMsg.NOTICETYPE.getValue()
				+ "=?"  + " and " + DBMsg.WORKMSGTYPE.getValue() + "=?";
		Log.i("sql", sql);
		Cursor cursor = operator.rawQuery(sql, new String[] { noticetype, workmsgtype});
		return cursor.getCount();
	}


	/**
	 * Marks the row with the largest ID as read, and only if it is still unread. This method picks
	 * the newest row by ID order rather than by notice time.
	 */
	public static int setRead(Context context) { // 将最近一条消息标记为已读

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 更新status值
		String sql = "update  msundoc_message set " + DBMsg.STATUS.getValue() + " ="
				+ 1 + " where " + DBMsg.STATUS.getValue() + "="+0+" and " + DBMsg.ID.getValue() + "=(select max("
				+ DBMsg.ID.getValue() + ") from msundoc_message)";
		Cursor cursor = operator.rawQuery(sql, null);
		return cursor.getCount();
	}

	/**
	 * Marks one row, matched on the ID column, as read. A row that is already read is left
	 * unchanged.
	 */
	public static int setRead(Context context, String id) { // 将当前消息标记为已读

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		// 更新status值
		String sql = "update  msundoc_message set " + DBMsg.STATUS.getValue() + " ="
				+ 1 + " where " + DBMsg.STATUS.getValue() + "="+0+" and " + DBMsg.ID.getValue() + "=?";
		Cursor cursor = operator.rawQuery(sql, new String[] { id });
		return cursor.getCount();
	}

	/**
	 * 分页获取某一类消息
	 * 
	 * @param context
	 *            上下文
	 * @param notice
	 *            提供通知类型和详细消息类型
	 * @param page
	 *            起始位置
	 * @param pageSize
	 *            条数
	 * @return
	 */
	public static List<Notice> getMsgsfromDBbyTypePage(Context context, Notice notice, int page, double pageSize) {

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");

		// page is a row offset, not a page number. LIMIT ?, ? skips page rows and then takes
		// pageSize rows. For example, page 20 with pageSize 10 returns the 21st to 30th newest
		// rows of the type pair. pageSize is a double, so it is bound as text such as 10.0.
		String sql = "select * from msundoc_message where " + DBMsg.NOTICETYPE.getValue()
				+ "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=? order by "+ DBMsg.NOTICETIME + " desc limit ? , ?";
		List<Notice> noticesList = new ArrayList<>();

		// The row conversion is done by WorkNoticeManager.cursorTOList. Notice type and detailed
		// type must be non-null, because toString is called on both.
		noticesList = WorkNoticeManager.cursorTOList(
				operator.rawQuery(sql, new String[] { notice.getNoticeType().toString(), notice.getDetailedMsgType().toString(), page+"", pageSize+"" }));
		// The query returns rows newest first. Reversing puts the page in oldest-to-newest order.
		Collections.reverse(noticesList);
		return noticesList;
	}


	public static List<Notice> getMsgsfromDBbyType(Context context, Notice notice) {

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");

		// Returns all rows of the type pair with no limit, reversed so the oldest comes first.
		String sql = "select * from msundoc_message where " + DBMsg.NOTICETYPE.getValue()
				+ "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=? order by "+ DBMsg.NOTICETIME + " desc";
		List<Notice> noticesList = new ArrayList<>();

		noticesList = WorkNoticeManager.cursorTOList(
				operator.rawQuery(sql, new String[] { notice.getNoticeType().toString(), notice.getDetailedMsgType().toString() }));
		Collections.reverse(noticesList);
		return noticesList;
	}
	
	public static List<Notice> getMsgsfromDBbyType(Context context, String noticeType) {

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		
		// Returns all rows of one notice type across every work message type and sender, oldest
		// first after the reversal.
		String sql = "select * from msundoc_message where " + DBMsg.NOTICETYPE.getValue()
				+ "=? order by "+ DBMsg.NOTICETIME + " desc";
		List<Notice> noticesList = new ArrayList<>();
	
		noticesList = WorkNoticeManager.cursorTOList(
				operator.rawQuery(sql, new String[] {noticeType}));
		Collections.reverse(noticesList);
		return noticesList;
	}

	public static List<Notice> getVertifyAddFriend(Context context, String handlestatus) {

		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");

		// The type 8 and type 9 rows whose handle status equals handlestatus.
		String sql = "select * from msundoc_message where (" + DBMsg.NOTICETYPE.getValue()
				+ "=8 or "+ DBMsg.NOTICETYPE.getValue() + "=9) and " + DBMsg.HANDLESTATUS.getValue() + " = ?";
		List<Notice> noticesList = new ArrayList<>();

		noticesList = WorkNoticeManager.cursorTOList(
				operator.rawQuery(sql, new String[] {handlestatus}));
		// Rows come back in table order, not sorted by time, so the reversal just flips that
		// order.
		Collections.reverse(noticesList);
		return noticesList;
	}
	/**
	 * Sets the title and the notice URL on every row whose form column equals id, and returns the
	 * result of DBOperator.update. No lookup is done first, so when nothing matches the outcome is
	 * whatever DBOperator.update reports.
	 */
	public static boolean updateMsgUser(Context context, String id, String title, String noticeUrl){
		SharedPreferences p = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		String loginUserJson = p.getString("loginUser", "");
		LoginModel loginModel = new LoginModel();
		try {
			loginModel = new Gson().fromJson(loginUserJson, new TypeToken<LoginModel>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建一个数据库助手类 并调用具体方法创建表格
		SqliteDBHelper open = SqliteDBHelper.getInstance(context, loginModel.getUserName());
		SQLiteDatabase database = open.getWritableDatabase();
		// 数据库操作实体类
		DBOperator operator = new DBOperator(database, "msundoc_message");
		ContentValues values = new ContentValues();
		values.put(DBMsg.TITLE.getValue(), title);
		values.put(DBMsg.NOTICEURL.getValue(), noticeUrl);
		return operator.update(values, "form=?", new String[]{id});
	}
}
