/*
 * View contract for the auth manager screen, adding no members to IBaseView.
 */
package com.dratemex.md.modules.authmanager.view

import com.dratemex.base.IBaseView

interface AuthManagerView : IBaseView
