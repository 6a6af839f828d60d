/*
 * EventBus payload: the user switched department or role.
 */
package com.dratemex.model.event;

public class ChangeDeptNameEvent {
}
