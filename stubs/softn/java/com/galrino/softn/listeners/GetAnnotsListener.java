/*
 * Stand-in for the PDF-signing SDK (not served): receives the annotation list.
 */
package com.galrino.softn.listeners;

import com.galrino.softn.entity.AnnotEntity;

import java.util.List;

public interface GetAnnotsListener {
    void onFinished(List<AnnotEntity> data);
}
