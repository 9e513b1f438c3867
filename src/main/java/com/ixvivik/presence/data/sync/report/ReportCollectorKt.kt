/*
 * Shortens synchronizationId for reports: a parseable UUID yields its first dash-separated
 * segment, anything else stays whole.
 */
@file:JvmName("ReportCollectorKt")

package com.ixvivik.presence.data.sync.report

import com.ixvivik.presence.domain.model.Syncable
import java.util.UUID

fun Syncable.printId(): String =
    try {
        UUID.fromString(this.synchronizationId).toString().split("-")[0]
    } catch (e: Exception) {
        this.synchronizationId
    }
