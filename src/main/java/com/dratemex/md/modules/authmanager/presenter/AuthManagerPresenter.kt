/*
 * Presenter bound to AuthManagerView, adding nothing beyond BasePresenter, which receives the
 * view.
 */
package com.dratemex.md.modules.authmanager.presenter

import com.dratemex.base.BasePresenter
import com.dratemex.md.modules.authmanager.view.AuthManagerView

class AuthManagerPresenter(view: AuthManagerView) : BasePresenter<AuthManagerView>(view)
