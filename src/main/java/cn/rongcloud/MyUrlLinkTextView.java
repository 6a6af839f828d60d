package cn.rongcloud;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat text in which each "[name]" part (a drug in a prescription message) can be tapped; a tap
 * posts a {@link PartEvent} on the default EventBus.
 */
public class MyUrlLinkTextView extends AppCompatTextView {
    private static final Pattern PART = Pattern.compile("\\[[^\\[\\]]+\\]");

    public MyUrlLinkTextView(Context context) {
        super(context);
    }

    public MyUrlLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text with its parts clickable; array holds one entry per part, in order. */
    public void setPartText(String text, final JSONArray array) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        Matcher m = PART.matcher(s);
        int index = 0;
        while (m.find()) {
            final String part = m.group();
            final int position = index++;
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EventBus.getDefault().post(new PartEvent(part, array, position));
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(s);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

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
