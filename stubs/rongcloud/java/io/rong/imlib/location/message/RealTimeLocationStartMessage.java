/* Stand-in for the RongCloud IM SDK (not served): a plain local version that lets the app run. */
package io.rong.imlib.location.message;

import io.rong.imlib.model.MessageContent;

public class RealTimeLocationStartMessage extends MessageContent {
}
