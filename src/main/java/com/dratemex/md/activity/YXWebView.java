/*
 * Hosts TheWebViewFragment, passing the "url" intent extra as its "url" argument and showing the
 * "title" extra as the action bar title. A missing or empty extra becomes "".
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.fragment.TheWebViewFragment;
import com.dratemex.nurseinternet.R;

public class YXWebView extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Bundle arguments = new Bundle();
        String url = TextUtils.isEmpty(getIntent().getStringExtra("url")) ? "" : getIntent().getStringExtra("url");
        arguments.putString("url", url);
        String title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "" : getIntent().getStringExtra("title");
        actionBar.setTitle(title);
        TheWebViewFragment fragment = new TheWebViewFragment();
        fragment.setArguments(arguments);

        // Sets the layout before the commit so the R.id.fragment container exists when the
        // transaction runs.
        setContentView(R.layout.fragment);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment itself, and adding another would duplicate it.
        if (savedInstanceState == null) {
            transaction.add(R.id.fragment, fragment);
            transaction.commit();
        }
    }
}
