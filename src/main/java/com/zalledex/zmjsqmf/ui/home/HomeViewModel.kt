package com.zalledex.zmjsqmf.ui.home

import android.app.Application
import com.svkj.basemvvm.base.BaseViewModel

/**
 * Holds no state; it just passes the application to BaseViewModel.
 */
class HomeViewModel(application: Application) : BaseViewModel(application)
