/*
 * ViewModel factory: builds view models through their (Application) constructor, falling back to
 * a no-argument one.
 */
package com.cyrorel.mvvm.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class HRabbitFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile HRabbitFactory sInstance;
    private final Application application;

    private HRabbitFactory(Application application) {
        this.application = application;
    }

    public static HRabbitFactory getSubInstance(Application application) {
        if (sInstance == null) {
            synchronized (HRabbitFactory.class) {
                if (sInstance == null) {
                    sInstance = new HRabbitFactory(application);
                }
            }
        }
        return sInstance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.getConstructor(Application.class).newInstance(application);
        } catch (NoSuchMethodException e) {
            return super.create(modelClass);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
