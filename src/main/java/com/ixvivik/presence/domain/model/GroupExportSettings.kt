/*
 * Holds a nested, mutable description of a group export: an optional date range, a format, and
 * sections of settings whose options each carry a selection flag. @Parcelize makes every level
 * Parcelable, so the whole tree can travel in one Bundle.
 */
package com.ixvivik.presence.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate

@Parcelize
data class GroupExportSettings(
    var startDate: LocalDate? = null,
    var endDate: LocalDate? = null,
    var format: ExportFormatType,
    var sections: List<Section> = emptyList()
) : Parcelable {

    @Parcelize
    data class Section(
        var title: String,
        var settings: List<Setting> = emptyList()
    ) : Parcelable {

        @Parcelize
        data class Setting(
            var title: String,
            var identifier: String,
            var isExclusive: Boolean,
            var options: List<Option> = emptyList()
        ) : Parcelable {

            @Parcelize
            data class Option(
                var title: String,
                var isSelected: Boolean = false,
                var value: String
            ) : Parcelable
        }
    }
}
