/*
 * EventBus payload: the row picked in a list dialog.
 */
package com.dratemex.model.event;

public class ListDialogEventBus {

    private int position;

    public ListDialogEventBus(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
