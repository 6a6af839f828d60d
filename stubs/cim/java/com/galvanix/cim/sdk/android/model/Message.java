/*
 * Stand-in for the CIM push SDK (not served): a pushed message (id, action, title, content,
 * sender, receiver, format, extra, timestamp, notice creation time).
 */
package com.galvanix.cim.sdk.android.model;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Message implements BinaryBody, Serializable {

    private long id;
    private String action;
    private String title;
    private String content;
    private String sender;
    private String receiver;
    private String format;
    private String extra;
    private long timestamp = System.currentTimeMillis();
    private long createNoticeTime = System.currentTimeMillis();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCreateNoticeTime() {
        return createNoticeTime;
    }

    public void setCreateNoticeTime(long createNoticeTime) {
        this.createNoticeTime = createNoticeTime;
    }

    @Override
    public byte getDataType() {
        return DATA_TYPE_MESSAGE;
    }

    @Override
    public byte[] getByteArray() {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("id", String.valueOf(id));
        f.put("action", action);
        f.put("title", title);
        f.put("content", content);
        f.put("sender", sender);
        f.put("receiver", receiver);
        f.put("format", format);
        f.put("extra", extra);
        f.put("timestamp", String.valueOf(timestamp));
        f.put("createNoticeTime", String.valueOf(createNoticeTime));
        return Fields.encode(f);
    }

    public static Message decode(byte[] body) throws IOException {
        Map<String, String> f = Fields.decode(body);
        Message m = new Message();
        m.id = Fields.toLong(f.get("id"));
        m.action = f.get("action");
        m.title = f.get("title");
        m.content = f.get("content");
        m.sender = f.get("sender");
        m.receiver = f.get("receiver");
        m.format = f.get("format");
        m.extra = f.get("extra");
        m.timestamp = Fields.toLong(f.get("timestamp"));
        m.createNoticeTime = Fields.toLong(f.get("createNoticeTime"));
        return m;
    }

    @Override
    public String toString() {
        return "#Message# id:" + id + " action:" + action + " sender:" + sender + " receiver:" + receiver
                + " content:" + content;
    }
}
