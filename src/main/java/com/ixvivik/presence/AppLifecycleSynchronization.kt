/*
 * Starts a data synchronization whenever the app moves to the background (ON_STOP) or the
 * foreground (ON_START), through annotation-driven lifecycle callbacks. Before syncing, the stop
 * path refreshes app shortcuts and the start path initializes network time. Both paths go through
 * startSynchronization, which runs only if the user is logged in and skipSynchronisation is false.
 * Each run builds a new SyncDataInteractorImpl tagged with the trigger name. Its callback does not
 * return the result to a caller; it posts a success or failure SynchronisationDoneEvent on the
 * app-wide event bus.
 */
package com.ixvivik.presence

import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore
import com.ixvivik.presence.domain.exceptions.ErrorBundle
import com.ixvivik.presence.data.model.event.SynchronisationDoneEvent
import com.ixvivik.presence.domain.interactors.SyncDataInteractor
import com.ixvivik.presence.domain.interactors.impl.SyncDataInteractorImpl
import com.ixvivik.presence.presentation.AppShortcuts
import com.ixvivik.presence.time.NetworkTime
import org.threeten.bp.Duration
import timber.log.Timber

class AppLifecycleSynchronization(
        private var context: Context,
        private val diskDataStore: PresliDiskDataStore,
        private val networkTime: NetworkTime
) : LifecycleObserver {

    /**
     * Public mutable flag that, while true, makes both lifecycle triggers log and skip
     * synchronization; nothing in this class resets it.
     */
    var skipSynchronisation = false

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        Timber.i("[lifecycle] app stopped")
        // Shortcuts are refreshed only on API 25 (N_MR1) and newer; on older devices this step is
        // skipped, but synchronization still starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            AppShortcuts(context).updateShortcuts()
        }
        // The trigger string is passed through to the interactor, so it can tell whether a
        // background or a foreground transition started the run.
        startSynchronization(trigger = "background")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        Timber.i("[lifecycle] app started")

        // Initialize NTP on application start if it is not initialized yet
        if (!networkTime.isInitialized()) {
            networkTime.init()
        }

        startSynchronization(trigger = "foreground")
    }

    private fun startSynchronization(trigger: String) {
        if (!skipSynchronisation && isUserLoggedIn()) {
            Timber.i("[lifecycle] starting synchronization")
            // A new interactor is built for every trigger, so this class neither tracks nor
            // cancels an earlier run that is still in progress.
            val syncDataInteractor = SyncDataInteractorImpl(object : SyncDataInteractor.Callback {

                override fun onSynchronizationFinishedCallback(duration: Duration) {
                    Timber.i("[lifecycle] finished synchronization")
                    // Listeners learn of the outcome only through this event, which carries how
                    // long the run took.
                    AndroidApplication.eventBus.post(SynchronisationDoneEvent.Success(duration = duration))
                }

                override fun onError(errorBundle: ErrorBundle) {
                    Timber.w("[lifecycle] synchronization failed! ${errorBundle.errorMessage}")
                    // A failure is logged and broadcast rather than thrown, so the lifecycle
                    // callback itself never fails because of a sync error.
                    AndroidApplication.eventBus.post(SynchronisationDoneEvent.Failed(errorBundle = errorBundle))
                }
            }, trigger)
            syncDataInteractor.execute()
        } else {
            Timber.i("[lifecycle] skipping synchronization")
        }

    }

    private fun isUserLoggedIn(): Boolean {
        return diskDataStore.isUserLoggedIn()
    }
}
