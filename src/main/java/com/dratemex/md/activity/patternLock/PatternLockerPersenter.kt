/*
 * Presenter for the pattern lock screen, adding nothing to BasePresenter.
 */
package com.dratemex.md.activity.patternLock

import com.dratemex.base.BasePresenter
import com.dratemex.base.IBaseView

class PatternLockerPersenter(application: PatternLockerPersenterView) : BasePresenter<IBaseView>(application) {

}
