/*
 * Downloads a group's export from the server into shared storage, and fetches the settings that
 * drive the export dialog. Both public methods build the URL from the API base URL plus
 * "groups/{id}/export", check connectivity first, run a blocking OkHttp call and log and rewrap
 * any IOException as a NetworkConnectionException. For a download, the filename in the server's
 * Content-Disposition header supplies the extension, and that extension selects the MIME type. On
 * Android Q and later the bytes go into the MediaStore Downloads collection; on older versions
 * they go to a file in the legacy storage directory.
 */
package com.ixvivik.presence.data.net

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.ixvivik.presence.data.exception.NetworkConnectionException
import com.ixvivik.presence.data.file.UriHelper
import com.ixvivik.presence.data.mapper.GroupExportSettingsConverter
import com.ixvivik.presence.data.model.net.JsonConfiguration
import com.ixvivik.presence.data.model.net.RestGroupExportSettingsEntity
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory
import com.ixvivik.presence.data.net.connection.CommonHeadersInterceptor
import com.ixvivik.presence.domain.model.ExportFormatType
import com.ixvivik.presence.domain.model.GroupExportSettings
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.apache.commons.io.FileUtils
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

class ExportRestApiImpl(
    val context: Context,
    private val apiEndpointFactory: ApiEndpointFactory,
    private val httpClient: OkHttpClient,
    private val legacyStorageDirectory: File,
    private val uriHelper: UriHelper
) : BasePresliRestApi(context), ExportRestApi {

    private val LOG: Logger = LoggerFactory.getLogger(javaClass)

    override fun getGroupExport(groupId: String, filename: String, settings: JSONObject): Uri {
        try {
            if (isThereInternetConnection()) {
                val url = getGroupExportUrl(groupId)
                val request = Request.Builder()
                    .url(url)
                    .post(settings.toString().toRequestBody(CommonHeadersInterceptor.JSON))
                    .build()
                // The response is closed by use only after storeResponseToDisk returns, so the
                // body must be fully read inside this block.
                return httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // A non-2xx status becomes an IOException, which the catch below logs and
                        // rewraps like any other transport failure.
                        throw IOException("Failed to download file: $response")
                    }
                    storeResponseToDisk(filename, response)
                }
            } else {
                throw NetworkConnectionException(NetworkConnectionException.ERROR_NO_INTERNET)
            }
        } catch (e: IOException) {
            LOG.warn("IO fail", e)
            // Only IOExceptions are converted here; the IllegalStateException from a failed
            // MediaStore insert passes through unchanged.
            throw NetworkConnectionException(e)
        }
    }

    private fun getGroupExportUrl(groupId: String) =
        apiEndpointFactory.getApiBaseUrl(context) + "groups/${groupId}/export"

    /**
     * Stores the Response into a file and returns the path.
     */
    @Throws(IOException::class)
    private fun storeResponseToDisk(filename: String, response: Response): Uri {
        // For example, filename "report.pdf" with header filename="data.csv" gives "report.csv",
        // extension "csv", and the MIME type registered for that format.
        val filenameWithServerExtension = getResponseExtensionFileName(filename, response)
        val extension = filenameWithServerExtension.substringAfterLast(".", "")
        val mime = ExportFormatType.formatTypeByFileExtension(extension).fileType

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            storeResponseInMediaStore(filenameWithServerExtension, mime, response)
        } else {
            storeResponseInLegacyStorage(filenameWithServerExtension, response)
        }
    }

    @Throws(IOException::class)
    @Suppress("DEPRECATION")
    private fun storeResponseInLegacyStorage(filename: String, response: Response): Uri {
        // An existing file with the same name is reused and overwritten by the copy; only a newly
        // created file gets read and write permission for all users.
        val file = File(legacyStorageDirectory, filename)
        if (!file.exists()) {
            file.createNewFile()
            file.setReadable(true, false)
            file.setWritable(true, false)
        }
        FileUtils.copyInputStreamToFile(response.body?.byteStream(), file)
        return uriHelper.fromFile(file)
    }

    /**
     * Available here from API level 29
     */
    @Throws(IOException::class)
    private fun storeResponseInMediaStore(filename: String, fileType: String, response: Response): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, fileType)
            // While IS_PENDING is 1, other apps do not see the entry; it is cleared only after the
            // bytes are written.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val contentResolver = context.contentResolver
        // insert returns null when the row cannot be created, and that case is turned into an
        // exception instead of a null Uri.
        val uri = contentResolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)
            ?: throw IllegalStateException("report failed to save")

        contentResolver.openFileDescriptor(uri, "w").use { parcelFileDescriptor ->
            val fileOutputStream = ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor)
            // readBytes loads the whole export into memory before writing; closing the descriptor
            // via use finishes the write.
            fileOutputStream.write(response.body?.byteStream()?.readBytes())
        }

        values.clear()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        // Clearing IS_PENDING publishes the finished download under the returned Uri.
        contentResolver.update(uri, values, null, null)
        return uri
    }

    private fun getResponseExtensionFileName(filename: String, response: Response): String {
        var extension: String? = null
        val contentDisposition = response.header("Content-Disposition")
        if (!contentDisposition.isNullOrEmpty()) {
            // Captures the token after "filename=", with optional single or double quotes, up to a
            // quote or whitespace; for example, attachment; filename="list.csv" yields list.csv.
            val regex = "filename=['\"]?([^'\"\\s]+)['\"]?"
            val matcher = Pattern.compile(regex).matcher(contentDisposition)
            if (matcher.find()) {
                // A header name with no dot yields an empty extension, so the caller's filename is
                // kept.
                extension = matcher.group(1)?.substringAfterLast(".", "")
            }
        }
        // replaceAfterLast swaps only the text after the last dot; if the caller's filename has no
        // dot, it is returned unchanged and the server extension is dropped.
        return if (!extension.isNullOrEmpty()) filename.replaceAfterLast(".", extension) else filename
    }

    /**
     * Fetching the export dialog settings for a group, based on the supported export file format.
     */
    @Throws(NetworkConnectionException::class)
    override fun getGroupExportSettings(groupId: String, exportFormatType: ExportFormatType): GroupExportSettings {
        // This is a GET on the same export path, with the format extension and the device language
        // code (for example "de") as query parameters.
        val url = getGroupExportUrl(groupId) +
                    "?export_format=${exportFormatType.fileExtension}" +
                    "&locale=${Locale.getDefault().language}"
        try {
            if (isThereInternetConnection()) {
                val request = Request.Builder().url(url).build()
                return httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // A non-2xx status maps to the export-settings error code rather than to a
                        // generic IO failure.
                        throw NetworkConnectionException(NetworkConnectionException.ERROR_EXPORT_SETTINGS_FAIL)
                    } else {
                        // The body is parsed as JSON into the REST entity, which the converter
                        // then maps to the domain model.
                        val entity = JsonConfiguration.fromJson(response.body!!.string(), RestGroupExportSettingsEntity::class.java)
                        GroupExportSettingsConverter.fromRest(entity)
                    }
                }
            } else {
                throw NetworkConnectionException(NetworkConnectionException.ERROR_NO_INTERNET)
            }
        } catch (e: IOException) {
            LOG.warn("IO fail", e)
            throw NetworkConnectionException(e)
        }
    }
}
