/*
 * A Runnable that, each time it runs, scrolls the fragment's svHistory to its bottom using
 * fullScroll with FOCUS_DOWN.
 */
package app.ui.clicklisteners

import android.view.View
import com.zalledex.zmjsqmf.ui.fragment.CalculatorFragment

/**
 * 将滚动区域滚动到底部
 */
class CalcScrollRunnable(val fragment: CalculatorFragment) : Runnable {

    override fun run() {
        fragment.binding.svHistory.fullScroll(View.FOCUS_DOWN)
    }

}
