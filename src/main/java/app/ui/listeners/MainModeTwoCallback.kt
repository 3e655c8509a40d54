package app.ui.listeners

import com.zalledex.zmjsqmf.ui.MainViewModel
import m.v.a.c.b.a

/**
 * Selects tab 2; MainTabObserver then shows the matching fragment.
 */
class MainModeTwoCallback(private val viewModel: MainViewModel) : a {

    override fun call() {
        viewModel.tabIndex.value = 2
    }
}
