package com.zalledex.zmjsqmf.bean

import app.calc.keys.KeyboardDefinitions
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import kotlin.math.floor

/**
 * One token of the calculator: a key of the keyboard, or a number. operatorList holds the key's
 * images. It keeps identity equality, so list.remove(bean) removes that very token.
 *
 * The math works on entityName as a decimal number and gives a number token whose entityName is
 * a plain decimal string; an empty string when there is no real result (division by zero, a
 * logarithm of zero). The functions the evaluators check for null return null instead.
 */
class OperationNumBean(
    val operatorList: List<Int>,
    var entityName: String,
    var isDigit: Boolean,
    var showEntityName: String = entityName
) {

    override fun toString(): String = showEntityName

    operator fun plus(other: OperationNumBean) = exact(other) { a, b -> a.add(b) }

    fun sub(other: OperationNumBean) = exact(other) { a, b -> a.subtract(b) }

    fun mul(other: OperationNumBean) = exact(other) { a, b -> a.multiply(b) }

    fun divided(other: OperationNumBean) = exact(other) { a, b ->
        if (b.signum() == 0) null else a.divide(b, SCALE, RoundingMode.HALF_UP).stripTrailingZeros()
    }

    /** 1/x. */
    fun reciprocal() = number("1").divided(this)

    /** x^y, this being x. */
    fun pow(other: OperationNumBean) = of(Math.pow(value(), other.value()))

    /** The this-th root of other. */
    fun sqrtN(other: OperationNumBean) = of(Math.pow(other.value(), 1 / value()))

    /** This to the power n: pf(2.0) squares, pf(3.0) cubes. */
    fun pf(n: Double) = of(Math.pow(value(), n))

    fun lg() = of(Math.log10(value()))

    fun ln() = of(Math.log(value()))

    /** The logarithm to base 2. */
    fun log() = of(Math.log(value()) / Math.log(2.0))

    /** Angles in radians. */
    fun sin() = of(Math.sin(value()))

    fun cos() = of(Math.cos(value()))

    fun tan() = of(Math.tan(value()))

    fun sqrt(): OperationNumBean? = value().let { if (it < 0) null else of(Math.sqrt(it)) }

    fun asin(): OperationNumBean? = value().let { if (it in -1.0..1.0) of(Math.asin(it)) else null }

    fun acos(): OperationNumBean? = value().let { if (it in -1.0..1.0) of(Math.acos(it)) else null }

    fun atan(): OperationNumBean? = value().let { if (it.isNaN()) null else of(Math.atan(it)) }

    /** n! for a whole n of 0 or more, else null. */
    fun factorial(): OperationNumBean? {
        val n = value()
        if (n < 0 || n != floor(n)) return null
        var product = BigInteger.ONE
        for (i in 2..n.toLong()) product = product.multiply(BigInteger.valueOf(i))
        return number(product.toString())
    }

    /** True when this operator binds tighter than other, by KeyboardDefinitions.operatorPriorities. */
    fun isHighPriority(other: OperationNumBean): Boolean =
        (KeyboardDefinitions.operatorPriorities[entityName] ?: 0) >
                (KeyboardDefinitions.operatorPriorities[other.entityName] ?: 0)

    private fun value(): Double = entityName.toDoubleOrNull() ?: Double.NaN

    private inline fun exact(other: OperationNumBean, op: (BigDecimal, BigDecimal) -> BigDecimal?): OperationNumBean {
        val a = entityName.toBigDecimalOrNull()
        val b = other.entityName.toBigDecimalOrNull()
        return number(if (a == null || b == null) "" else op(a, b)?.toPlainString() ?: "")
    }

    private fun of(v: Double): OperationNumBean = number(
        if (v.isNaN() || v.isInfinite()) ""
        else BigDecimal(v).setScale(SCALE, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    )

    private fun number(s: String) = OperationNumBean(ArrayList(), s, true)

    companion object {
        /** Decimal places kept by division and the functions. */
        const val SCALE = 10
    }
}
