/*
 * EventBus payload: the usage and frequency picked in the usage/frequency selector.
 */
package com.dratemex.model.event;

public class ExecuteEvent {

    private String usage;
    private String frequency;

    public ExecuteEvent(String usage, String frequency) {
        this.usage = usage;
        this.frequency = frequency;
    }

    public String getUsage() {
        return usage;
    }

    public String getFrequency() {
        return frequency;
    }
}
