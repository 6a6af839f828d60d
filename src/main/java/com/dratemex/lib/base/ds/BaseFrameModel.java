/*
 * Empty BaseModel subtype used as the model bound for BaseFrameViewModel.
 */
package com.dratemex.lib.base.ds;

import com.cyrorel.mvvm.base.vm.BaseModel;

public class BaseFrameModel extends BaseModel {
}
