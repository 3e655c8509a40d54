/*
 * Checks the calculator's number bean. n wraps a numeric string and op an operator, told apart by
 * the last constructor argument. Functions with no real result give null, and other results are
 * strings without a trailing .0, empty when there is no number.
 */
package com.zalledex.zmjsqmf.bean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class OperationNumBeanTest {

    private fun n(value: String) = OperationNumBean(ArrayList(), value, true)
    private fun op(name: String) = OperationNumBean(ArrayList(), name, false)

    @Test
    fun functionsWithoutARealResultGiveNull() {
        // √−4 has no real value, and √9 gives "3", not "3.0".
        assertNull(n("-4").sqrt())
        assertEquals("3", n("9").sqrt()!!.entityName)
        assertNull(n("-1").factorial())
        // Factorial takes only non-negative whole numbers, with 0! being 1.
        assertNull(n("2.5").factorial())
        assertEquals("120", n("5").factorial()!!.entityName)
        assertEquals("1", n("0").factorial()!!.entityName)
        // asin and acos take only −1 to 1, so 2 and −1.5 give null.
        assertNull(n("2").asin())
        assertNull(n("-1.5").acos())
        assertEquals("0", n("0").asin()!!.entityName)
    }

    @Test
    fun resultsAreDecimalStringsAndEmptyWithoutANumber() {
        // lg(0), 1 ÷ 0 and an empty operand all give an empty string.
        assertEquals("", n("0").lg().entityName)
        assertEquals("", n("1").divided(n("0")).entityName)
        assertEquals("", n("").plus(n("1")).entityName)
        assertEquals("0.5", n("2").reciprocal().entityName)
        // lg is base 10 (10² = 100) and log is base 2 (2³ = 8).
        assertEquals("2", n("100").lg().entityName)
        assertEquals("3", n("8").log().entityName)
        assertEquals("27", n("3").pf(3.0).entityName)
        // The receiver is the root degree: the cube root of 8 is 2.
        assertEquals("2", n("3").sqrtN(n("8")).entityName)
        assertEquals("8", n("2").pow(n("3")).entityName)
        assertEquals("0", n("0").sin().entityName)
        assertEquals("-1.5", n("1.5").sub(n("3")).entityName)
    }

    @Test
    fun priorityFollowsTheTable() {
        assertTrue(op("x").isHighPriority(op("+")))
        assertFalse(op("+").isHighPriority(op("x")))
        // Operators of equal rank are not higher than each other.
        assertFalse(op("-").isHighPriority(op("+")))
        assertTrue(op("sin").isHighPriority(op("÷")))
    }
}
