/*
 * EventBus payload: the patient history selection changed.
 */
package com.dratemex.model.event;

public class ChangePatHisEvent {
}
