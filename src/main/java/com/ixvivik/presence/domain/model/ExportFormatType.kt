/*
 * Lists the export formats, each with its file extension and MIME type, and resolves a format from
 * an extension.
 */
package com.ixvivik.presence.domain.model

import java.util.Locale

enum class ExportFormatType(val fileExtension: String, val fileType: String) {
    PDF("pdf", "application/pdf"),
    EXCEL("xls", "application/vnd.ms-excel"),
    EXCELX("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    CSV("csv", "text/csv");

    companion object {

        fun formatTypeByFileExtension(fileExtension: String): ExportFormatType {
            // The extension is lowercased with the default locale so that "XLSX" resolves to
            // EXCELX. Any other extension, including an empty one, throws IllegalArgumentException
            // with the lowercased value in the message.
            return when (val extension = fileExtension.toLowerCase(Locale.getDefault())) {
                "pdf" -> PDF
                "csv" -> CSV
                "xls" -> EXCEL
                "xlsx" -> EXCELX
                else -> throw IllegalArgumentException("Invalid format type file extension: $extension")
            }
        }
    }
}
