// Stand-in for FRDialog (cn.jake.share.frdialog): a Material-style message dialog built by MDBuilder with a title, a
// message and positive / negative buttons; a button's listener returning true closes the dialog.
package cn.jake.share.frdialog.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import cn.jake.share.frdialog.interfaces.FRDialogClickListener;

public class FRDialog {

    private final AlertDialog dialog;

    private FRDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class MDBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private FRDialogClickListener positiveListener;
        private CharSequence negativeText;
        private FRDialogClickListener negativeListener;

        public MDBuilder(Context context) {
            this.context = context;
        }

        public MDBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public MDBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MDBuilder setPositiveContentAndListener(CharSequence text, FRDialogClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public MDBuilder setNegativeContentAndListener(CharSequence text, FRDialogClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public FRDialog create() {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            if (title != null) {
                b.setTitle(title);
            }
            if (message != null) {
                b.setMessage(message);
            }
            if (positiveText != null) {
                b.setPositiveButton(positiveText, null);
            }
            if (negativeText != null) {
                b.setNegativeButton(negativeText, null);
            }
            final AlertDialog dialog = b.create();
            dialog.setOnShowListener(d -> {
                bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener);
                bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener);
            });
            return new FRDialog(dialog);
        }

        private static void bind(AlertDialog dialog, int which, FRDialogClickListener listener) {
            Button button = dialog.getButton(which);
            if (button == null) {
                return;
            }
            button.setOnClickListener(v -> {
                if (listener == null || listener.onDialogClick(v)) {
                    dialog.dismiss();
                }
            });
        }
    }
}
