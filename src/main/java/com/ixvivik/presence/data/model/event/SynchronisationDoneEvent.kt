/*
 * Two outcome events for a finished synchronisation: Success carries the elapsed Duration, and
 * Failed carries an ErrorBundle.
 */
package com.ixvivik.presence.data.model.event

import com.ixvivik.presence.domain.exceptions.ErrorBundle

import org.threeten.bp.Duration

class SynchronisationDoneEvent {
    data class Success(val duration: Duration)
    data class Failed(val errorBundle: ErrorBundle)
}
