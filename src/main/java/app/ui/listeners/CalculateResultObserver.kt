/*
 * Turns an Int signal into an action on CalculateActivity. The value 1 reads inputs from the
 * activity's conditionAdapter by position, applies the area, perimeter or volume formula selected
 * by activity.graphData.id, and writes the Double into binding.tvResult. The value 2 clears every
 * input field. The observer keeps no state of its own, so each run reads the activity's current
 * shape and inputs again. Any other value, null included, matches no branch and does nothing.
 */
package app.ui.listeners

import androidx.lifecycle.Observer
import com.zalledex.zmjsqmf.ui.CalculateActivity
import util.CalcMath
import java.math.BigDecimal

class CalculateResultObserver(private val activity: CalculateActivity)
    : Observer<Int?> {

    override fun onChanged(t: Int?) {
        when (t) {
            1 -> {
                // Any exception thrown while reading inputs, computing, or building the BigDecimal
                // values below is caught and passed to CalcMath.showError with its message. In
                // that case tvResult keeps its previous text.
                try {
                    // An input position means different things for different ids: getValue(0) is a
                    // radius for circles, a side count for the regular polygon and an angle in
                    // degrees for the sector.
                    val result: Double = when (activity.graphData.id) {
                        1 -> {
                            //圆形
                            val r = activity.conditionAdapter.getValue(0)
                            // π·r·r; for r = 2 the result is about 12.566.
                            CalcMath.multiply(CalcMath.multiply(Math.PI, r), r)
                        }
                        2 -> {
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            // Plain product a·b, the same formula id 15 uses.
                            CalcMath.multiply(a, b)
                        }
                        3 -> {
                            //三角形
                            val a = activity.conditionAdapter.getValue(0)
                            val h = activity.conditionAdapter.getValue(1)
                            // Base times height, halved: a = 3, h = 4 gives 6.0.
                            CalcMath.divide(CalcMath.multiply(a, h), 2.0)
                        }
                        4 -> {
                            //梯形
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            val h = activity.conditionAdapter.getValue(2)
                            // (a + b)·h / 2: a = 2, b = 4, h = 3 gives 9.0.
                            CalcMath.divide(CalcMath.multiply(CalcMath.add(a, b), h), 2.0)
                        }
                        5 -> {
                            //正多边形
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            // a is the number of sides, and cot(π/a) is computed as 1/tan; for a =
                            // 4, tan(π/4) is 1 up to rounding.
                            val cot = 1.0 / Math.tan(Math.PI / a)
                            // n·s²·cot(π/n)/4: four sides of length 2 give about 4, the area of
                            // that square.
                            CalcMath.divide(CalcMath.multiply(CalcMath.multiply(CalcMath.multiply(a, b), b), cot), 4.0)
                        }
                        6 -> {
                            //扇形
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            // a is the central angle in degrees and b the radius: a = 90, b = 2
                            // gives π·4·90/360 ≈ 3.1416.
                            CalcMath.divide(CalcMath.multiply(CalcMath.multiply(CalcMath.multiply(Math.PI, b), b), a), 360.0)
                        }
                        7 -> {
                            //椭圆形
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            // π times the two semi-axes a and b.
                            CalcMath.multiply(CalcMath.multiply(Math.PI, a), b)
                        }
                        8 -> {
                            //弓形
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            activity.conditionAdapter.getValue(2)
                            // a is the radius and b the angle in degrees. The sector area is
                            // computed first, and the triangle formed by the two radii is then
                            // subtracted.
                            val sector = CalcMath.divide(CalcMath.multiply(CalcMath.multiply(CalcMath.multiply(Math.PI, a), a), b), 360.0)
                            // Math.sin takes radians, so b is converted first: a = 1, b = 90 gives
                            // 1·1·1/2 = 0.5.
                            val triangle = CalcMath.divide(CalcMath.multiply(CalcMath.multiply(a, a), Math.sin(Math.toRadians(b))), 2.0)
                            // The subtraction works on the decimal string forms through
                            // BigDecimal, so the example gives π/4 − 0.5 ≈ 0.285. A NaN or
                            // infinite operand makes the BigDecimal constructor throw
                            // NumberFormatException, which the catch reports.
                            BigDecimal(sector.toString()).subtract(BigDecimal(triangle.toString())).toDouble()
                        }
                        9 -> {
                            //正方体
                            val a = activity.conditionAdapter.getValue(0)
                            // a³: a = 3 gives 27.0.
                            CalcMath.multiply(CalcMath.multiply(a, a), a)
                        }
                        10 -> {
                            //长方体
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            val h = activity.conditionAdapter.getValue(2)
                            CalcMath.multiply(CalcMath.multiply(a, b), h)
                        }
                        11 -> {
                            //球体
                            val r = activity.conditionAdapter.getValue(0)
                            // 4πr³/3; r = 1 gives about 4.18879.
                            CalcMath.divide(CalcMath.multiply(CalcMath.multiply(CalcMath.multiply(CalcMath.multiply(4.0, Math.PI), r), r), r), 3.0)
                        }
                        12 -> {
                            //圆柱体
                            val r = activity.conditionAdapter.getValue(0)
                            val h = activity.conditionAdapter.getValue(1)
                            // π·r²·h.
                            CalcMath.multiply(CalcMath.multiply(CalcMath.multiply(Math.PI, r), r), h)
                        }
                        13 -> {
                            //圆锥体
                            val r = activity.conditionAdapter.getValue(0)
                            val h = activity.conditionAdapter.getValue(1)
                            // One third of the cylinder formula with the same r and h.
                            CalcMath.divide(CalcMath.multiply(CalcMath.multiply(CalcMath.multiply(Math.PI, r), r), h), 3.0)
                        }
                        14 -> {
                            //棱锥体
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            // One third of the product a·b.
                            CalcMath.divide(CalcMath.multiply(a, b), 3.0)
                        }
                        15 -> {
                            //长方形
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            CalcMath.multiply(a, b)
                        }
                        16 -> {
                            //圆形周长
                            val r = activity.conditionAdapter.getValue(0)
                            // 2πr; r = 1 gives about 6.2832.
                            CalcMath.multiply(CalcMath.multiply(2.0, Math.PI), r)
                        }
                        17 -> {
                            //长方形周长
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            // 2(a + b): a = 3, b = 4 gives 14.0.
                            CalcMath.multiply(2.0, CalcMath.add(a, b))
                        }
                        18 -> {
                            //三角形周长
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            val h = activity.conditionAdapter.getValue(2)
                            // Sum of the three inputs; the third is read into h but added as a
                            // side.
                            CalcMath.add(CalcMath.add(a, b), h)
                        }
                        19 -> {
                            //四边形周长
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            val h = activity.conditionAdapter.getValue(2)
                            val i = activity.conditionAdapter.getValue(3)
                            // Sum of the four inputs.
                            CalcMath.add(CalcMath.add(CalcMath.add(a, b), h), i)
                        }
                        20 -> {
                            //正方形周长
                            val a = activity.conditionAdapter.getValue(0)
                            CalcMath.multiply(4.0, a)
                        }
                        21 -> {
                            //扇形周长
                            val a = activity.conditionAdapter.getValue(0)
                            val b = activity.conditionAdapter.getValue(1)
                            // Arc length 2π·b·a/360, with a in degrees and b the radius: a = 90, b
                            // = 2 gives π.
                            val arcLength = CalcMath.divide(CalcMath.multiply(CalcMath.multiply(CalcMath.multiply(2.0, Math.PI), b), a), 360.0)
                            // The two radii are added to the arc, so the example totals about
                            // 7.1416.
                            CalcMath.add(arcLength, CalcMath.multiply(2.0, b))
                        }
                        else -> {
                            // An unknown id is not treated as an error; tvResult shows 0.0.
                            0.0
                        }
                    }
                    // Double.toString prints full precision and switches to exponent form from
                    // 1.0E7 upward, so a large volume appears as, for example, 1.0E7.
                    activity.binding.tvResult.setText(result.toString())
                } catch (e: Exception) {
                    CalcMath.showError(activity, e.message)
                }
            }
            2 -> {
                // Each entry's value is an input field. Clearing its text empties the field in
                // place and leaves tvResult unchanged.
                for (editText in activity.conditionAdapter.editTexts)
                    editText.value.text.clear()
            }
        }
    }
}
