/*
 * A push notification packet of the legacy XMPP channel: id, api key, title, message and uri,
 * serialised as a <notification xmlns="androidpn:iq:notification"> element.
 */
package com.dratemex.md.client;

public class NotificationIQ {
    public static final String NAMESPACE = "androidpn:iq:notification";
    private String id;
    private String apiKey;
    private String title;
    private String message;
    private String uri;

    public String getChildElementXML() {
        StringBuilder sb = new StringBuilder("<notification xmlns=\"").append(NAMESPACE).append("\">");
        if (id != null) sb.append("<id>").append(escapeXml(id)).append("</id>");
        if (apiKey != null) sb.append("<apiKey>").append(escapeXml(apiKey)).append("</apiKey>");
        if (title != null) sb.append("<title>").append(escapeXml(title)).append("</title>");
        if (message != null) sb.append("<message>").append(escapeXml(message)).append("</message>");
        if (uri != null) sb.append("<uri>").append(escapeXml(uri)).append("</uri>");
        return sb.append("</notification>").toString();
    }

    private static String escapeXml(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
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
