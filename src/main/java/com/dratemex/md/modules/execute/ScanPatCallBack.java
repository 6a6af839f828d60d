/*
 * Scan outcomes: a hint message, or whether a patient was found, together with a shared
 * AtomicInteger index.
 */
package com.dratemex.md.modules.execute;

import java.util.concurrent.atomic.AtomicInteger;

public interface ScanPatCallBack {
    void hintMsg(String msg);

    void hasPat(boolean hasData, AtomicInteger index);
}
