/*
 * Adds to the login callbacks one for the scan-login UUID check result.
 */
package com.dratemex.md.modules.login.view;

public interface LoginScanConfirmView extends LoginView {

    void onLoginScanLoginCheckUUID(String code);
}
