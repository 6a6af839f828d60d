/*
 * Gives the contact screen its own name for the plugin's expandable group list adapter, passing
 * the context straight through.
 */
package com.dratemex.md.adapter;

import android.content.Context;

import com.dratemex.mvp.plugin.group.adapter.GroupExpandListPluginAdapter;

public class ContactGroupAdapter extends GroupExpandListPluginAdapter {
    public ContactGroupAdapter(Context ctx) {
        super(ctx);
    }
}
