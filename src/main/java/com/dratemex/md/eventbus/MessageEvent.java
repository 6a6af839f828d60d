/*
 * Event carrying an operation type and an optional string payload; the type values are the
 * constants below, checked at compile time through the OperateType annotation.
 */
package com.dratemex.md.eventbus;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageEvent {
    private int type;
    String data;
    public static final int END_ORDER = 1;
    public static final int OPT_PATINFO_PLUGIN = 2;
    public static final int SHOW_GROUP_PLUGIN = 3;
    public static final int HELP_PLUGIN = 4;
    public static final int OPT_END_ORDER_PLUGIN = 5;
    public static final int CONSULT_PLUGIN = 6;

    @OperateType
    public MessageEvent(@OperateType int type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Source-retained IntDef: lint flags any int passed as OperateType that is not one of these
     * six constants, and nothing is checked at runtime.
     */
    @IntDef({END_ORDER, OPT_PATINFO_PLUGIN, SHOW_GROUP_PLUGIN,HELP_PLUGIN,OPT_END_ORDER_PLUGIN, CONSULT_PLUGIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperateType {
    }

    public int getType() {
        return type;
    }

    public String getData() {
        // A null payload reads as an empty string.
        return data == null ? "" : data;
    }

    public void setType(@OperateType int type) {
        this.type = type;
    }
}
