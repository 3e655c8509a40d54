/*
 * Wraps BigDecimal arithmetic on doubles for the shape formulas and shows short toasts; it keeps
 * no state.
 */
package util

import android.content.Context
import android.widget.Toast
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic for the shape formulas, and the app's short messages.
 */
object CalcMath {

    /** Decimal places a quotient keeps. */
    private const val DIVIDE_SCALE = 10

    fun add(a: Double, b: Double): Double = decimal(a).add(decimal(b)).toDouble()

    fun multiply(a: Double, b: Double): Double = decimal(a).multiply(decimal(b)).toDouble()

    /**
     * A zero b makes BigDecimal.divide throw ArithmeticException. 1 ÷ 3 gives 0.3333333333.
     */
    fun divide(a: Double, b: Double): Double =
        decimal(a).divide(decimal(b), DIVIDE_SCALE, RoundingMode.HALF_UP).toDouble()

    /**
     * Going through toString keeps a double's shortest decimal form, so add(0.1, 0.2) gives 0.3.
     * NaN or infinity makes BigDecimal throw NumberFormatException.
     */
    private fun decimal(value: Double) = BigDecimal(value.toString())

    fun showToast(context: Context?, message: String?) {
        // A null context shows nothing.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showError(context: Context?, message: String?) {
        showToast(context, message)
    }
}
