/*
 * Converts the REST export-settings response into the domain GroupExportSettings tree, one level
 * at a time: settings, sections, settings within a section, and options. Each fromRest overload in
 * the companion builds one level and maps its child list through the next overload, so a single
 * call on the top entity rebuilds the whole tree with list order kept. The format text is turned
 * into a type through ExportFormatType.formatTypeByFileExtension.
 */
package com.ixvivik.presence.data.mapper

import com.ixvivik.presence.data.model.net.RestGroupExportOptionEntity
import com.ixvivik.presence.data.model.net.RestGroupExportSectionEntity
import com.ixvivik.presence.data.model.net.RestGroupExportSettingEntity
import com.ixvivik.presence.data.model.net.RestGroupExportSettingsEntity
import com.ixvivik.presence.domain.model.ExportFormatType
import com.ixvivik.presence.domain.model.GroupExportSettings

class GroupExportSettingsConverter {

    companion object {
        fun fromRest(restEntity: RestGroupExportSettingsEntity): GroupExportSettings {
            return GroupExportSettings(
                    restEntity.min_date,
                    restEntity.max_date,
                    ExportFormatType.formatTypeByFileExtension(restEntity.format),
                    restEntity.sections.map { fromRest(it) }
            )
        }

        fun fromRest(restSectionEntity: RestGroupExportSectionEntity): GroupExportSettings.Section {
            return GroupExportSettings.Section(
                    restSectionEntity.title,
                    restSectionEntity.settings.map { fromRest(it) }
            )
        }

        /**
         * The identifier and exclusive flag pass through unchanged, and options keep their server
         * order and selected state.
         */
        fun fromRest(restSettingEntity: RestGroupExportSettingEntity): GroupExportSettings.Section.Setting {
            return GroupExportSettings.Section.Setting(
                    restSettingEntity.title,
                    restSettingEntity.identifier,
                    restSettingEntity.exclusive,
                    restSettingEntity.options.map { fromRest(it) }
            )
        }

        fun fromRest(restOptionEntity: RestGroupExportOptionEntity): GroupExportSettings.Section.Setting.Option {
            return GroupExportSettings.Section.Setting.Option(
                    restOptionEntity.title,
                    restOptionEntity.selected,
                    restOptionEntity.value
            )
        }

    }
}
