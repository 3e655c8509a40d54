/*
 * Drives the calculator screen by tapping key cells found by their label, then reads the
 * expression input and the result text. useTheCalculator runs one script against both the home
 * tab's fragment and a bare CalculatorFragment, so the two hosts must behave the same.
 * previewFollowsTheRules checks the live result for decimal precision, rounding, order of
 * operations and malformed input.
 */
package com.zalledex.zmjsqmf

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zalledex.zmjsqmf.databinding.FragmentCalculatorBinding
import com.zalledex.zmjsqmf.ui.MainActivity
import com.zalledex.zmjsqmf.ui.fragment.CalculatorFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalculatorTest {

    /**
     * Looks up each label among the grid's laid-out children and clicks the match. first throws
     * NoSuchElementException when no visible cell has that text, so every pressed key must be on
     * screen.
     */
    private fun FragmentCalculatorBinding.press(vararg keys: String) {
        for (key in keys) {
            val grid = rvKeyboard
            (0 until grid.childCount).map { grid.getChildAt(it) as TextView }.first { it.text == key }.performClick()
        }
    }

    private val FragmentCalculatorBinding.input get() = etExpression.text.toString()
    private val FragmentCalculatorBinding.result get() = tvResult.text.toString()

    /** Types `keys` after clearing and returns the live result. */
    private fun FragmentCalculatorBinding.preview(vararg keys: String): String {
        // Pressing c first keeps each preview independent of the one before.
        press("c", *keys)
        return result
    }

    private fun useTheCalculator(screen: FragmentCalculatorBinding) = with(screen) {
        press("1", "2", "+", "3", "x", "4")
        assertEquals("12+3x4", input)
        assertEquals("24", result)
        press("=")
        assertEquals("12+3x4=24", input)

        // "()" opens a slot that takes the next keys; a tap on the input at its end leaves it.
        press("()", "2", "+", "3")
        // After =, the finished line is expected as the first history row once typing starts
        // again.
        assertEquals("12+3x4=24", (llHistory.getChildAt(0) as TextView).text.toString())
        assertEquals("(2+3)", input)
        // Puts the cursor at the end and clicks the input, which closes the open bracket slot, so
        // x and 4 land outside the parentheses.
        etExpression.setSelection(etExpression.length())
        etExpression.performClick()
        press("x", "4")
        assertEquals("(2+3)x4", input)
        assertEquals("20", result)

        // Division by zero gives an empty preview, and pressing = shows 错误.
        press("c", "5", "÷", "0")
        assertEquals("", result)
        press("=")
        assertEquals("5÷0=错误", input)

        // A slot left open ends with its line.
        press("c", "()", "7", "=", "5", "+", "3")
        assertEquals("5+3", input)
        // "d" takes the slot's ")" alone, and the slot ends with it.
        press("c", "()", "5", "d", "6")
        assertEquals("(56", input)
        // The preview leaves the typed number as it is.
        press("c", "()", "2", ".", "5", "0", "1")
        assertEquals("(2.501)", input)

        // A leading minus is taken as a sign: -5+12 previews 7.
        press("c", "-", "5", "+", "1", "2")
        assertEquals("-5+12", input)
        assertEquals("7", result)
        // d removes the whole last number 12, not only its last digit.
        press("d")
        assertEquals("-5+", input)
        press("c")
        assertEquals("", input)
    }

    @Test
    fun homeTabCalculates() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        useTheCalculator(activity.homeFragment!!.binding)
    }

    @Test
    fun calculatorFragmentWorksAlike() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CalculatorFragment()
        // commitNow attaches the fragment, and idling the main looper runs posted layout work so
        // the key grid has children to click.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        useTheCalculator(fragment.binding)
    }

    @Test
    fun previewFollowsTheRules() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get().homeFragment!!.binding
        // Exact decimal sum, where doubles would give 0.30000000000000004.
        assertEquals("0.3", screen.preview("0", ".", "1", "+", "0", ".", "2"))
        // 100000 x 100000 prints as a plain 11-digit string, not in exponent form.
        assertEquals("10000000000", screen.preview("1", "0", "0", "0", "0", "0", "x", "1", "0", "0", "0", "0", "0"))
        // Quotients keep 10 decimals, rounded half up.
        assertEquals("0.3333333333", screen.preview("1", "÷", "3"))
        // Evaluated left to right, (8-2)-1.
        assertEquals("5", screen.preview("8", "-", "2", "-", "1"))
        // % divides by 100.
        assertEquals("0.5", screen.preview("5", "0", "%"))
        // An empty result stays empty through %.
        assertEquals("", screen.preview("5", "÷", "0", "%"))
        // A number ending in a point, or one with a leading zero, gives no preview.
        assertEquals("", screen.preview("5", ".", "+", "1"))
        assertEquals("", screen.preview("0", "5", "+", "1"))
        // A trailing operator, even inside an open slot, gives no preview.
        assertEquals("", screen.preview("5", "+"))
        assertEquals("", screen.preview("()", "5", "x"))
    }
}
