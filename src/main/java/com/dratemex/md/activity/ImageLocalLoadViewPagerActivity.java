/*
 * Makes the plugin image pager activity available in this package without adding any behaviour.
 */
package com.dratemex.md.activity;

import com.dratemex.mvp.plugin.packs.ImageLocalLoadViewPagerPluginActivity;

public class ImageLocalLoadViewPagerActivity extends ImageLocalLoadViewPagerPluginActivity {
}
