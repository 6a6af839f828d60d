/*
 * Small XML helpers for the legacy HIS order calls: writeXml turns a tree of XmlToStringModel
 * nodes (name, text, attributes, children) into a document string; readXmlTextbyTag reads the
 * first element with a tag; escape quotes text for an element or attribute.
 */
package com.dratemex.md.util;

import com.dratemex.model.XmlToStringModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlUtil {

    public static String writeXml(List<XmlToStringModel> models) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        if (models != null) {
            for (XmlToStringModel m : models) {
                write(sb, m);
            }
        }
        return sb.toString();
    }

    private static void write(StringBuilder sb, XmlToStringModel m) {
        sb.append('<').append(m.getNodeName());
        if (m.getAttributes() != null) {
            for (XmlToStringModel.AttributeModel a : m.getAttributes()) {
                sb.append(' ').append(a.getAttributeName()).append("=\"").append(escape(a.getAttributeValue())).append('"');
            }
        }
        sb.append('>');
        if (m.getNodeText() != null) {
            sb.append(escape(m.getNodeText()));
        }
        if (m.getChildattribute() != null) {
            for (XmlToStringModel c : m.getChildattribute()) {
                write(sb, c);
            }
        }
        sb.append("</").append(m.getNodeName()).append('>');
    }

    public static String escape(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Content of the first {@code tag} element: its text, or with {@code withTags} the element
     * itself including its tags. "" when there is none.
     */
    public static String readXmlTextbyTag(String xml, String tag, boolean withTags) {
        if (xml == null || tag == null) return "";
        Matcher m = Pattern.compile("<" + Pattern.quote(tag) + "(\\s[^>]*)?(/>|>(.*?)</" + Pattern.quote(tag) + ">)", Pattern.DOTALL).matcher(xml);
        if (!m.find()) return "";
        if (withTags) return m.group();
        String text = m.group(3) == null ? "" : m.group(3);
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
