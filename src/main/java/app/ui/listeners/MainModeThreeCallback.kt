package app.ui.listeners

import com.zalledex.zmjsqmf.ui.MainViewModel
import m.v.a.c.b.a

/**
 * Selects tab 3; MainTabObserver then shows the matching fragment.
 */
class MainModeThreeCallback(private val viewModel: MainViewModel) : a {

    override fun call() {
        viewModel.tabIndex.value = 3
    }
}
