/* Stand-in for the RongCloud IMKit UI SDK (not served): a plain local version that lets the app run. */
package io.rong.imkit;

public class IMCenter {
    public enum VoiceMessageType {
        Ordinary, HighQuality
    }
}
