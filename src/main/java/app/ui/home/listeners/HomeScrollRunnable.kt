/*
 * A Runnable that, each time it runs, scrolls the home fragment's svHistory to its bottom with
 * FOCUS_DOWN.
 */
package app.ui.home.listeners

import android.view.View
import com.zalledex.zmjsqmf.ui.home.HomeFragment

/**
 * 将滚动区域滚动到底部
 */
class HomeScrollRunnable(val fragment: HomeFragment) : Runnable {
    override fun run() {
        fragment.binding.svHistory.fullScroll(View.FOCUS_DOWN)
    }

}
