/*
 * Entry of the popup library: new XPopup.Builder(context) collects the settings (outside tap,
 * back key, drag, max height, corner radius) and builds a popup: a confirm, an input, a loading,
 * a bottom list, or the caller's own popup view (asCustom). Call show() on the result.
 */
package com.cyrorel.lib.xpopup;

import android.content.Context;

import com.cyrorel.lib.xpopup.core.BasePopupView;
import com.cyrorel.lib.xpopup.core.PopupInfo;
import com.cyrorel.lib.xpopup.impl.BottomListPopupView;
import com.cyrorel.lib.xpopup.impl.ConfirmPopupView;
import com.cyrorel.lib.xpopup.impl.LoadingPopupView;
import com.cyrorel.lib.xpopup.interfaces.OnCancelListener;
import com.cyrorel.lib.xpopup.interfaces.OnConfirmListener;
import com.cyrorel.lib.xpopup.interfaces.OnInputConfirmListener;
import com.cyrorel.lib.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            popupInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder enableDrag(boolean enable) {
            popupInfo.enableDrag = enable;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        /**
         * The popup closes when this lifecycle is destroyed.
         */
        public Builder customHostLifecycle(androidx.lifecycle.Lifecycle lifecycle) {
            popupInfo.hostLifecycle = lifecycle;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            popupInfo.moveUpToKeyboard = moveUp;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean destroy) {
            popupInfo.isDestroyOnDismiss = destroy;
            return this;
        }

        public Builder borderRadius(float radius) {
            popupInfo.borderRadius = (int) radius;
            return this;
        }

        private <T extends BasePopupView> T apply(T view) {
            PopupInfo info = view.popupInfo;
            info.dismissOnTouchOutside = popupInfo.dismissOnTouchOutside;
            info.dismissOnBackPressed = popupInfo.dismissOnBackPressed;
            info.enableDrag = popupInfo.enableDrag;
            info.maxHeight = popupInfo.maxHeight;
            info.borderRadius = popupInfo.borderRadius;
            info.hostLifecycle = popupInfo.hostLifecycle;
            info.moveUpToKeyboard = popupInfo.moveUpToKeyboard;
            info.isDestroyOnDismiss = popupInfo.isDestroyOnDismiss;
            return view;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return apply(popupView);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener) {
            return asConfirm(title, content, null, null, confirmListener, cancelListener, false);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return apply(new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText, isHideCancel)
                    .setListener(confirmListener, cancelListener));
        }

        public ConfirmPopupView.InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                                                     CharSequence inputContent, CharSequence hint,
                                                                     OnInputConfirmListener confirmListener) {
            return apply(new ConfirmPopupView.InputConfirmPopupView(context, title, content, inputContent, hint)
                    .setInputListener(confirmListener));
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return apply(new LoadingPopupView(context, title));
        }

        public LoadingPopupView asLoading() {
            return asLoading(null);
        }

        @SuppressWarnings("rawtypes")
        public BottomListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return asBottomList(title, data, null, -1, selectListener, 0, 0);
        }

        @SuppressWarnings("rawtypes")
        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                                OnSelectListener selectListener, int bindLayoutId, int bindItemLayoutId) {
            return apply(new BottomListPopupView(context, title, data, iconIds, checkedPosition, bindLayoutId, bindItemLayoutId)
                    .setOnSelectListener(selectListener));
        }
    }
}
