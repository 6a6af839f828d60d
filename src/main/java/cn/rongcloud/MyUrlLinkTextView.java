package cn.rongcloud;

import org.json.JSONArray;

/**
 * Chat text whose "[name]" parts (a drug in a prescription message) can be tapped; a tap is
 * posted on the default EventBus as a {@link PartEvent}.
 */
public class MyUrlLinkTextView {

    /** A tapped part: its text, the entries of the message and the part's position among them. */
    public static class PartEvent {
        private final String msgText;
        private final JSONArray array;
        private final int position;

        public PartEvent(String msgText, JSONArray array, int position) {
            this.msgText = msgText;
            this.array = array;
            this.position = position;
        }

        public String getMsgText() {
            return msgText;
        }

        public JSONArray getArray() {
            return array;
        }

        public int getPosition() {
            return position;
        }
    }
}
