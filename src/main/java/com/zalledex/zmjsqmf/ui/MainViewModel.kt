/*
 * Holds the main screen's state. tabIndex starts at 0, the tab that MainActivity's back handling
 * returns to, and each of the five ViewCommand loaders wraps a callback given this view model so
 * that it can reach that state.
 */
package com.zalledex.zmjsqmf.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.listeners.MainModeFourCallback
import app.ui.listeners.MainModeOneCallback
import app.ui.listeners.MainModeThreeCallback
import app.ui.listeners.MainModeTwoCallback
import app.ui.listeners.MainModeZeroCallback
import app.mvvm.core.binding.command.ViewCommand
import com.svkj.basemvvm.base.BaseViewModel

class MainViewModel(application: Application) : BaseViewModel(application) {

    val tabIndex = MutableLiveData(0)
    val firstLoader = ViewCommand<Any>(MainModeZeroCallback(this))
    val secondLoader = ViewCommand<Any>(MainModeOneCallback(this))
    val thirdLoader = ViewCommand<Any>(MainModeTwoCallback(this))
    val fourthLoader = ViewCommand<Any>(MainModeThreeCallback(this))
    val fifthLoader = ViewCommand<Any>(MainModeFourCallback(this))

}
