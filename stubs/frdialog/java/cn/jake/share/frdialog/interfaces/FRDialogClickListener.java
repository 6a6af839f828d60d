// Stand-in for FRDialog (cn.jake.share.frdialog): a dialog button's listener; returning true closes the dialog.
package cn.jake.share.frdialog.interfaces;

import android.view.View;

public interface FRDialogClickListener {
    boolean onDialogClick(View view);
}
