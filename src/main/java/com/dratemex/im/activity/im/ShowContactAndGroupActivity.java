/*
 * Lets the user pick contacts and returns them to the caller. The "select_type" extra, parsed as a
 * SelectTypeAction, decides whether the tab bar is shown and which tab opens first.
 * ContactsFragment reports taps through onContactClick, which toggles entries in selectedContacts,
 * and chageContact, which updates a chosen entry's bailing doctor id. The confirm menu item puts
 * that list into the launching intent and finishes with RESULT_OK.
 */
package com.dratemex.im.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.rongcloud.SelectTypeAction;

import com.dratemex.im.fragment.ContactsFragment;
import com.dratemex.im.model.Model4ShowContacts;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;

public class ShowContactAndGroupActivity extends BaseActivity
        implements View.OnClickListener, Model4ShowContacts.onContactClickListener {
    /**
     * Toggling depends on SharetoSend's equals, since contains, remove and indexOf all compare
     * with it.
     */
    public ArrayList<Model4ShowContacts.SharetoSend> selectedContacts =
            new ArrayList<Model4ShowContacts.SharetoSend>();
    public static int INTENT_ACTION = 1000; // ACTION

    /**
     * tabs
     */
    private LinearLayout ll_1, ll_2;
    private FragmentManager fragmentManager;
    /**
     * fragments
     */
    private ContactsFragment contactsFragment;

    private SelectTypeAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle("选择联系人");
        // 第一步获取传过来的action 用于判断 到底显示联系人 群组 还是 全部
        action =
                SelectTypeAction.valueOf(getIntent().getStringExtra("select_type"));

        // action must be set before initViews, which reads it; Enum.valueOf throws if select_type
        // is missing or not a constant name.
        setContentView(R.layout.activity_show_contact_and_group);
        fragmentManager = getSupportFragmentManager();
        initViews();
        // ALL and CONTACT open the contacts tab; GROUP selects tab 1.
        if (action.equals(SelectTypeAction.ALL) || action.equals(SelectTypeAction.CONTACT)) {
            setSelection(0);
        } else if (action.equals(SelectTypeAction.GROUP)) {
            setSelection(1);
        }
    }

    private void initViews() {
        if (action.equals(SelectTypeAction.ALL)) {
            findViewById(R.id.ll_tab).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_tab).setVisibility(View.GONE);
        }
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_1.setOnClickListener(this);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        ll_2.setOnClickListener(this);
    }


    /**
     * 选择显示那一个Fragment
     */
    private void setSelection(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // Only tab 0 has a case; selecting 1 just hides the contacts fragment and commits.
        switch (i) {
            case 0:
                // The fragment is added once and afterwards only shown or hidden, so its state
                // survives tab switches.
                if (contactsFragment == null) {
                    contactsFragment = new ContactsFragment();
                    transaction.add(R.id.fl_content, contactsFragment);
                } else {
                    transaction.show(contactsFragment);
                }

                break;


        }
        transaction.commit();
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (contactsFragment != null) {
            transaction.hide(contactsFragment);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.show_contact_and_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result travels in the intent that launched this screen, so the caller also gets back
        // its own extras such as select_type.
        Intent intent = getIntent();
        if (item.getItemId() == R.id.select_ok) {
            intent.putParcelableArrayListExtra("selectedcontacts",
                    selectedContacts);
            setResult(RESULT_OK, intent);
            ShowContactAndGroupActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_1) {
            setSelection(0);
        } else if (id == R.id.ll_2) {
            setSelection(1);
        }
    }

    private boolean hasSelected(Model4ShowContacts.SharetoSend contact) {
        return this.selectedContacts.contains(contact);
    }

    private boolean removeSelection(Model4ShowContacts.SharetoSend contact) {
        return this.selectedContacts.remove(contact);
    }

    private boolean addSelection(Model4ShowContacts.SharetoSend contact) {
        return this.selectedContacts.add(contact);
    }

    @Override
    public void onContactClick(Model4ShowContacts.SharetoSend contact) {
        // Each tap toggles: a contact already in the list is removed, otherwise it is appended.
        if (hasSelected(contact)) {
            removeSelection(contact);
        } else {
            addSelection(contact);
        }

    }

    @Override
    public void chageContact(Model4ShowContacts.SharetoSend contact, String bdid) {
        if (hasSelected(contact)) {
            Log.d("startvideo", "chageContact" + contact.getBailingdocId());
            // Changes the entry already stored in the list, found via equals, which may be a
            // different object from contact.
            selectedContacts.get(selectedContacts.indexOf(contact)).setBailingdocId(bdid);
            Log.d("startvideo", "chageContacted" + contact.getBailingdocId());

        }

    }
}
