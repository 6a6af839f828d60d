package com.dratemex.md.modules.dept.view;

import com.dratemex.base.IBaseView;

/**
 * 选择科室的视图接口
 */
public interface ChooseDeptView extends IBaseView {

}
