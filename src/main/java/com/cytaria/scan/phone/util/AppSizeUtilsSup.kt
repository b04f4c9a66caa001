/*
 * Decides whether a server-reported version string is newer than the installed one by splitting
 * both at dots into integers and comparing them in order.
 */
package com.cytaria.scan.phone.util

object AppSizeUtilsSup {

    /**
     * True when [new] is a strictly higher dotted version than [current], compared number by
     * number; missing and non-numeric parts count as 0 (so "1.2" equals "1.2.0").
     */
    fun isUpdata(current: String, new: String): Boolean {
        val cur = parts(current)
        val nxt = parts(new)
        for (i in 0 until maxOf(cur.size, nxt.size)) {
            val c = cur.getOrElse(i) { 0 }
            val n = nxt.getOrElse(i) { 0 }
            // The first differing part decides: "1.9" against "1.10" gives [1, 9] and [1, 10], so
            // 10 > 9 returns true.
            if (n != c) return n > c
        }
        return false
    }

    private fun parts(version: String): List<Int> = version.split(".").map { it.trim().toIntOrNull() ?: 0 }
}
