/*
 * EventBus payload: refresh the patients shown in the IM chat.
 */
package com.dratemex.model.event;

public class IMSystemSignEvent {
}
