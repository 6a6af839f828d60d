/*
 * Models one XML-like node with a name, text, an attribute list and child nodes, and toString
 * renders the tree by recursing into the children. Only the three-argument constructor creates the
 * two lists. The other constructors leave them null, and toString skips null lists, so such nodes
 * print just their name and text until the lists are set.
 */
package com.dratemex.model;

import java.util.ArrayList;

public class XmlToStringModel {
    private String nodeName;
    private String nodeText;
    /**
     * Child nodes, each rendered by its own toString after the parent's text.
     */
    private ArrayList<XmlToStringModel> childattribute;//方法名，子目录
    private ArrayList<AttributeModel> attributes;//属性

    /**
     * 不带属性
     */
    public XmlToStringModel(String nodeName, String nodeText) {
        this.nodeName = nodeName;
        this.nodeText = nodeText;
    }

    public XmlToStringModel() {
        this.nodeName = "";
        this.nodeText = "";
    }

    public XmlToStringModel(String nodeName, String nodeText, String[][] attributesString) {
        this.nodeName = nodeName;
        this.nodeText = nodeText;
        childattribute = new ArrayList<>();
        attributes = new ArrayList<>();
        // Each row needs at least two entries, name then value, or indexing throws; extra entries
        // are ignored, and a null array throws at length.
        for (int i = 0; i < attributesString.length; i++) {
            attributes.add(new AttributeModel(attributesString[i][0], attributesString[i][1]));
        }
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeText() {
        return nodeText;
    }

    public void setNodeText(String nodeText) {
        this.nodeText = nodeText;
    }

    public ArrayList<XmlToStringModel> getChildattribute() {
        return childattribute;
    }

    public void setChildattribute(ArrayList<XmlToStringModel> childattribute) {
        this.childattribute = childattribute;
    }


    public ArrayList<AttributeModel> getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayList<AttributeModel> attributes) {
        this.attributes = attributes;
    }

    /**
     * 返回转换成xml格式字符串
     */
    @Override
    public String toString() {
        // Builds the output by concatenation: for name "a", one attribute {"id","1"}, text "x" and
        // one child "b" with text "y", the result is "<a id=1>x<b>y</b></a>".
        String string = "<" + nodeName;
        if (attributes != null) {
            for (int j = 0; j < attributes.size(); j++) {
                string += (" " + attributes.get(j).getAttributeName() + "=" + attributes.get(j).getAttributeValue());
            }
        }
        string += (">" + nodeText);
        if (getChildattribute() != null) {
            for (int i = 0; i < childattribute.size(); i++) {
                string += childattribute.get(i).toString();
            }
        }
        string += ("</" + nodeName + ">");
        return string;
    }

    /**
     * Inner rather than static, so each instance needs an enclosing XmlToStringModel; the
     * constructor above creates them from its own instance.
     */
    public class AttributeModel {
        private String attributeName;
        private String attributeValue;

        public AttributeModel(String attributeName, String attributeValue) {
            this.attributeName = attributeName;
            this.attributeValue = attributeValue;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }
    }

}
