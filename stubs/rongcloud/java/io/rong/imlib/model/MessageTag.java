/* Stand-in for the RongCloud IM SDK (not served): a plain local version that lets the app run. */
package io.rong.imlib.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Object name of a message type, as the server knows it. */
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
    String value();
}
