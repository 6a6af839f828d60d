package im.modules.call;

/**
 * Call screen started by the RongCloud call intent actions (see the manifest).
 */
public class YXSingleCallActivity extends YXCallScreen {

    @Override
    protected String callKind() {
        return isVideo() ? "视频通话" : "语音通话";
    }

    private boolean isVideo() {
        return getIntent().getAction() != null && getIntent().getAction().endsWith("SINGLEVIDEO");
    }
}
