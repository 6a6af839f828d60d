/*
 * Has no fields; the type alone acts as the signal to listeners.
 */
package com.dratemex.model.event

class PatTopMenuEvent
