/*
 * EventBus payload: a group change; type 1 member change (data = group id), 2 renamed (data = new name), 4 refresh the group list.
 */
package com.dratemex.model.event;

public class GroupEnvent {

    private int type;
    private String data;

    public GroupEnvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
