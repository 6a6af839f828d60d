package com.dratemex.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.model.Model4ShowContacts;
import com.dratemex.model.ContactInterface;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's contacts with tick boxes; each tap is reported to the hosting activity (a
 * {@link Model4ShowContacts.onContactClickListener}) as a person (type 0) entry.
 */
public class ContactsFragment extends Fragment {
    private final List<Model4ShowContacts.SharetoSend> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_contacts, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (getActivity() instanceof Model4ShowContacts.onContactClickListener) {
                ((Model4ShowContacts.onContactClickListener) getActivity()).onContactClick(contacts.get(position));
            }
        });
        loadContacts();
        return listView;
    }

    private void loadContacts() {
        String doctorId = EimApplication.getCurrentUser() == null ? "" : EimApplication.getCurrentUser().getDoctorId();
        CommonInterface.requestAllContactList(doctorId, "", new AppResultCallback<ContactInterface>(ContactInterface.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<ContactInterface>> baseModel) {
                if (!baseModel.isOne() || baseModel.getRows() == null || adapter == null) {
                    return;
                }
                contacts.clear();
                adapter.clear();
                for (ContactInterface c : baseModel.getRows()) {
                    if (c == null || c.isHeader || c.t == null) {
                        continue;
                    }
                    contacts.add(new Model4ShowContacts.SharetoSend(c.t.getFriendId(), c.getName(), 0, c.getAvatar()));
                    adapter.add(c.getName());
                }
            }
        });
    }
}
