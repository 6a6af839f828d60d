package im.modules.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratemex.EimMvpApp;
import com.dratemex.model.GroupInfo;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import java.util.ArrayList;
import java.util.List;

import io.rong.calllib.RongCallCommon;

/**
 * Picks the members of a group (extra "groupId") to invite into a group voice or video call (extra
 * "mediaType", a RongCallCommon.CallMediaType value, names it in the title). Members listed in
 * "invitedMembers" (the caller) are left out. Confirming with someone picked returns RESULT_OK with
 * the picked ids in "invited" and an empty "observers"; with nobody picked it asks for a pick.
 */
public class YXCallSelectMemberActivity extends Activity {
    private final List<String> memberIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yx_call_select_member);
        boolean video = getIntent().getIntExtra("mediaType", RongCallCommon.CallMediaType.AUDIO.getValue())
                == RongCallCommon.CallMediaType.VIDEO.getValue();
        ((TextView) findViewById(R.id.tv_title)).setText(video ? R.string.im_call_pick_video : R.string.im_call_pick_audio);
        listView = findViewById(R.id.lv_members);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        findViewById(R.id.btn_sure).setOnClickListener(v -> confirm());
        loadMembers(getIntent().getStringExtra("groupId"), getIntent().getStringArrayListExtra("invitedMembers"));
    }

    private void loadMembers(String groupId, final List<String> exclude) {
        String doctorId = EimMvpApp.getCurrentUser() == null ? "" : EimMvpApp.getCurrentUser().getDoctorId();
        CommonInterface.getGroupInfo(groupId, doctorId, new AppResultCallback<GroupInfo>(GroupInfo.class) {
            @Override
            public void onRespObjSuccess(BaseModel<GroupInfo> model) {
                if (!model.isOne() || model.getData() == null || model.getData().getMembersInfo() == null) {
                    return;
                }
                memberIds.clear();
                adapter.clear();
                for (GroupMemberInfo m : model.getData().getMembersInfo()) {
                    if (exclude != null && exclude.contains(m.getDoctorId())) {
                        continue;
                    }
                    memberIds.add(m.getDoctorId());
                    adapter.add(m.getShowName());
                }
            }
        });
    }

    private void confirm() {
        ArrayList<String> invited = new ArrayList<>();
        for (int i = 0; i < memberIds.size(); i++) {
            if (listView.isItemChecked(i)) {
                invited.add(memberIds.get(i));
            }
        }
        if (invited.isEmpty()) {
            UtilTips.showTips(getString(R.string.im_call_pick_none));
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("invited", invited);
        data.putStringArrayListExtra("observers", new ArrayList<>());
        setResult(RESULT_OK, data);
        finish();
    }
}
