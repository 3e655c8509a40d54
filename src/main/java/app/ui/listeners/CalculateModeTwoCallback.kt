/*
 * Each call() sets valueLiveData to 2, the value CalculateResultObserver treats as clearing
 * inputs.
 */
package app.ui.listeners

import com.zalledex.zmjsqmf.ui.CalculateViewModel
import m.v.a.c.b.a

class CalculateModeTwoCallback(private val viewModel: CalculateViewModel) : a {

    override fun call() {
        viewModel.valueLiveData.value = 2
    }
}
