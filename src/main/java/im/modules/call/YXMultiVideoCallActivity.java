package im.modules.call;

/**
 * Call screen started by the RongCloud call intent actions (see the manifest).
 */
public class YXMultiVideoCallActivity extends YXCallScreen {

    @Override
    protected String callKind() {
        return "多人视频通话";
    }
}
