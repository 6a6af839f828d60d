/*
 * Hosts one Fragment named by its class name in the "fragment" extra, with the "bundle" extra as
 * its arguments.
 */
package com.cyrorel.mvvm.container;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class ContainerActivity extends AppCompatActivity {

    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent().getStringExtra(FRAGMENT);
        if (name == null) {
            finish();
            return;
        }
        try {
            Fragment fragment = (Fragment) Class.forName(name).newInstance();
            fragment.setArguments(getIntent().getBundleExtra(BUNDLE));
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        } catch (Exception e) {
            throw new RuntimeException("Cannot start fragment " + name, e);
        }
    }
}
