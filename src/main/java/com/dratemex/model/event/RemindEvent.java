/*
 * Event object naming which reminder event happened, by one of the two type strings, plus an
 * optional url; both getters return "" in place of null.
 */
package com.dratemex.model.event;

public class RemindEvent {
    /**
     * 提醒界面超时事件
     */
    public static final  String EVENT_REMIND_TIME_OUT = "EVENT_REMIND_TIME_OUT";
    /**
     * 通知栏点击事件
     */
    public static final String EVENT_REMIND_NOTIFY_CLICK = "EVENT_REMIND_NOTIFY_CLICK";
    private String url;
    private String eventType;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventType() {
        return eventType == null ? "" : eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public RemindEvent(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Leaves both fields null, so the getters then return "".
     */
    public RemindEvent() {
    }
}
