/*
 * Applies the same end-of-text cursor check to the home fragment's expression field, resetting
 * parenIndex to -1 whenever the cursor ends up visible.
 */
package app.ui.home.listeners

import android.view.View
import com.zalledex.zmjsqmf.ui.home.HomeFragment

class HomeCursorClickListener(val fragment: HomeFragment) : View.OnClickListener {

    /**
     * 检查光标是否在末尾
     */
    override fun onClick(v: View) {
        fragment.setCursorVisible(fragment.binding.etExpression.selectionEnd == fragment.binding.etExpression.text.length)
        if (fragment.getCursorVisible()!!) {
            //根据光标状态将括号标记重置为 -1
            fragment.parenIndex = -1
        }
    }
}
