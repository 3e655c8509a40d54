/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package com.zalledex.zmjsqmf.ui.fragment

import android.app.Application
import com.svkj.basemvvm.base.BaseViewModel

class CalculatorFragmentViewModel(application: Application) : BaseViewModel(application) {


}
