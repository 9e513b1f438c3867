/*
 * Checks whether a date lies in an inclusive range, where a null start or end leaves that side
 * unbounded.
 */
package com.ixvivik.presence.domain

import org.threeten.bp.LocalDate

object LocalDateUtils {

    @JvmStatic
    fun isDateInRange(date: LocalDate, startDate: LocalDate?, endDate: LocalDate?): Boolean {
        val isInStartRange = startDate?.let { date.isBefore(it) }?.not() ?: true
        val isInEndRange = endDate?.let { date.isAfter(it) }?.not() ?: true

        return isInStartRange && isInEndRange
    }
}
