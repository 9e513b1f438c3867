/*
 * Maps an ErrorBundle to the parts of a modal error dialog: whether it is modal, its title, and an
 * optional positive button label and click handler. isModalError decides by error code, and only
 * for a BaseCheckedException whose code is in modalErrors. The title, label and handler are chosen
 * by whether the exception is an UpgradeRequiredException. The handler opens the app's store
 * listing, or shows a toast when no activity can open it.
 */
package com.ixvivik.presence.presentation.exceptions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.ixvivik.presence.R
import com.ixvivik.presence.data.exception.UpgradeRequiredException
import com.ixvivik.presence.domain.exceptions.BaseCheckedException
import com.ixvivik.presence.domain.exceptions.ErrorBundle

/**
 * Helper class used to transform exceptions into a user friendly readable format.
 */
object ErrorHelper {

    /**
     * Error codes that isModalError accepts. A code added here makes the error modal, but it still
     * gets the generic error title and no button unless the other three methods also handle it.
     */
    private val modalErrors = listOf(
            UpgradeRequiredException.ERROR_CODE)

    @JvmStatic
    fun isModalError(errorBundle: ErrorBundle): Boolean {
        // A null exception, or one that is not a BaseCheckedException, falls through to false.
        errorBundle.exception?.let {
            if (it is BaseCheckedException) {
                return modalErrors.contains(it.errorCode)
            }
        }
        return false
    }

    @StringRes
    @JvmStatic
    fun getModalErrorTitle(errorBundle: ErrorBundle): Int {
        // The title is chosen by exception type, not by the error code that isModalError checks.
        return if (errorBundle.exception is UpgradeRequiredException)
            R.string.app_update_required
        else
            R.string.__error
    }

    @StringRes
    @JvmStatic
    fun getModalErrorPositiveButtonLabel(errorBundle: ErrorBundle): Int? {
        // Null means the dialog shows no positive button.
        return if (errorBundle.exception is UpgradeRequiredException)
            R.string.__update
        else
            null
    }

    @JvmStatic
    fun getModalErrorPositiveButtonHandler(errorBundle: ErrorBundle, context: Context): View.OnClickListener? {
        return if (errorBundle.exception is UpgradeRequiredException) {
            // The store lookup runs when the button is clicked, not when the listener is built.
            View.OnClickListener { openPlayStoreListing(context) }
        } else {
            null
        }
    }

    private fun openPlayStoreListing(context: Context) {
        val uri = Uri.parse("market://details?id=com.ixvivik.presence")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // startActivity with an implicit intent that no activity can handle throws
        // ActivityNotFoundException, so it is checked first.
        if (canHandleIntent(goToMarket, context)) {
            context.startActivity(goToMarket)
        } else {
            Toast.makeText(context, R.string.no_market_app, Toast.LENGTH_SHORT).show()
        }
    }

    private fun canHandleIntent(intent: Intent, context: Context): Boolean {
        // MATCH_DEFAULT_ONLY limits the result to activities that accept CATEGORY_DEFAULT, which
        // startActivity requires for implicit intents.
        val activities = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return activities.isNotEmpty()
    }

}
