/*
 * Holds the calculation screen's state: CalculateActivity observes valueLiveData, and each
 * ViewCommand wraps a callback given this view model so it can reach that state.
 */
package com.zalledex.zmjsqmf.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.listeners.CalculateModeOneCallback
import app.ui.listeners.CalculateModeTwoCallback
import app.mvvm.core.binding.command.ViewCommand
import com.svkj.basemvvm.base.BaseViewModel

class CalculateViewModel(application: Application) : BaseViewModel(application) {

    val valueLiveData = MutableLiveData<Int>()
    val firstLoader = ViewCommand<Any>(CalculateModeOneCallback(this))
    val secondLoader = ViewCommand<Any>(CalculateModeTwoCallback(this))

}
