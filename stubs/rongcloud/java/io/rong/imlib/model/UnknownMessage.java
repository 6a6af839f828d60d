/* Stand-in for the RongCloud IM SDK (not served): a plain local version that lets the app run. */
package io.rong.imlib.model;

public class UnknownMessage extends MessageContent {
}
