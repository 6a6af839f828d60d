/*
 * Reports a patient lookup outcome: a list of multi-type adapter rows, or a failure.
 */
package com.dratemex.md.modules.execute;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface ExecuteGetPatCallBack {
    void getPatSuccess(List<MultiItemEntity> list);

    void getPatFaild();
}
