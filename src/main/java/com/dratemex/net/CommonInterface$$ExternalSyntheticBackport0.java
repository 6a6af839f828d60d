/*
 * Declares an empty final class with no members in the net package.
 */
package com.dratemex.net;

public final class CommonInterface$$ExternalSyntheticBackport0 {
}
