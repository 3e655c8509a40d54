package app.ui.listeners

import com.zalledex.zmjsqmf.ui.MainViewModel
import m.v.a.c.b.a

/**
 * Selects tab 0; MainTabObserver then shows the matching fragment.
 */
class MainModeZeroCallback(private val viewModel: MainViewModel) : a {

    override fun call() {
        viewModel.tabIndex.value = 0
    }
}
