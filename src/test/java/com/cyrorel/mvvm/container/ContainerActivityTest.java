package com.cyrorel.mvvm.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.cyrorel.mvvm.base.BaseRabbitActivity;
import com.cyrorel.mvvm.base.vm.BaseViewModel;
import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.js.WebViewFragment;
import com.dratemex.smart.account.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MVVM: a screen's ViewModel opens a fragment in ContainerActivity, which hosts it with the given arguments. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void viewModelOpensAFragmentWithItsArgumentsInTheContainer() throws Exception {
        AppTestEnv.start();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        java.lang.reflect.Field f = BaseRabbitActivity.class.getDeclaredField("viewModel");
        f.setAccessible(true);
        BaseViewModel<?> vm = (BaseViewModel<?>) f.get(launch);

        Bundle args = new Bundle();
        args.putString("ext_url", "http://127.0.0.1/yixinward-vue/#/pages/help");
        args.putString("ext_title", "");
        vm.startContainerActivity(WebViewFragment.class.getCanonicalName(), args);
        AppTestEnv.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null, 2000);
        Intent intent = shadowOf(launch).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());

        ContainerActivity container = AppTestEnv.open(intent);
        Fragment hosted = container.getSupportFragmentManager().getFragments().get(0);
        assertTrue(hosted instanceof WebViewFragment);
        WebView web = find(hosted.getView());
        assertNotNull(web);
        assertEquals("http://127.0.0.1/yixinward-vue/#/pages/help", shadowOf(web).getLastLoadedUrl());
    }
}
