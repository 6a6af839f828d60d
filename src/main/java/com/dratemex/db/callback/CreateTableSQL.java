/*
 * Builds the CREATE TABLE statements for the local SQLite store as plain strings that callers pass
 * to execSQL. Each builder starts from SQL_CREATE_TABLE, appends the table name, then adds one
 * column definition per enum constant. The column name comes from getValue() on Roster or DBMsg,
 * so renaming an enum value renames that column in newly created tables. Because the prefix is "if
 * not exists", running a statement against a database that already holds the table leaves that
 * table and its columns untouched.
 */
package com.dratemex.db.callback;

import android.text.TextUtils;

import com.dratemex.model.DBMsg;
import com.dratemex.model.Roster;

/**
 * 创建表的SQL语句合集
 *
 */
public class CreateTableSQL {

    /**
     * Ends in a space, and the builders add another before the table name, so the output reads
     * "exists  name(", which SQLite accepts.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists ";


    /**
     * 创建好友表
     *
     * @return
     */
    public static String  createTableRoster(String dbName) {
        // A null or empty name falls back to roster: createTableRoster("") yields a table called
        // roster, while createTableRoster("doc_roster") keeps the given name.
        dbName = TextUtils.isEmpty(dbName) ? "roster" : dbName;
        StringBuilder sql = new StringBuilder(SQL_CREATE_TABLE);
        sql.append(" ").append(dbName).append("(");
        // The id is the only integer column in this table; every other roster column is declared
        // as text.
        sql.append(Roster.ID.getValue()).append(" integer primary key autoincrement");
        sql.append(",").append(Roster.USERSYSID.getValue()).append(" text");
        sql.append(",").append(Roster.JID.getValue()).append(" text");
        sql.append(",").append(Roster.USERNAME.getValue()).append(" text");//姓名
        sql.append(",").append(Roster.DETPNAME.getValue()).append(" text");
        sql.append(",").append(Roster.DUTYNAME.getValue()).append(" text");
        sql.append(",").append(Roster.ISMYHOPITAL.getValue()).append(" text");
        sql.append(",").append(Roster.HOSPITALCODE.getValue()).append(" text");
        sql.append(",").append(Roster.HOSPITALNAME.getValue()).append(" text");
        sql.append(",").append(Roster.DEPTID.getValue()).append(" text");
        sql.append(",").append(Roster.ADDRESS.getValue()).append(" text");//头像路径
        sql.append(",").append(Roster.fileAddress.getValue()).append(" text");//头像文件路径
        sql.append(",").append(Roster.smallFileAddress.getValue()).append(" text");//头像文件路径

        sql.append(",").append(Roster.NICK_NAME.getValue()).append(" text");
        sql.append(",").append(Roster.SIGNATURE.getValue()).append(" text");

        sql.append(",").append(Roster.friendWxPublicOpenId.getValue()).append(" text");//微信公众号openid
        sql.append(")");

        return sql.toString();
    }


    /**
     * 创建消息表
     *
     * @return
     */
    public static String createTableMSG(String from) {
        // Here the name is used exactly as given, with no fallback to a default table name.
        StringBuilder sql = new StringBuilder(SQL_CREATE_TABLE);
        sql.append(" ").append(from).append("(");
        sql.append(DBMsg.ID.getValue()).append(" integer primary key autoincrement");
        sql.append(",").append(DBMsg.TITLE.getValue()).append(" text");//标题
        sql.append(",").append(DBMsg.NOTICETIME.getValue()).append(" text");//通知发送时间
        sql.append(",").append(DBMsg.COTENT.getValue()).append(" text");//通知内容
        sql.append(",").append(DBMsg.NUMBER.getValue()).append(" text");//通知数量
        sql.append(",").append(DBMsg.IMAGEPATH.getValue()).append(" text");//通知头像地址
        sql.append(",").append(DBMsg.REQUESTPARAM.getValue()).append(" text");//通知跳转requestParam，不能修改，跳转通知依赖于这个字段
        sql.append(",").append(DBMsg.NOTICETYPE.getValue()).append(" text");//通知跳转type，不能修改，跳转通知依赖于这个字段

        sql.append(",").append(DBMsg.MSGID.getValue()).append(" text");//消息表的id,用来唯一标识消息
        sql.append(",").append(DBMsg.FROM.getValue()).append(" text");//发送者
        sql.append(",").append(DBMsg.RECEIVER.getValue()).append(" text");//接收者
        sql.append(",").append(DBMsg.WORKMSGTYPE.getValue()).append(" text");//workMsgType
        sql.append(",").append(DBMsg.STATUS.getValue()).append(" text");//消息状态 IsSend
        sql.append(",").append(DBMsg.HANDLESTATUS.getValue()).append(" text");//消息状态 HandleStatus
        sql.append(",").append(DBMsg.CHATTYPE.getValue()).append(" text");//消息状态 ChatType
        sql.append(",").append(DBMsg.NOTICEURL.getValue()).append(" text");//消息状态 url
        sql.append(",").append(DBMsg.ROOMID.getValue()).append(" text");//消息状态 sendNewsId
        sql.append(",").append(DBMsg.IS_MENTION.getValue()).append(" text");//消息中是否包含@消息
        // Rows inserted without these two columns read back 0, which means a normal notification
        // and an ordinary message.
        sql.append(",").append(DBMsg.IS_MUTE.getValue()).append(" integer default 0");//是否消息免打扰：0正常通知；1，消息免打扰
        sql.append(",").append(DBMsg.LEVEL.getValue()).append(" integer default 0");//0普通消息，1紧急消息
        sql.append(",").append(DBMsg.GROUP_ID.getValue()).append(" text");//群id，单聊为空
        sql.append(",").append(DBMsg.PAT_IN_HOS_ID.getValue()).append(" text");//患者住院id
        sql.append(",").append(DBMsg.TMP_TITLE.getValue()).append(" text");//临时title
        sql.append(",").append(DBMsg.EXTRA.getValue()).append(" text");//扩展字段
        // Table-level constraint: a second insert with an msg id that is already present conflicts
        // with the existing row instead of adding another one.
        sql.append(",").append("UNIQUE(").append(DBMsg.MSGID.getValue()).append(")");//保证。MSGID唯一性。
        sql.append(")");
        return sql.toString();
    }

}
