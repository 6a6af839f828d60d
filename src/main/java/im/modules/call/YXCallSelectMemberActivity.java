package im.modules.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratemex.EimMvpApp;
import com.dratemex.model.GroupInfo;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the members of a group (extra "groupId") to invite into a group call. Members listed in
 * "invitedMembers" (the caller) are left out. Confirming returns RESULT_OK with the picked ids in
 * "invited" and an empty "observers".
 */
public class YXCallSelectMemberActivity extends Activity {
    private final List<String> memberIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择成员");
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        root.addView(title);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        root.addView(ok);
        setContentView(root);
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
        Intent data = new Intent();
        data.putStringArrayListExtra("invited", invited);
        data.putStringArrayListExtra("observers", new ArrayList<>());
        setResult(RESULT_OK, data);
        finish();
    }
}
