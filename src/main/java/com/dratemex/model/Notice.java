/*
 * Serializable message record for system and chat notifications that sorts newest first. Most
 * getters substitute defaults for null: the empty string, -1, "-1" or a PRIVATE conversation type.
 * setRequestParam also parses its JSON text into workDynamicMsg, so the two fields move together
 * when set that way. compareTo parses the noticeTime strings through DateUtil and orders later
 * times first, so Collections.sort on a list of notices puts the newest at the head.
 */
package com.dratemex.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.DateUtil;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息模型
 */
public class Notice implements Serializable, Comparable<Notice> {
    private static final long serialVersionUID = 1L;
    public static final int UNREAD = 0;
    public static final int READ = 1;
    public static final int SYS_MSG = 2;
    public static final int CHAT_MSG = 3;
    /**
     * ADD_FRIEND and All reuse the values 1 and 2 already taken by READ and SYS_MSG. Compare them
     * only against the field they are meant for.
     */
    public static final int ADD_FRIEND = 1;
    public static final int All = 2;
    public CIMMessageModel cimModel;
    private String tmpTitle;
    private String id;
    private String title;// 标题
    private String content;
    private Integer status;// 状态
    private String from;// 发送者
    private String to;
    private String noticeTime;// 时间
    private Integer noticeType;// 消息类型，包括系统消息和聊天消息类型
    private String noticeUrl;
    private String handlestauts;
    private Integer number;
    public String group_id;
    private boolean selected = false;
    private String isMention;
    private String msgId;
    private String Extra;
    /**
     * 消息级别
     */
    public int msgLevel = 0;
    /**
     * 是否免打扰
     */
    public int isMute = 0;
    private Conversation.ConversationType chatType;
    private String detailedMsgType;//具体消息类型 区分工作动态的类型
    private WorkDynamicMessage workDynamicMsg;//工作动态类型RequestParam参数的解析类
    private int remindType;
    // 住院记录 id
    private String patInHosId;
    private String requestParam;
    private String roomid;
    public String getTmpTitle() {
        return tmpTitle==null?"":tmpTitle;
    }

    /**
     * Returns this so calls can be chained, as setPatInHosId also does; the other setters return
     * void.
     */
    public Notice setTmpTitle(String tmpTitle) {
        this.tmpTitle = tmpTitle;
        return this;
    }

    public String getPatInHosId() {
        return patInHosId;
    }

    public Notice setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
        return this;
    }

    public int getRemindType() {

        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getIsMention() {

        return isMention == null ? "" : isMention;
    }

    public void setIsMention(String isMention) {
        this.isMention = isMention;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getExtra() {
        return this.Extra;
    }

    public void setExtra(String extra) {
        this.Extra = extra;
    }

    /**
     * A notice whose chatType was never set is reported as a PRIVATE conversation, so any other
     * kind must be set explicitly.
     */
    public Conversation.ConversationType getChatType() {
        return chatType == null ? Conversation.ConversationType.PRIVATE : chatType;
    }

    public void setChatType(Conversation.ConversationType chatType) {
        this.chatType = chatType;
    }

    /**
     * An unset type reads back as the string "-1", never null, so equals comparisons on the result
     * need no null check.
     */
    public String getDetailedMsgType() {
        return detailedMsgType == null ? "-1" : detailedMsgType;
    }

    public Notice(Integer noticeType, String detailedMsgType, String from) {
        this.from = from;
        this.noticeType = noticeType;
        this.detailedMsgType = detailedMsgType;
    }

    public void setDetailedMsgType(String detailedMsgType) {
        this.detailedMsgType = detailedMsgType;
    }

    public WorkDynamicMessage getWorkDynamicMsg() {
        return workDynamicMsg;
    }

    public void setWorkDynamicMsg(WorkDynamicMessage workDynamicMsg) {
        this.workDynamicMsg = workDynamicMsg;
    }

    public String getRequestParam() {
        return requestParam;
    }

    /**
     * requestParam is always stored. On a parse error the exception is only printed and
     * workDynamicMsg keeps its previous value. Passing null also leaves workDynamicMsg untouched.
     */
    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
        if (requestParam != null) {
            try {
                this.workDynamicMsg = new Gson().fromJson(requestParam, new TypeToken<WorkDynamicMessage>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Notice() {
        super();
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer type) {
        this.noticeType = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        // Writes "" back into the field when content is null or empty, so this getter also changes
        // state.
        if (TextUtils.isEmpty(this.content))
            content = "";
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getStatus() {
        return status == null ? -1 : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFrom() {
        return from == null ? "" : from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getRoomId() {
        return roomid;
    }

    public void setRoomId(String roomid) {
        this.roomid = roomid;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    // 按时间倒序排列，较新的消息在前
    @Override
    public int compareTo(Notice another) {
        // If either time is missing, the two notices compare as equal.
        if (getNoticeTime() != null && another.getNoticeTime() != null) {
            // Millisecond parsing is used only when both strings are exactly 23 characters, the
            // length of the pattern yyyy-MM-dd HH:mm:ss SSS. Otherwise both are cut to their first
            // 19 characters and parsed by DateUtil with a null pattern. For example, a
            // 23-character time against a 19-character one takes the short path, so both are
            // compared without milliseconds. On that path each time must be at least 19
            // characters, or substring throws StringIndexOutOfBoundsException.
            boolean isLong = (getNoticeTime().length() == another
                    .getNoticeTime().length()) && getNoticeTime().length() == 23;

            String dateStr1 = isLong ? getNoticeTime() : getNoticeTime()
                    .substring(0, 19);
            String dateStr2 = isLong ? another.getNoticeTime() : another
                    .getNoticeTime().substring(0, 19);
            Date date1 = isLong ? DateUtil.str2Date(dateStr1,
                    "yyyy-MM-dd HH:mm:ss SSS") : DateUtil.str2Date(dateStr1, null);

            Date date2 = isLong ? DateUtil.str2Date(dateStr2,
                    "yyyy-MM-dd HH:mm:ss SSS") : DateUtil.str2Date(dateStr2, null);

            // When this notice's date is earlier, the method returns 1 and this notice sorts after
            // the other, which gives the newest-first order. Equal instants fall through and
            // return 0.
            if (date1.before(date2)) {
                return 1;
            } else if (date2.before(date1)) {
                return -1;
            }

        }
        return 0;
    }

    public Integer getNumber() {
        return number == null ? -1 : number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "id:" + id + " title:" + title + " content:" + content + " status:" + status + " from:" + from + " to:" + to + " noticeTime:" + noticeTime + " noticeType:" + noticeType + " workmsgType:" + detailedMsgType + " number:" + number;
    }

    public String getHandlestauts() {
        return handlestauts;
    }

    public void setHandlestauts(String handlestauts) {
        this.handlestauts = handlestauts;
    }

    public boolean isSelected() {

        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * True only when status is non-null and equal to 1, the READ value. A null status counts as
     * unread here, while getStatus reports it as -1.
     */
    public boolean hasRead() {
        return status != null && status == READ;
    }

    /**
     * Parses Extra through GsonUtils on every call, with no caching. What comes back for a null or
     * malformed Extra is decided by GsonUtils.
     */
    public NoticeExtraModel getExtraModel() {
        return GsonUtils.jsonOnlyObject(Extra,NoticeExtraModel.class);
    }
}
