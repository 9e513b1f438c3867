/*
 * Loads all groups through the interactor and, on success, publishes launcher shortcuts for the
 * three most recently changed groups. Each shortcut opens the add-appointment screen on top of the
 * main activity. Before the new set is published, pinned shortcuts whose group no longer exists
 * are disabled. Errors and an empty group set are only logged.
 */
package com.ixvivik.presence.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon

import androidx.core.app.TaskStackBuilder

import com.ixvivik.presence.R
import com.ixvivik.presence.domain.exceptions.ErrorBundle
import com.ixvivik.presence.domain.interactors.GetAllGroupsInteractor
import com.ixvivik.presence.domain.interactors.impl.GetAllGroupsInteractorImpl
import com.ixvivik.presence.domain.model.GroupDomainEntity
import com.ixvivik.presence.presentation.ui.activities.AddAppointmentActivity
import com.ixvivik.presence.presentation.ui.activities.MainActivity

import org.threeten.bp.Instant

import timber.log.Timber

class AppShortcuts(
        private val context: Context
) {


    fun updateShortcuts() {
        GetAllGroupsInteractorImpl(object: GetAllGroupsInteractor.Callback {
            override fun onError(errorBundle: ErrorBundle) {
                Timber.i("unable to update shortcuts")
            }

            override fun noGroupsPresentYetCallback() {
                Timber.i("no groups present")
            }

            override fun onAllGroupsAvailableCallback(allGroups: Collection<GroupDomainEntity>) {
                Timber.i("updating shortcuts")
                createDynamicShortcuts(allGroups)
            }
        }).execute()
    }

    private fun createDynamicShortcuts(allGroups: Collection<GroupDomainEntity>) {
        // The cast is nullable, so without a shortcut service the method returns and nothing
        // changes.
        val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager? ?: return

        // Pinned shortcuts outlive the dynamic set replaced below, so stale ones must be disabled
        // separately.
        cleanupBrokenShortcuts(allGroups, shortcutManager)

        val shortcuts: List<ShortcutInfo> = getShortcutGroups(allGroups)
                .map { createShortcutForGroup(it) }
        // Assignment replaces the whole dynamic set, so a group that drops out of the top three
        // loses its dynamic shortcut.
        shortcutManager.dynamicShortcuts = shortcuts
    }

    internal fun getShortcutGroups(allGroups: Collection<GroupDomainEntity>): Collection<GroupDomainEntity> {
        // Missing timestamps fall back to the earliest instant, so such groups sort last.
        val fallbackTime = Instant.MIN

        // The key is the latest of the group's own, its appointments' and its persons' change
        // times. For example, a group changed at 10:00 with an appointment changed at 12:00 sorts
        // by 12:00.
        val sortFunction: (GroupDomainEntity) -> Instant = { group ->
            val lastAppointmentChanged = group.appointments.map { it.modifiedAt ?: fallbackTime }.maxOrNull() ?: fallbackTime
            val lastPersonChanged = group.persons.map { it.modifiedAt ?: fallbackTime }.maxOrNull() ?: fallbackTime
            val groupChanged = group.modifiedAt ?: fallbackTime

            maxOf(groupChanged, lastAppointmentChanged, lastPersonChanged)
        }

        // With fewer than three groups, all of them are returned.
        return allGroups
                .sortedByDescending(sortFunction)
                .take(3)
    }

    private fun createShortcutForGroup(group: GroupDomainEntity): ShortcutInfo {
        val mainActivityIntent = Intent(context, MainActivity::class.java)
        mainActivityIntent.action = Intent.ACTION_VIEW
        val addAppointmentIntent = AddAppointmentActivity.buildIntent(context, group.id, true)
        addAppointmentIntent.action = Intent.ACTION_VIEW
        // The stack holds MainActivity's declared parents, then MainActivity, then the form, so
        // pressing back from the form returns to the main screen.
        val taskStackBuilder = TaskStackBuilder.create(context)
        taskStackBuilder.addParentStack(MainActivity::class.java)
        taskStackBuilder.addNextIntent(mainActivityIntent)
        taskStackBuilder.addNextIntent(addAppointmentIntent)

        // The shortcut id is the group id, which cleanupBrokenShortcuts matches against.
        return ShortcutInfo.Builder(context, group.id)
                .setShortLabel(group.title)
                .setLongLabel(group.title)
                .setIcon(Icon.createWithResource(context, R.drawable.ic_event_black_plus_24dp))
                .setIntents(taskStackBuilder.intents)
                .build()
    }

    private fun cleanupBrokenShortcuts(allGroups: Collection<GroupDomainEntity>, shortcutManager: ShortcutManager) {
        val brokenShortcutIds = ArrayList<String>()

        // Shortcuts declared in the manifest are skipped, and only pinned ones with no matching
        // group id are collected.
        shortcutManager.pinnedShortcuts
                .filter { !it.isDeclaredInManifest }
                .filter { shortcutInfo -> allGroups.none { it.id == shortcutInfo.id } }
                .forEach { brokenShortcutIds += it.id }

        shortcutManager.disableShortcuts(brokenShortcutIds, context.getString(R.string.shortcut_broken))
    }
}
