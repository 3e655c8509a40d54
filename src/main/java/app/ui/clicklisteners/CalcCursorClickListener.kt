package app.ui.clicklisteners

import android.view.View
import com.zalledex.zmjsqmf.ui.fragment.CalculatorFragment

class CalcCursorClickListener(val fragment: CalculatorFragment) : View.OnClickListener {

    /**
     * 检查光标是否在末尾
     */
    override fun onClick(v: View) {
        // The cursor counts as being at the end only when selectionEnd equals the text length. An
        // empty field gives 0 == 0, which is true.
        fragment.setCursorVisible(fragment.binding
            .editText.selectionEnd == fragment.binding.editText.text.length)
        // `!!` throws NullPointerException if calculator_Cursor_Visible is null.
        if (fragment.calculator_Cursor_Visible!!) {
            //根据光标状态将括号标记重置为 -1
            fragment.CalculatorParentheses = -1
        }
    }

}
