/*
 * Base view model for nurse screens that fixes the repository type to DataSourceRepo. It mirrors
 * the parent's two constructors: one takes only the application, the other also takes a
 * repository.
 */
package com.dratemex.ns.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dratemex.base.vm.BaseMvpViewModel;
import com.dratemex.ds.DataSourceRepo;

public class BaseNurseViewModel extends BaseMvpViewModel<DataSourceRepo> {

    public BaseNurseViewModel(@NonNull Application application) {
        super(application);
    }

    public BaseNurseViewModel(@NonNull Application application, DataSourceRepo repo) {
        super(application, repo);
    }

}
