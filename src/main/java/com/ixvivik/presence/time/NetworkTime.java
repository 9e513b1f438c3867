/*
 * Declares a clock that has an initialization step and two ways to read the current Instant.
 */
package com.ixvivik.presence.time;

import org.threeten.bp.Instant;

public interface NetworkTime {
	void init();

	boolean isInitialized();

	Instant now();

	Instant nowFailSafe();
}
