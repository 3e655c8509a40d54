/*
 * Each call() sets valueLiveData to 1, the value CalculateResultObserver treats as compute.
 */
package app.ui.listeners

import com.zalledex.zmjsqmf.ui.CalculateViewModel
import m.v.a.c.b.a

class CalculateModeOneCallback(private val viewModel: CalculateViewModel) : a {

    override fun call() {
        viewModel.valueLiveData.value = 1
    }
}
