/*
 * Has no fields; receiving an instance of this type is itself the signal.
 */
package com.dratemex.model.event

class LockEvent
