/*
 * EventBus payload: registration finished.
 */
package com.dratemex.model.event;

public class RegisterEvent {
}
