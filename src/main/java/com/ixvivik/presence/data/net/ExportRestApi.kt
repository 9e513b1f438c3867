package com.ixvivik.presence.data.net

import android.net.Uri
import com.ixvivik.presence.data.exception.NetworkConnectionException
import com.ixvivik.presence.domain.exceptions.BaseCheckedException
import com.ixvivik.presence.domain.model.ExportFormatType
import com.ixvivik.presence.domain.model.GroupExportSettings
import org.json.JSONObject

/**
 * Export API for a group: the settings used to build the export dialog, and the download of the
 * export file itself.
 */
interface ExportRestApi {

    /**
     * Fetching the export dialog settings for a group, based on the supported export file format.
     */
    @Throws(NetworkConnectionException::class)
    fun getGroupExportSettings(groupId: String, exportFormatType: ExportFormatType): GroupExportSettings

    /**
     * Fetching the export data as a file. The extension of the filename will be ignored and replaced
     * by the extension sent by the server. Returns the uri of the exported file on success.
     */
    @Throws(BaseCheckedException::class)
    fun getGroupExport(groupId: String, filename: String, settings: JSONObject): Uri
}
