/*
 * Builds an email intent for contacting support. The subject is a localized string followed by the
 * app version line. The body ends in a block between dashes and triple backticks that holds, in
 * order: the app version line, the Android release and SDK level, the logged-in account name or a
 * disconnected marker, the installation id, and the manufacturer, device, model and product.
 */
package com.ixvivik.presence.presentation.ui.common

import android.content.Context
import android.content.Intent
import android.os.Build
import com.ixvivik.presence.R
import com.ixvivik.presence.data.device.LogSettingsManager
import com.ixvivik.presence.domain.repository.Repository
import com.ixvivik.presence.domain.repository.UserRepository
import de.cketti.mailto.EmailIntentBuilder

/**
 * Builds the support mail intent with app, OS, account and device info.
 *
 */
class SupportHelper(private val mContext: Context,
                    private val mRepository: Repository,
                    private val mUserRepository: UserRepository,
                    private val logSettingsManager: LogSettingsManager) {

    /**
     * Default for the version argument of getSupportMailIntent; passing another label changes both
     * the subject and the body.
     */
    val appVersion = "Version 3.9.0-73"

    fun getSupportMailIntent(email: String, version: String = this.appVersion): Intent {
        val appVersionInfo = "presli-android $version"
        val osVersionInfo = "Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
        val phoneInfo = "${Build.MANUFACTURER} | ${Build.DEVICE} | ${Build.MODEL} | ${Build
                .PRODUCT}"
        // When no user is logged in, the name is null and the disconnected marker appears instead.
        val presliAccount = "presli.io Account: ${mUserRepository.currentLoggedInUserName() ?:
        "disconnected"}"
        val installationId = logSettingsManager.installationId

        // The body starts with a newline, so the diagnostics block sits below an empty first line.
        val body = "\n---\n" +
                "App-Info:\n" +
                "```\n" +
                "$appVersionInfo\n" +
                "$osVersionInfo\n" +
                "$presliAccount\n" +
                "$installationId\n" +
                "$phoneInfo\n" +
                "```\n" +
                "---\n"

        return EmailIntentBuilder.from(mContext)
                .to(email)
                .subject(mContext.getString(R.string.contact_us_email_subject) + " " + appVersionInfo)
                .body(body)
                .build()
    }
}
