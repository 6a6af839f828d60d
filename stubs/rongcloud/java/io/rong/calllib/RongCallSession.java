/* Stand-in for the RongCloud Call SDK (not served): a plain local version with no media engine; no call is ever running. */
package io.rong.calllib;

public class RongCallSession {
    private final String callId;
    private final String targetId;
    private final RongCallCommon.CallMediaType mediaType;
    private long startTime;

    public RongCallSession(String callId, String targetId, RongCallCommon.CallMediaType mediaType) {
        this.callId = callId;
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    public String getCallId() {
        return callId;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public long getStartTime() {
        return startTime;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
