/* Stand-in for the RongCloud Call SDK (not served): a plain local version with no media engine; no call is ever running. */
package io.rong.calllib;

/** Call client: there is no call engine here, so no call is ever offered, accepted or running. */
public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private RongCallSession session;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public RongCallSession getCallSession() {
        return session;
    }

    /** Accepts the incoming call with this id; there is none without an engine. */
    public void acceptCall(String callId) {
        if (session != null && session.getCallId().equals(callId)) {
            session.setStartTime(System.currentTimeMillis());
        }
    }

    public void hangUpCall() {
        session = null;
    }
}
