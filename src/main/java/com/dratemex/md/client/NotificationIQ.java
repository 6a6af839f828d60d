/*
 * A push notification packet of the legacy XMPP channel: id, api key, title, message and uri,
 * serialised as a <notification xmlns="androidpn:iq:notification"> element.
 */
package com.dratemex.md.client;

import com.dratemex.md.util.XmlUtil;

public class NotificationIQ {
    public static final String NAMESPACE = "androidpn:iq:notification";
    private String id;
    private String apiKey;
    private String title;
    private String message;
    private String uri;

    public String getChildElementXML() {
        StringBuilder sb = new StringBuilder("<notification xmlns=\"").append(NAMESPACE).append("\">");
        if (id != null) sb.append("<id>").append(XmlUtil.escape(id)).append("</id>");
        if (apiKey != null) sb.append("<apiKey>").append(XmlUtil.escape(apiKey)).append("</apiKey>");
        if (title != null) sb.append("<title>").append(XmlUtil.escape(title)).append("</title>");
        if (message != null) sb.append("<message>").append(XmlUtil.escape(message)).append("</message>");
        if (uri != null) sb.append("<uri>").append(XmlUtil.escape(uri)).append("</uri>");
        return sb.append("</notification>").toString();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getApiKey() { return apiKey; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
}
