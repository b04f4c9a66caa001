package com.cytaria.scan.phone.util

object AppSizeUtilsSup {

    /**
     * True when [new] is a strictly higher dotted version than [current], compared number by
     * number; missing and non-numeric parts count as 0 (so "1.2" equals "1.2.0").
     */
    fun isUpdata(current: String, new: String): Boolean {
        val cur = parts(current)
        val nxt = parts(new)
        val size = Math.max(cur.size, nxt.size)
        for (i in 0 until size) {
            val c = cur.getOrElse(i) { 0 }
            val n = nxt.getOrElse(i) { 0 }
            if (n > c) return true
            if (n < c) return false
        }
        return false
    }

    private fun parts(version: String): List<Int> =
        version.trim().split(".").map { it.trim().toIntOrNull() ?: 0 }
}
