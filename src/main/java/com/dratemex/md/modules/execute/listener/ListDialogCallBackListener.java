/*
 * Callback that reports a list-dialog item selection as a plain int position.
 */
package com.dratemex.md.modules.execute.listener;

/**
 * 列表弹框 listener
 */

public interface ListDialogCallBackListener {

    void selectItemClick ( int position );
}
