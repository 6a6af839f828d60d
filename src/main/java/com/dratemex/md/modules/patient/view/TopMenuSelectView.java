/*
 * Marker view for the top-menu selection screen, adding no callbacks.
 */
package com.dratemex.md.modules.patient.view;

import com.dratemex.base.IBaseView;

public interface TopMenuSelectView extends IBaseView {
}
