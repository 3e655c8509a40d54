/*
 * Checks the shape calculators end to end. open builds the main screen, switches tab, taps a shape
 * row and builds the calculate screen from the intent that tap fired. compute fills the input
 * fields by index, presses calculate and reads the result text. The tests compare titles, result
 * labels and results against the geometry formulas, and one also checks the toast for an empty
 * field and the clear button.
 */
package com.zalledex.zmjsqmf

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hhjz.adlib.HHADSDK
import app.calc.keys.AdThrottle
import com.zalledex.zmjsqmf.ui.CalculateActivity
import com.zalledex.zmjsqmf.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShapeTabsTest {

    /** Opens tab `tab` of the main screen, taps the shape `title` and shows the calculate screen. */
    private fun open(tab: Int, title: String): CalculateActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab number counts from 1 into this array: 1 is area, 2 volume, 3 perimeter, and any
        // other number throws.
        main.findViewById<TextView>(intArrayOf(R.id.tabArea, R.id.tabVolume, R.id.tabPerimeter)[tab - 1]).performClick()
        // Runs the queued main-thread work so the tab's fragment is in place before
        // currentFragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment's root view is itself the list of shapes.
        val list = main.currentFragment!!.requireView() as RecyclerView
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle).text == title }.performClick()
        AdThrottle.getInstance().lastLoadTime = 0 // as if the tab's interstitial was over 500 ms ago
        // Robolectric records the tap's intent instead of starting the screen, so the test builds
        // CalculateActivity from that intent.
        return Robolectric.buildActivity(CalculateActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun CalculateActivity.compute(vararg values: String): String {
        // Field i gets the i-th value. getValue throws when there are fewer fields than values,
        // and fields past the given values keep their text.
        values.forEachIndexed { i, value -> conditionAdapter.editTexts.getValue(i).setText(value) }
        binding.btnCalculate.performClick()
        return binding.tvResult.text.toString()
    }

    @Test
    fun areaTabComputes() {
        // requestedSlots is a static list shared by all tests, so it is emptied before this test's
        // requests are checked.
        HHADSDK.requestedSlots.clear()
        val circle = open(1, "圆形")
        assertTrue(HHADSDK.requestedSlots.contains("cp9"))
        assertEquals("圆形", circle.binding.tvTitle.text)
        // π · 2² is 12.566…, the area of a circle of radius 2.
        assertTrue(circle.compute("2").startsWith("12.566"))
        // (2 + 4) · 3 / 2 = 9.0, a trapezoid with bases 2 and 4 and height 3.
        assertEquals("9.0", open(1, "梯形").compute("2", "4", "3"))
        assertEquals("面积:", open(1, "长方形").binding.tvLabel.text)
    }

    @Test
    fun volumeTabComputes() {
        val ball = open(2, "球体")
        assertEquals("体积:", ball.binding.tvLabel.text)
        // 4/3 · π · 3³ = 36π ≈ 113.097.
        assertTrue(ball.compute("3").startsWith("113.097"))
    }

    @Test
    fun perimeterTabComputes() {
        val rectangle = open(3, "长方形周长")
        assertEquals("周长:", rectangle.binding.tvLabel.text)
        // 2 · (3 + 4) = 14.0.
        assertEquals("14.0", rectangle.compute("3", "4"))
    }

    @Test
    fun anEmptyInputIsNamedAndClearEmptiesTheInputs() {
        val trapezoid = open(1, "梯形")
        assertEquals("9.0", trapezoid.compute("2", "4", "3"))
        // With the second field empty, the result text still reads the earlier 9.0 and a toast
        // asks for the lower base.
        assertEquals("9.0", trapezoid.compute("2", "", "3"))
        assertEquals("请输入下底", ShadowToast.getTextOfLatestToast())
        trapezoid.binding.btnClear.performClick()
        assertTrue(trapezoid.conditionAdapter.editTexts.values.all { it.text.isEmpty() })
    }
}
