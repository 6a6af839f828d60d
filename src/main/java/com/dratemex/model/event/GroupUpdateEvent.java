/*
 * EventBus payload: a group's info changed; carries the new group name.
 */
package com.dratemex.model.event;

public class GroupUpdateEvent {

    private String groupName;

    public GroupUpdateEvent(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
