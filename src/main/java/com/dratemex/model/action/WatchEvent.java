/*
 * EventBus payload: ask the open screen to show the watch dialog.
 */
package com.dratemex.model.action;

public class WatchEvent {
}
