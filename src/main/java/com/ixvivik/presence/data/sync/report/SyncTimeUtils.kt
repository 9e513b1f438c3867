/*
 * Runs a block, hands its elapsed wall-clock milliseconds to a callback, then returns the block's
 * result.
 */
package com.ixvivik.presence.data.sync.report

object SyncTimeUtils {
    @JvmStatic
    inline fun <T> measureTimeMillis(loggingFunction: (Long) -> Unit, function: () -> T): T {
        val start = System.currentTimeMillis()
        val result = function()
        // Skipped if function throws.
        loggingFunction(System.currentTimeMillis()-start)
        return result
    }
}
