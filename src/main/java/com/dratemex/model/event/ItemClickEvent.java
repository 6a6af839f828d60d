/*
 * EventBus payload: the row picked in a bottom-sheet list.
 */
package com.dratemex.model.event;

public class ItemClickEvent {

    private int index;

    public ItemClickEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
