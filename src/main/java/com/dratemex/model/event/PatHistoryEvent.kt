/*
 * Carries a PatHistoryModel together with its integer index position.
 */
package com.dratemex.model.event

import com.dratemex.model.PatHistoryModel

class PatHistoryEvent(var index: Int, var patHistoryModel: PatHistoryModel)
