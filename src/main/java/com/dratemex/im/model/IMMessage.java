package com.dratemex.im.model;

import java.io.Serializable;

/**
 * A message kept in the local chat history (table im_msg_his): its type, the sub-JID it came
 * from or goes to, an attached file (or JSON payload) and the text.
 */
public class IMMessage implements Serializable {
    private int msgType;
    private String fromSubJid;
    private String fileName;
    private String content;
    private long time = System.currentTimeMillis();

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getFromSubJid() {
        return fromSubJid;
    }

    public void setFromSubJid(String fromSubJid) {
        this.fromSubJid = fromSubJid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }
}
