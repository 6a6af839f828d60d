/*
 * Told which notice of the home notice strip was tapped.
 */
package com.dratemex.smart.home.view;

import com.dratemex.smart.home.HomeMessageModel;

public interface HomeMessgeItemCallBack {

    void itemClick(HomeMessageModel homeMessageModel, int position);
}
