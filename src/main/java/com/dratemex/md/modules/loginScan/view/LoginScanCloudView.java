/*
 * Marker view for the cloud scan-login confirmation; it adds nothing to IBaseView.
 */
package com.dratemex.md.modules.loginScan.view;

import com.dratemex.base.IBaseView;

public interface LoginScanCloudView extends IBaseView {

}
