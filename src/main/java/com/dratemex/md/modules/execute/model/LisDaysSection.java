/*
 * Option bean with display text, an int value and a default marker. There is no constructor, so
 * value starts at 0, isdefault at false, and getText returns "" until text is set.
 */
package com.dratemex.md.modules.execute.model;

public class LisDaysSection  {
    private String text;
    private int value;
    private boolean isdefault;

    public boolean isdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
