/*
 * Selection callback that passes the SelectCallbackDialog itself along with the clicked position.
 */
package com.dratemex.md.modules.execute.listener;

import com.dratemex.md.modules.execute.dialog.SelectCallbackDialog;

public interface SelecItemClickListener {

    void selectItemClick ( SelectCallbackDialog dialog, int position);
}
