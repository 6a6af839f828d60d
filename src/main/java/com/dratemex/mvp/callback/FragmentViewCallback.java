/*
 * Single-method hook that is handed a FragmentManager and an int id.
 */
package com.dratemex.mvp.callback;

import androidx.fragment.app.FragmentManager;

public interface FragmentViewCallback {

	void getView(FragmentManager manager, int id);
}
