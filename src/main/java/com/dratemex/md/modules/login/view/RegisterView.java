/*
 * Login callbacks plus two notices for verify-code success in separate flows.
 */
package com.dratemex.md.modules.login.view;

public interface RegisterView extends LoginView {

    void onLoginVerifyCodeSuccess();

    void onLoginInVerifyCodeSuccess();
}
