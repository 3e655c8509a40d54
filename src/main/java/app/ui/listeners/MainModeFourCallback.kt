package app.ui.listeners

import com.zalledex.zmjsqmf.ui.MainViewModel
import m.v.a.c.b.a

/**
 * Selects tab 4; MainTabObserver then shows the matching fragment.
 */
class MainModeFourCallback(private val viewModel: MainViewModel) : a {

    override fun call() {
        viewModel.tabIndex.value = 4
    }
}
