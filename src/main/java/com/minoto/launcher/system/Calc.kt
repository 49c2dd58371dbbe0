/*
 * Evaluates a typed arithmetic expression by recursive descent and returns null for anything that
 * is not a finite, fully consumed expression. It also formats results for display.
 */
package com.minoto.launcher.system

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow

/** Tiny recursive-descent math evaluator. Digits, + - * / ^ % parens, decimals. */
object Calc {
    fun eval(input: String): Double? {
        val s = input.replace(" ", "").replace('×', '*').replace('÷', '/').replace(',', '.')
        // A bare number such as "42" has no operator and yields null.
        if (s.isEmpty() || s.none { it in "+-*/^%" }) return null       // must look like an expression
        if (s.any { !(it.isDigit() || it in "+-*/^%()." ) }) return null
        var pos = 0
        fun peek(): Char = if (pos < s.length) s[pos] else '\u0000'
        // Declared ahead so number() can recurse into parenthesised sub-expressions.
        lateinit var expr: () -> Double

        fun number(): Double {
            if (peek() == '(') { pos++; val v = expr(); if (peek() == ')') pos++; return v }
            // Unary minus binds tighter than ^, so -2^2 gives 4.
            if (peek() == '-') { pos++; return -number() }
            val start = pos
            while (peek().isDigit() || peek() == '.') pos++
            return s.substring(start, pos).toDouble()
        }
        fun power(): Double {
            var v = number()
            // Recursing on the right makes ^ right-associative: 2^3^2 is 2^9 = 512.
            if (peek() == '^') { pos++; v = v.pow(power()) }
            return v
        }
        fun term(): Double {
            var v = power()
            while (peek() in "*/%") {
                // term handles * / % above + and -, so 2+3*4 gives 14.
                val op = s[pos++]; val r = power()
                v = when (op) { '*' -> v * r; '/' -> v / r; else -> v % r }
            }
            return v
        }
        expr = {
            var v = term()
            while (peek() == '+' || peek() == '-') {
                val op = s[pos++]; val r = term()
                v = if (op == '+') v + r else v - r
            }
            v
        }
        return try {
            val v = expr()
            // Leftover characters, such as the ")" in "1+2)", and non-finite results such as 1/0
            // both yield null.
            if (pos != s.length) null else if (v.isInfinite() || v.isNaN()) null else v
        } catch (t: Throwable) { null }
    }

    /** Pretty-print a result: whole numbers without a fraction, otherwise up to 8 fraction digits with trailing zeros trimmed. */
    fun format(d: Double): String =
        if (d == floor(d) && abs(d) < 1e15) d.toLong().toString()
        else "%.8f".format(d).trimEnd('0').trimEnd('.', ',')
}
