/*
 * Holds one static FirebaseCrashlytics instance through which the app attaches error details, log
 * messages and a user email to crash reports. init must run first: each other method checks the
 * stored instance for null and does nothing until it is set.
 */
package com.ixvivik.presence.presentation;

import com.ixvivik.presence.domain.exceptions.ErrorBundle;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PresenceCrashreport {

	private static FirebaseCrashlytics crashlytics;

	public static void init() {
		final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
		PresenceCrashreport.crashlytics = firebaseCrashlytics;
	}

	public static void logException(final ErrorBundle errorBundle) {
		if (PresenceCrashreport.crashlytics != null && errorBundle != null) {
			// Crashlytics keeps custom keys for later reports too, so these values remain until
			// overwritten.
			PresenceCrashreport.crashlytics.setCustomKey("Correlation-ID", errorBundle.getCorrelationId());
			PresenceCrashreport.crashlytics.setCustomKey("Error-Code", errorBundle.getErrorMessage());
			PresenceCrashreport.crashlytics.recordException(errorBundle.getException());
		}
	}

	public static void logException(final Throwable throwable) {
		if (PresenceCrashreport.crashlytics != null) {
			PresenceCrashreport.crashlytics.recordException(throwable);
		}
	}

	public static void sendError(final String tag, final String errorMsg) {
		if (PresenceCrashreport.crashlytics != null) {
			// Adds a warning-style "W/tag:message" line to the report log rather than recording an
			// exception.
			PresenceCrashreport.crashlytics.log("W/" + tag + ":" + errorMsg);
		}
	}

	public static void setUserEmail(final String email) {
		if (PresenceCrashreport.crashlytics != null) {
			PresenceCrashreport.crashlytics.setCustomKey("Email", email);
		}
	}
	
}
