// Stand-in for the video-editor SDK (not served by any registry): an exact fraction num/den, used
// for audio timestamps in seconds so that sums of many buffer lengths do not drift. Values are
// kept reduced with a positive denominator, so 2/4 equals 1/2 and Rational(-1).num is -1.
package com.fenriro.sdk.core.domain

import java.math.BigInteger
import kotlin.math.abs
import kotlin.math.roundToLong

class Rational @JvmOverloads constructor(num: Long = 0L, den: Long = 1L) : Comparable<Rational> {

    constructor(num: Int, den: Long) : this(num.toLong(), den)

    val num: Long
    val den: Long

    init {
        require(den != 0L) { "Denominator must not be 0" }
        val divisor = gcd(abs(num), abs(den)).coerceAtLeast(1L)
        val sign = if (den < 0) -1L else 1L
        this.num = sign * num / divisor
        this.den = sign * den / divisor
    }

    operator fun plus(other: Rational): Rational {
        val common = lcm(den, other.den)
        return Rational(num * (common / den) + other.num * (common / other.den), common)
    }

    operator fun minus(other: Rational): Rational = plus(Rational(-other.num, other.den))

    operator fun times(other: Rational): Rational {
        // Cross-reducing first keeps the products small.
        val g1 = gcd(abs(num), other.den).coerceAtLeast(1L)
        val g2 = gcd(abs(other.num), den).coerceAtLeast(1L)
        return Rational((num / g1) * (other.num / g2), (den / g2) * (other.den / g1))
    }

    operator fun div(other: Rational): Rational = times(Rational(other.den, other.num))

    override fun compareTo(other: Rational): Int =
        BigInteger.valueOf(num).multiply(BigInteger.valueOf(other.den))
            .compareTo(BigInteger.valueOf(other.num).multiply(BigInteger.valueOf(den)))

    fun doubleValue(): Double = num.toDouble() / den

    fun floatValue(): Float = doubleValue().toFloat()

    /**
     * Rounded toward zero, e.g. 7/2 gives 3.
     */
    fun intValue(): Int = (num / den).toInt()

    fun toInt(): Int = intValue()

    /**
     * Rounded toward zero, e.g. 7/2 gives 3.
     */
    fun toLong(): Long = num / den

    override fun equals(other: Any?): Boolean =
        other is Rational && num == other.num && den == other.den

    override fun hashCode(): Int = 31 * num.hashCode() + den.hashCode()

    override fun toString(): String = "$num/$den"

    companion object {
        private const val FROM_FLOAT_DENOMINATOR = 1_000_000L

        /**
         * The fraction closest to value in millionths, e.g. 1.5f gives 3/2.
         */
        @JvmStatic
        fun from(value: Float): Rational =
            Rational((value.toDouble() * FROM_FLOAT_DENOMINATOR).roundToLong(), FROM_FLOAT_DENOMINATOR)

        private tailrec fun gcd(a: Long, b: Long): Long = if (b == 0L) a else gcd(b, a % b)

        private fun lcm(a: Long, b: Long): Long = a / gcd(a, b) * b
    }
}
