/*
 * Has no fields; posting an instance serves only as a refresh signal.
 */
package com.dratemex.model.event

class RefreshContinueEventBus
