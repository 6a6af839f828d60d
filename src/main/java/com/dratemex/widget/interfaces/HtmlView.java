/*
 * The view a web page screen offers its presenter.
 */
package com.dratemex.widget.interfaces;

import com.dratemex.base.IBaseView;

public interface HtmlView extends IBaseView {
}
