package im.modules.call;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dratemex.EimMvpApp;
import com.dratemex.model.GroupInfo;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.calllib.RongCallClient;
import io.rong.callkit.RongCallAction;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

/**
 * The screen of a call as its callers start it (extras "callAction", "conversationType",
 * "targetId", and for a group call "invitedUsers" and "observerUsers"): the kind of call, who is
 * called, whether it is outgoing, the invited members, and a hang-up button. A group call shows the
 * group's name and its members' names from the group's info. The call SDK here has no media
 * engine, so the call stays at "calling" until hung up.
 */
abstract class YXCallScreen extends Activity {

    private final List<String> members = new ArrayList<>();
    private final Map<String, String> names = new HashMap<>();

    protected abstract String callKind();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yx_call);
        String target = getIntent().getStringExtra("targetId");
        ((TextView) findViewById(R.id.tv_call_kind)).setText(callKind());
        ((TextView) findViewById(R.id.tv_call_target)).setText(nameOf(target));
        boolean incoming = RongCallAction.ACTION_INCOMING_CALL.getName().equals(getIntent().getStringExtra("callAction"));
        ((TextView) findViewById(R.id.tv_call_state)).setText(incoming ? R.string.im_call_incoming : R.string.im_call_calling);
        for (String extra : new String[]{"invitedUsers", "observerUsers"}) {
            List<String> ids = getIntent().getStringArrayListExtra(extra);
            if (ids != null) {
                members.addAll(ids);
            }
        }
        showMembers();
        findViewById(R.id.btn_hang_up).setOnClickListener(v -> {
            RongCallClient.getInstance().hangUpCall();
            finish();
        });
        if ("group".equals(getIntent().getStringExtra("conversationType"))) {
            String doctorId = EimMvpApp.getCurrentUser() == null ? "" : EimMvpApp.getCurrentUser().getDoctorId();
            CommonInterface.getGroupInfo(target, doctorId, new AppResultCallback<GroupInfo>(GroupInfo.class) {
                @Override
                public void onRespObjSuccess(BaseModel<GroupInfo> model) {
                    GroupInfo group = model.getData();
                    if (!model.isOne() || group == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(group.getGroupName())) {
                        ((TextView) findViewById(R.id.tv_call_target)).setText(group.getGroupName());
                    }
                    if (group.getMembersInfo() != null) {
                        for (GroupMemberInfo m : group.getMembersInfo()) {
                            names.put(m.getDoctorId(), m.getShowName());
                        }
                    }
                    showMembers();
                }
            });
        }
    }

    private void showMembers() {
        List<String> shown = new ArrayList<>();
        for (String id : members) {
            shown.add(nameOf(id));
        }
        ((TextView) findViewById(R.id.tv_call_members)).setText(TextUtils.join("、", shown));
    }

    /** The name the group's info or the IM client's user cache gives the id; the id when none does. */
    private String nameOf(String id) {
        if (id == null) {
            return "";
        }
        if (!TextUtils.isEmpty(names.get(id))) {
            return names.get(id);
        }
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(id);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : id;
    }
}
