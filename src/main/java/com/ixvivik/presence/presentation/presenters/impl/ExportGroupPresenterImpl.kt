/*
 * Runs a group export. It loads the export settings for a format chosen by file extension, then
 * generates the export while showing system notifications. generateExport shows progress, runs the
 * interactor, and then posts an indeterminate "generating" notification. onExportGenerated hides
 * progress, opens the report in the view, and posts a completion notification that can open the
 * file. Both notifications use notificationId, so the completion notice replaces the progress one.
 * onNetworkError always reports a settings loading error to the view.
 */
package com.ixvivik.presence.presentation.presenters.impl

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.documentfile.provider.DocumentFile
import com.ixvivik.presence.AndroidApplication
import com.ixvivik.presence.R
import com.ixvivik.presence.domain.exceptions.ErrorBundle
import com.ixvivik.presence.domain.interactors.GenerateGroupExportInteractor
import com.ixvivik.presence.domain.interactors.GetExportGroupSettingsInteractor
import com.ixvivik.presence.domain.interactors.impl.GenerateGroupExportInteractorImpl
import com.ixvivik.presence.domain.interactors.impl.GetExportGroupSettingsInteractorImpl
import com.ixvivik.presence.domain.model.ExportFormatType
import com.ixvivik.presence.domain.model.GroupExportSettings
import com.ixvivik.presence.presentation.presenters.ExportGroupPresenter
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter
import com.ixvivik.presence.presentation.services.LocalNotificationService
import com.ixvivik.presence.presentation.ui.BaseView
import com.ixvivik.presence.presentation.ui.activities.MainActivity

internal class ExportGroupPresenterImpl(private val context: Context, private val view: ExportGroupPresenter.View) : AbstractPresenter(), ExportGroupPresenter, GetExportGroupSettingsInteractor.Callback, GenerateGroupExportInteractor.Callback {

    /**
     * Taken once, at construction, from the application instance.
     */
    private val notificationService: LocalNotificationService = AndroidApplication.getInstance(context).notificationService
    /**
     * A fixed id shared by both notifications, so posting the second one replaces the first.
     */
    private val notificationId = 99

    /**
     * The getter builds a new builder on each access, so content, progress and icons set for one
     * notification never carry into the next.
     */
    private val notificationBuilder: NotificationCompat.Builder
        get() = NotificationCompat.Builder(context, context.getString(R.string.notification_download_channel_id))
                .setPriority(NotificationCompat.PRIORITY_LOW)

    override fun getView(): BaseView {
        return view
    }

    override fun generateExport(groupId: String, exportSettings: GroupExportSettings) {
        view.showProgress()
        GenerateGroupExportInteractorImpl(this, groupId, exportSettings).execute()
        // Runs after the interactor is started, so the progress notification is posted once
        // generation is under way.
        showDownloadingNotification()
    }

    override fun onExportGenerated(uri: Uri, exportSettings: GroupExportSettings) {
        view.hideProgress()
        view.openReport(uri, exportSettings.format)
        // The format's fileType becomes the MIME type of the intent that opens the file.
        showDownloadCompleteNotification(uri, exportSettings.format.fileType)
    }

    override fun loadOptionsForExportType(groupId: String, exportType: String) {
        view.showProgress()
        // Turns the extension string into a format type before the settings lookup.
        val exportFormatType = ExportFormatType.formatTypeByFileExtension(exportType)
        GetExportGroupSettingsInteractorImpl(this, groupId, exportFormatType).execute()
    }

    override fun onExportSettingsRetrieved(exportSettings: GroupExportSettings) {
        view.hideProgress()
        view.onSettingsLoaded(exportSettings)
    }

    override fun onNetworkError(errorBundle: ErrorBundle) {
        view.hideProgress()
        view.onSettingsLoadingError()
    }

    private fun showDownloadingNotification() {
        val pendingNotification = notificationBuilder
                .setContentTitle(context.getString(R.string.__progress_generating))
                .setProgress(0, 0, true)
                .setTicker("")
                .setSound(null)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .build()
        val intent = Intent(context, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // A PendingIntent fired from a notification runs outside any activity task, so NEW_TASK is
        // needed. MAIN with LAUNCHER brings the app up as from the launcher.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // intent. FLAG_IMMUTABLE is required when targeting Android 12 or later.
        pendingNotification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notificationService.sendNotification(notificationId, pendingNotification)
    }

    private fun showDownloadCompleteNotification(uri: Uri, fileType: String) {
        val file = DocumentFile.fromSingleUri(context, uri)
        // The name is null when the Uri cannot be resolved, and the notification then has no
        // title.
        val fileName = file?.name
        val pendingNotification = notificationBuilder
                .setContentTitle(fileName)
                .setContentText(context.getString(R.string.notification_download_complete))
                .setSound(null)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .build()
        val completeIntent = Intent(Intent.ACTION_VIEW)
        // GRANT_READ_URI_PERMISSION lets the viewing app read the Uri it is given.
        completeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
        completeIntent.setDataAndType(uri, fileType)
        // The tap action is attached only if some app can view this MIME type. Otherwise the
        // notification has no content intent and stays until it is dismissed.
        if (completeIntent.resolveActivity(context.packageManager) != null) {
            // ONE_SHOT makes the PendingIntent usable once. AUTO_CANCEL removes the notification
            // when it is tapped.
            pendingNotification.contentIntent = PendingIntent.getActivity(context, 0, completeIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)
            pendingNotification.flags = pendingNotification.flags or Notification.FLAG_AUTO_CANCEL
        }
        notificationService.sendNotification(notificationId, pendingNotification)
    }

}
