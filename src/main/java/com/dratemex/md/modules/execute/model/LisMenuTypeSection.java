/*
 * Option bean pairing an int value with display text and a default marker.
 */
package com.dratemex.md.modules.execute.model;

public class LisMenuTypeSection {
    private String text;
    private int value;
    private boolean isdefault;


    /**
     * The two-argument form always marks the option as not default; use the three-argument form to
     * build a preselected option.
     */
    public LisMenuTypeSection(int value, String text) {
        this.value = value;
        this.text = text;
        this.isdefault = false;
    }
    public LisMenuTypeSection(int value, String text,boolean isDefalut) {
        this.value = value;
        this.text = text;
        this.isdefault = isDefalut;
    }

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
        // Returns "" when the stored text is null, for example when null was passed to a
        // constructor.
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
