/*
 * EventBus payload: the server environment picked in DialogEnvSelect.
 */
package com.dratemex.model.event;

public class EnvItemClickEvent {

    private int index;

    public EnvItemClickEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
