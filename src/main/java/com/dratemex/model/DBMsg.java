/*
 * Maps each message attribute to the column or key name it is stored under, which getValue
 * returns. Each constant is built through the private constructor with its fixed name.
 */
package com.dratemex.model;

public enum DBMsg {
    ID("id"),
    /**
     * The FILENAME and LEVEL constants use a "msg_" prefix, while most other names have no prefix.
     */
    FILENAME("msg_fileName"),
    TITLE("title"),
    MSGFROM("msg_from"),
    COTENT("content"),
    STATUS("status"),
    // 消息发送人
    FROM("form"),
    // 消息接收人
    RECEIVER("receiver"),
    NOTICETIME("noticetime"),
    NUMBER("number"),
    NOTICETYPE("noticetype"),
    IMAGEPATH("imagepath"),
    // 注意区分 去掉缺省的下划线
    MSGID("msgid"),
    REQUESTPARAM("requestparam"),
    WORKMSGTYPE("workmsgtype"),
    // 会话id
    ROOMID("roomid"),
    // 消息处理标识
    HANDLESTATUS("handlestatus"),
    // 消息额外字段
    EXTRA("extra"),
    //消息类型
    CHATTYPE("chattype"),
    //会议通知会议地址
    NOTICEURL("noticeurl"),
    //是否提到了我
    IS_MENTION("is_mention"),
    // 是否设置了免打扰
    IS_MUTE("is_mute"),
    // 消息级别 [urgent, normal]
    LEVEL("msg_level"),
    // 群聊对应group id
    GROUP_ID("group_id"),
    // 患者住院号
    PAT_IN_HOS_ID("patInHosId"),
    /**
     * The semicolon on the next line ends the constant list, and the fields and methods of the
     * enum follow.
     */
    TMP_TITLE("tmpTitle")
    ;

    /**
     * This field is not final, so its value can be replaced after construction.
     */
    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so changing a value here changes it for every
     * user of that constant for the rest of the process.
     */
    public void setValue(String value) {
        this.value = value;
    }

    private DBMsg(String value) {
        this.value = value;
    }
}
