/*
 * Formats counts, byte sizes and elapsed time for display. toCompactString uses ICU compact
 * notation with at most one fraction digit on API 30 and above, and otherwise a K/M/B ladder; the
 * time helpers turn an epoch-millisecond value into a coarse "ago" phrase through the seconds
 * converters.
 */
package com.renletor.bbworld.utils

import android.icu.number.Notation
import android.icu.number.NumberFormatter
import android.icu.number.Precision
import android.os.Build

import java.text.DecimalFormat

fun Int.toCompactString(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) NumberFormatter.with()
        .notation(Notation.compactShort())
        .precision(Precision.maxFraction(1))
        .locale(java.util.Locale.getDefault())
        .format(this)
        .toString()
    else if (this > 999999999) {
        // 1,500,000,000 / 1e9 = 1.5, which "0.#" writes as "1.5B".
        DecimalFormat("0.#").format(this / 1000000000.0) + "B"
    } else if (this > 999949999) {
        "999.9M"
    } else if (this > 999999) {
        // 999,950,000 and up would round to "1000M" under "0.#", hence the fixed "999.9M" above;
        // 2,340,000 gives "2.3M".
        DecimalFormat("0.#").format(this / 1000000.0) + "M"
    } else if (this > 999949) {
        "999.9K"
    } else if (this > 999) {
        // 1,234 / 1000 = 1.234 becomes "1.2K"; zero and negative values fall through to the plain
        // number.
        DecimalFormat("0.#").format(this / 1000.0) + "K"
    } else {
        "$this"
    }
}

/**
 * Same ladder as the Int version; on older APIs there is no suffix beyond B, so 5,000,000,000,000
 * gives "5000B".
 */
fun Long.toCompactString(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) NumberFormatter.with()
        .notation(Notation.compactShort())
        .precision(Precision.maxFraction(1))
        .locale(java.util.Locale.getDefault())
        .format(this)
        .toString()
    else if (this > 999999999) {
        DecimalFormat("0.#").format(this / 1000000000.0) + "B"
    } else if (this > 999949999) {
        "999.9M"
    } else if (this > 999999) {
        DecimalFormat("0.#").format(this / 1000000.0) + "M"
    } else if (this > 999949) {
        "999.9K"
    } else if (this > 999) {
        DecimalFormat("0.#").format(this / 1000.0) + "K"
    } else {
        "$this"
    }
}

fun Int?.valueOrZero(): Int {
    return this ?: 0
}

fun String?.valueOrEmpty(): String {
    return this ?: ""
}

fun Long.bytesToMegabytes(): Int {
    // Decimal megabytes, truncated toward zero: 2,500,000 bytes gives 2.
    return (this.times(0.000001f)).toInt()
}

fun Float.secondsToMinutes(): Int {
    return (this / 60f).toInt()
}

fun Float.secondsToHours(): Int {
    return (this / 3600f).toInt()
}

fun Float.secondsToDays(): Int {
    return (this / 86400f).toInt()
}

fun Long.unixTimeToDateString(): String {
    // Elapsed seconds since the timestamp; a timestamp in the future gives a negative value and
    // lands in "Just now".
    val timePassed = (System.currentTimeMillis() - this) * 0.001f
    return when {
        // With the two-minute cutoff, the minutes branch starts at "2 minutes ago".
        timePassed < 120f -> {
            "Just now"
        }
        timePassed < 3600f -> {
            timePassed.secondsToMinutes().toString() + " minutes ago"
        }
        // 7,200 s gives 7200 / 3600 = 2, so "2 hours ago".
        timePassed < 86400f -> {
            timePassed.secondsToHours().toString() + " hours ago"
        }
        else -> {
            timePassed.secondsToDays().toString() + " days ago"
        }
    }
}

/**
 * The explicit JVM name avoids a clash with the Long.bytesToMegabytes extension, which compiles to
 * the same static signature.
 */
@JvmName("bytesToMegabytesOf")
fun bytesToMegabytes(bytes: Long): Int = bytes.bytesToMegabytes()

/**
 * Renamed for the same clash with the Long.unixTimeToDateString extension.
 */
@JvmName("unixTimeToDateStringOf")
fun unixTimeToDateString(time: Long): String = time.unixTimeToDateString()

/**
 * Epoch milliseconds of an ISO-8601 date as the api sends it, e.g. "2024-01-10T09:00:00Z".
 */
fun String.toLongDate(): Long = java.time.OffsetDateTime.parse(this).toInstant().toEpochMilli()
