/*
 * EventBus payload: the network changed; event names the new state (e.g. NET_WORK_4G).
 */
package com.dratemex.model.event;

public class NetworkChangeEvent {

    public String event;

    public NetworkChangeEvent(String event) {
        this.event = event;
    }
}
