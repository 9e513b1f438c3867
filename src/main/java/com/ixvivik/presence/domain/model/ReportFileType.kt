package com.ixvivik.presence.domain.model

/**
 * Lists three report file kinds; ordinals follow declaration order, PDF 0 to XLS 2.
 */
enum class ReportFileType {
    PDF,
    CSV,
    XLS
}
