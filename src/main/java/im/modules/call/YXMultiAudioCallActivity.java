package im.modules.call;

/**
 * Call screen started by the RongCloud call intent actions (see the manifest).
 */
public class YXMultiAudioCallActivity extends YXCallScreen {

    @Override
    protected String callKind() {
        return "多人语音通话";
    }
}
