/*
 * Wraps a single AdviceVolumeModel as the payload of an event object.
 */
package com.dratemex.model.event

import com.dratemex.model.AdviceVolumeModel

class AfterOrderVolumeEventBus(var adviceVolumeModel: AdviceVolumeModel)
