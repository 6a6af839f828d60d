/*
 * View contract for group creation that adds nothing to the base plugin view.
 */
package com.dratemex.md.modules.group.view;

import com.dratemex.mvp.plugin.group.view.CreateChatGroupPluginView;

public interface CreateChatGroupView extends CreateChatGroupPluginView {

}
