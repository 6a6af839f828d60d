/*
 * ViewModel factory: builds view models through their (Application) constructor, else through an
 * (Application, repository) one with the repository's getInstance(), falling back to a no-argument one.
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
            for (java.lang.reflect.Constructor<?> c : modelClass.getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                if (types.length == 2 && types[0] == Application.class) {
                    try {
                        Object repo = types[1].getMethod("getInstance").invoke(null);
                        return modelClass.cast(c.newInstance(application, repo));
                    } catch (NoSuchMethodException ignored) {
                    } catch (Exception ex) {
                        throw new RuntimeException("Cannot create an instance of " + modelClass, ex);
                    }
                }
            }
            return super.create(modelClass);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
