/*
 * Handles a tap on the calculator expression field. It marks the cursor visible only when the
 * selection end sits at the end of the text, and in that case resets the fragment's
 * parenthesisIndex to -1.
 */
package app.ui.clicklisteners

import android.view.View
import com.zalledex.zmjsqmf.ui.fragment.CalculatorFragment

class CalcCursorClickListener(val fragment: CalculatorFragment) : View.OnClickListener {

    /**
     * 检查光标是否在末尾
     */
    override fun onClick(v: View) {
        fragment.setCursorVisible(fragment.binding
            .etExpression.selectionEnd == fragment.binding.etExpression.text.length)
        // `!!` throws NullPointerException if getCursorVisible() returns null.
        if (fragment.getCursorVisible()!!) {
            //根据光标状态将括号标记重置为 -1
            fragment.parenthesisIndex = -1
        }
    }

}
