/*
 * Checks Calc.eval on plain and ×/÷ expressions, and checks that Calc.format prints 14.0 as 14 and
 * keeps 2.5 as 2.5.
 */
package com.minoto.launcher.system

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CalcTest {
    @Test
    fun sumsEvaluateAndMalformedOnesGiveNoResult() {
        assertEquals(84.0, Calc.eval("12*(3+4)")!!, 0.0)
        assertEquals("14", Calc.format(Calc.eval("2 + 3 × 4")!!))
        assertEquals("2.5", Calc.format(Calc.eval("5÷2")!!))
        // Each bad input doubles as its own assertion message. A lone number such as 42 also gives
        // null.
        for (bad in listOf("1+2)", "12*", "1/0", "42", "2+x", "")) assertNull(bad, Calc.eval(bad))
    }
}
