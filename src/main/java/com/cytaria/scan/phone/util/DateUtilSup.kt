/*
 * Formats a date with a caller-given SimpleDateFormat pattern in the default locale, building a
 * new formatter on every call.
 */
package com.cytaria.scan.phone.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtilSup {

    fun dateToStr(date: Date, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }
}
