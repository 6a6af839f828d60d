/*
 * Fills a shared AlertDialog.Builder with an optional custom view, a title and message (text or
 * resource ids) and one to three buttons wired to the AlertDialogBtnClickListenerInterface
 * callbacks, and returns the created (not yet shown) dialog. A custom view replaces the title and
 * message.
 */
package com.dratemex.md.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dratemex.md.interfaces.AlertDialogBtnClickListenerInterface;

public class UtilOfDialog {

    private static AlertDialog base(Context context, AlertDialog.Builder builder, View view, CharSequence title, CharSequence message) {
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            builder.setView(view);
            builder.setTitle(null);
            builder.setMessage(null);
        } else {
            builder.setView(null);
            builder.setTitle(title);
            builder.setMessage(message);
        }
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
        builder.setNeutralButton(null, null);
        return null;
    }

    private static CharSequence res(Context c, int id) {
        return id == 0 ? null : c.getText(id);
    }

    public static AlertDialog alertDialogShow(Context context, AlertDialog.Builder builder, View view, CharSequence title, CharSequence message) {
        base(context, builder, view, title, message);
        return builder.create();
    }

    public static AlertDialog alertDialogShow(Context context, AlertDialog.Builder builder, View view, CharSequence title, CharSequence message,
                                              CharSequence positiveText,
                                              final AlertDialogBtnClickListenerInterface.OnPositiveButtonClickListener listener) {
        base(context, builder, view, title, message);
        builder.setPositiveButton(positiveText, (d, w) -> {
            if (listener != null) listener.OnPositiveButtonClick();
        });
        return builder.create();
    }

    public static AlertDialog alertDialogShow(Context context, AlertDialog.Builder builder, View view, CharSequence title, CharSequence message,
                                              CharSequence positiveText, CharSequence negativeText,
                                              final AlertDialogBtnClickListenerInterface.OnYesNoButtonClickListener listener) {
        base(context, builder, view, title, message);
        builder.setPositiveButton(positiveText, (d, w) -> {
            if (listener != null) listener.OnPositiveButtonClick();
        });
        builder.setNegativeButton(negativeText, (d, w) -> {
            if (listener != null) listener.OnNegativeButtonClick();
        });
        return builder.create();
    }

    /** The second button acts without closing the dialog. */
    public static AlertDialog alertDialogShow(Context context, AlertDialog.Builder builder, View view, CharSequence title, CharSequence message,
                                              CharSequence positiveText, CharSequence ignoreText,
                                              final AlertDialogBtnClickListenerInterface.OnYesIgnoreButtonClickListener listener) {
        base(context, builder, view, title, message);
        builder.setPositiveButton(positiveText, (d, w) -> {
            if (listener != null) listener.OnPositiveButtonClick();
        });
        builder.setNeutralButton(ignoreText, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
            if (listener != null) listener.OnNeutralButtonClick();
        }));
        return dialog;
    }

    public static AlertDialog alertDialogShow(Context context, AlertDialog.Builder builder, View view, CharSequence title, CharSequence message,
                                              CharSequence positiveText, CharSequence negativeText, CharSequence neutralText,
                                              final AlertDialogBtnClickListenerInterface.OnThreeButtonClickListener listener) {
        base(context, builder, view, title, message);
        builder.setPositiveButton(positiveText, (d, w) -> {
            if (listener != null) listener.OnPositiveButtonClick();
        });
        builder.setNegativeButton(negativeText, (d, w) -> {
            if (listener != null) listener.OnNegativeButtonClick();
        });
        builder.setNeutralButton(neutralText, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
            if (listener != null) listener.OnNeutralButtonClick();
        }));
        return dialog;
    }

    public static AlertDialog alertDialogShow(Context context, AlertDialog.Builder builder, View view, int title, int message) {
        return alertDialogShow(context, builder, view, res(context, title), res(context, message));
    }

    public static AlertDialog alertDialogShow(Context context, AlertDialog.Builder builder, View view, int title, int message, int positiveText,
                                              AlertDialogBtnClickListenerInterface.OnPositiveButtonClickListener listener) {
        return alertDialogShow(context, builder, view, res(context, title), res(context, message), res(context, positiveText), listener);
    }

    public static AlertDialog alertDialogShow(Context context, AlertDialog.Builder builder, View view, int title, int message, int positiveText, int negativeText,
                                              AlertDialogBtnClickListenerInterface.OnYesNoButtonClickListener listener) {
        return alertDialogShow(context, builder, view, res(context, title), res(context, message), res(context, positiveText), res(context, negativeText), listener);
    }

    public static AlertDialog alertDialogShow(Context context, AlertDialog.Builder builder, View view, int title, int message, int positiveText, int ignoreText,
                                              AlertDialogBtnClickListenerInterface.OnYesIgnoreButtonClickListener listener) {
        return alertDialogShow(context, builder, view, res(context, title), res(context, message), res(context, positiveText), res(context, ignoreText), listener);
    }

    public static AlertDialog alertDialogShow(Context context, AlertDialog.Builder builder, View view, int title, int message, int positiveText, int negativeText,
                                              int neutralText, AlertDialogBtnClickListenerInterface.OnThreeButtonClickListener listener) {
        return alertDialogShow(context, builder, view, res(context, title), res(context, message), res(context, positiveText), res(context, negativeText),
                res(context, neutralText), listener);
    }

    public static void dismissAlertDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
