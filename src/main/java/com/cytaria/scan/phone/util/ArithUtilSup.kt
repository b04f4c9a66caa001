/*
 * Rounds through a BigDecimal of the double's string form, so round(2.675, 2) gives 2.68, not the
 * binary value's 2.67.
 */
package com.cytaria.scan.phone.util

import java.math.BigDecimal
import java.math.RoundingMode

object ArithUtilSup {

    /** Rounds [v] half up to [scale] decimal places, e.g. round(1.75, 1) = 1.8. */
    fun round(v: Double, scale: Int): Double = BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
