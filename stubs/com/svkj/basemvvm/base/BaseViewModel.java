package com.svkj.basemvvm.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Stand-in for the MVVM base library (com.svkj.basemvvm, not served): the view models' base.
 */
public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(Application application) {
        super(application);
    }
}
