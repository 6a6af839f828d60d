/* Stand-in for the RongCloud CallKit UI (not served): a plain local version that lets the app run. */
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {
    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }
}
