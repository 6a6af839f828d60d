/*
 * Wraps a single AdviceVolumeModel as the payload of this event type.
 */
package com.dratemex.model.event

import com.dratemex.model.AdviceVolumeModel

class OrderVolumeEventBus(var adviceVolumeModel: AdviceVolumeModel)
