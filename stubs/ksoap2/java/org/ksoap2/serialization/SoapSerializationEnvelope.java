// Stand-in for ksoap2-android (org.ksoap2): writes bodyOut (a SoapObject) as a SOAP request and reads a reply into
// bodyIn (a SoapObject of SoapPrimitive / SoapObject properties) or a SoapFault. dotNet writes the parameters in the
// method's namespace, as .NET services expect.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(enc).append("\" xmlns:v=\"").append(env).append("\">");
        sb.append("<v:Header />");
        sb.append("<v:Body>");
        if (bodyOut instanceof SoapObject) {
            writeObject(sb, (SoapObject) bodyOut, true);
        }
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    private void writeObject(StringBuilder sb, SoapObject obj, boolean top) {
        String ns = obj.getNamespace() == null ? "" : obj.getNamespace();
        if (dotNet || !top) {
            sb.append('<').append(obj.getName());
            if (top) {
                sb.append(" xmlns=\"").append(escape(ns)).append('"');
            }
            sb.append('>');
        } else {
            sb.append("<n0:").append(obj.getName()).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"")
                    .append(escape(ns)).append("\">");
        }
        for (PropertyInfo p : obj.properties) {
            Object v = p.value;
            if (v instanceof SoapObject) {
                SoapObject child = (SoapObject) v;
                sb.append('<').append(p.name).append('>');
                for (PropertyInfo cp : child.properties) {
                    writeProperty(sb, cp);
                }
                sb.append("</").append(p.name).append('>');
            } else {
                writeProperty(sb, p);
            }
        }
        if (dotNet || !top) {
            sb.append("</").append(obj.getName()).append('>');
        } else {
            sb.append("</n0:").append(obj.getName()).append('>');
        }
    }

    private void writeProperty(StringBuilder sb, PropertyInfo p) {
        Object v = p.value;
        if (v == null) {
            sb.append('<').append(p.name).append(" i:nil=\"true\" />");
            return;
        }
        sb.append('<').append(p.name);
        if (!dotNet && !implicitTypes) {
            sb.append(" i:type=\"d:").append(xsdType(v)).append('"');
        }
        sb.append('>').append(escape(String.valueOf(v))).append("</").append(p.name).append('>');
    }

    private static String xsdType(Object v) {
        if (v instanceof Integer) {
            return "int";
        }
        if (v instanceof Long) {
            return "long";
        }
        if (v instanceof Boolean) {
            return "boolean";
        }
        if (v instanceof Double || v instanceof Float) {
            return "double";
        }
        return "string";
    }

    static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '&':
                    out.append("&amp;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    /** Reads Envelope/Body; the parser is namespace aware and positioned before the document. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                break;
            }
        }
        if (type == XmlPullParser.END_DOCUMENT) {
            throw new XmlPullParserException("no SOAP Body in the reply");
        }
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                if ("Fault".equals(parser.getName())) {
                    bodyIn = readFault(parser);
                    throw (SoapFault) bodyIn;
                }
                bodyIn = readObject(parser);
                return;
            }
            if (type == XmlPullParser.END_TAG) {
                return;
            }
        }
    }

    private SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String code = null;
        String text = null;
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }
            if (type == XmlPullParser.START_TAG) {
                String n = parser.getName();
                if ("faultcode".equals(n) || "Value".equals(n) && code == null) {
                    code = readLeafText(parser);
                } else if ("faultstring".equals(n) || "Text".equals(n) && text == null) {
                    text = readLeafText(parser);
                }
            }
        }
        return new SoapFault(code, text);
    }

    private static String readLeafText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }
            if (type == XmlPullParser.TEXT || type == XmlPullParser.CDSECT) {
                sb.append(parser.getText());
            }
        }
        return sb.toString();
    }

    /** Reads the element the parser is on: a SoapObject of its children. */
    private SoapObject readObject(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject obj = new SoapObject(parser.getNamespace(), parser.getName());
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }
            if (type == XmlPullParser.START_TAG) {
                PropertyInfo info = new PropertyInfo();
                info.name = parser.getName();
                info.namespace = parser.getNamespace();
                info.value = readValue(parser);
                obj.addProperty(info);
            }
        }
        return obj;
    }

    /** A child element: SoapPrimitive when it holds only text, SoapObject when it holds elements, null if nil. */
    private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String ns = parser.getNamespace();
        String name = parser.getName();
        String nil = parser.getAttributeValue(XSI, "nil");
        SoapObject nested = null;
        StringBuilder text = new StringBuilder();
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }
            if (type == XmlPullParser.TEXT || type == XmlPullParser.CDSECT || type == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.START_TAG) {
                if (nested == null) {
                    nested = new SoapObject(ns, name);
                }
                PropertyInfo info = new PropertyInfo();
                info.name = parser.getName();
                info.namespace = parser.getNamespace();
                info.value = readValue(parser);
                nested.addProperty(info);
            }
        }
        if (nested != null) {
            return nested;
        }
        if ("true".equals(nil)) {
            return null;
        }
        return new SoapPrimitive(ns, name, text.toString());
    }
}
