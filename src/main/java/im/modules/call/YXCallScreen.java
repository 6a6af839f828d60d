package im.modules.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.RongCallClient;

/**
 * The screen of a call: who is called, how, and a hang-up button. The call SDK here has no media
 * engine, so the call stays at "calling" until hung up.
 */
abstract class YXCallScreen extends Activity {

    protected abstract String callKind();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF263238);
        TextView title = new TextView(this);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        String target = getIntent().getStringExtra("targetId");
        title.setText(callKind() + "\n" + (target == null ? "" : target) + "\n呼叫中…");
        root.addView(title);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setBackgroundColor(0xFFE53935);
        hangUp.setTextColor(0xFFFFFFFF);
        hangUp.setOnClickListener(v -> {
            RongCallClient.getInstance().hangUpCall();
            finish();
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 96;
        root.addView(hangUp, lp);
        setContentView(root);
    }
}
