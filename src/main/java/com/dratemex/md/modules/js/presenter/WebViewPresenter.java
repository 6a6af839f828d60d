/*
 * Presenter for an HtmlView that adds nothing to BasePresenter beyond passing the view to its
 * constructor.
 */
package com.dratemex.md.modules.js.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.widget.interfaces.HtmlView;

public class WebViewPresenter extends BasePresenter<HtmlView> {
    public WebViewPresenter(HtmlView view) {
        super(view);
    }
}
