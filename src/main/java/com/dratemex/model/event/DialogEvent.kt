/*
 * Pairs a dialog title with its message text, held in meesage.
 */
package com.dratemex.model.event

class DialogEvent(val title: String, val meesage: String)
