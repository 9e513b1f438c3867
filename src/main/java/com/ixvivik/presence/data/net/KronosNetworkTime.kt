/*
 * Supplies NTP-based time from a KronosClock; whenever no NTP time is available yet, each read
 * starts a background sync before either failing or falling back.
 */
package com.ixvivik.presence.data.net

import com.ixvivik.presence.time.NetworkTime
import com.lyft.kronos.KronosClock
import org.threeten.bp.Instant

class KronosNetworkTime(private val kronosClock: KronosClock) : NetworkTime {

    override fun isInitialized() = kronosClock.getCurrentNtpTimeMs() != null

    @Throws(IllegalStateException::class)
    override fun now(): Instant =
        kronosClock.getCurrentNtpTimeMs()?.let { Instant.ofEpochMilli(it) }
            ?: run {
                init()
                throw IllegalStateException("kronos-clock is not yet initialized!")
            }

    /**
     * Unlike now(), this returns device time while the sync is still pending, so callers never get
     * an exception.
     */
    override fun nowFailSafe(): Instant =
        kronosClock.getCurrentNtpTimeMs()?.let { Instant.ofEpochMilli(it) }
            ?: run {
                init()
                Instant.now()
            }

    override fun init() {
        kronosClock.syncInBackground()
    }
}
