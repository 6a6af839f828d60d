/*
 * Model base for this module, inheriting everything from the frame model unchanged.
 */
package com.dratemex.base.ds;

import com.dratemex.lib.base.ds.BaseFrameModel;

public class BaseMvpModel extends BaseFrameModel {
}
