/*
 * Single callback that receives an execution-type string when a sign action is clicked.
 */
package com.dratemex.md.modules.execute;

public interface SignClickCallBack {
    void signClick(String execType);
}
