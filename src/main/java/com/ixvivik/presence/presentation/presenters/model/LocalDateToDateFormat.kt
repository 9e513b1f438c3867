/*
 * Formats a LocalDate in a localized FormatStyle, building a new formatter on each call with the
 * default locale.
 */
package com.ixvivik.presence.presentation.presenters.model

import kotlin.jvm.JvmStatic
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class LocalDateToDateFormat {
    companion object {

        @JvmStatic
        fun format(formatStyle: FormatStyle, localDate: LocalDate): String {
            return localDate.format(DateTimeFormatter.ofLocalizedDate(formatStyle))
        }
    }
}
