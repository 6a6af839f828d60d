/*
 * View interface for the pattern lock screen, declaring no members.
 */
package com.dratemex.md.activity.patternLock

import com.dratemex.base.IBaseView

interface PatternLockerPersenterView : IBaseView {
}
