/*
 * Adds to BaseViewModel a title field that the binding observes, plus two single-delivery events
 * that BaseFrameActivity observes. startService turns a service class and an optional bundle into
 * a map and posts it on startServiceEvent. The activity then reads the map back and starts the
 * service.
 */
package com.dratemex.lib.base.vm;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dratemex.lib.base.ds.BaseFrameModel;
import com.cyrorel.mvvm.base.vm.BaseViewModel;
import com.cyrorel.mvvm.bus.event.SingleLiveEvent;

import java.util.HashMap;
import java.util.Map;

public class BaseFrameViewModel<M extends BaseFrameModel> extends BaseViewModel<M> {
    /**
     * getDefaultTitle runs during field initialization, before any subclass constructor body, so
     * an override cannot rely on subclass fields being set.
     */
    public ObservableField<CharSequence> toolbarTitleText = new ObservableField<>(getDefaultTitle());

    public SingleLiveEvent<CharSequence> showMsgEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Map<String, Object>> startServiceEvent = new SingleLiveEvent<>();

    public BaseFrameViewModel(@NonNull Application application) {
        super(application);
    }

    public BaseFrameViewModel(@NonNull Application application, M model) {
        super(application, model);
    }

    public void startService(Class<?> cls, Bundle bundle) {
        // Only CLASS is always present. BUNDLE is left out when bundle is null, and the activity
        // reads that as no extras.
        Map<String, Object> map = new HashMap<>();
        map.put(ParameterField.CLASS, cls);
        if (null != bundle) {
            map.put(ParameterField.BUNDLE, bundle);
        }
        // postValue can be called off the main thread; the value reaches observers later, on the
        // main thread.
        startServiceEvent.postValue(map);
    }

    public void startService(Class<?> cls) {
        startService(cls, null);
    }

    protected String getDefaultTitle() {
        return "";
    }
}
