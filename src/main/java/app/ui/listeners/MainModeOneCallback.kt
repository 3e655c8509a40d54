package app.ui.listeners

import com.zalledex.zmjsqmf.ui.MainViewModel
import m.v.a.c.b.a

/**
 * Selects tab 1; MainTabObserver then shows the matching fragment.
 */
class MainModeOneCallback(private val viewModel: MainViewModel) : a {

    override fun call() {
        viewModel.tabIndex.value = 1
    }
}
