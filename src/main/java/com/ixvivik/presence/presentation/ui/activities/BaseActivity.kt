/*
 * Shared base for the app's activities. onCreate injects the log settings manager and both
 * repositories from the app's dependency graph, and every onResume passes the lifecycle flag to
 * the application and logs the screen name. It implements BaseView's progress, error and context
 * callbacks, so presenters can drive any subclass the same way, while each subclass supplies its
 * screen name and toolbar.
 */
package com.ixvivik.presence.presentation.ui.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ixvivik.presence.AndroidApplication
import com.ixvivik.presence.R
import com.ixvivik.presence.data.device.LogSettingsManager
import com.ixvivik.presence.di.AppBeans
import com.ixvivik.presence.domain.repository.Repository
import com.ixvivik.presence.domain.repository.UserRepository
import com.ixvivik.presence.presentation.ui.BaseView
import com.ixvivik.presence.presentation.ui.dialogs.ModalDialog

import javax.inject.Inject

import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), BaseView {

    /**
     * These fields stay null until AppBeans.graph.inject runs in onCreate, so subclasses may read
     * them only after calling super.onCreate.
     */
    @JvmField
    @Inject
    var mLogSettingsManager: LogSettingsManager? = null
    @JvmField
    @Inject
    var mRepository: Repository? = null
    @JvmField
    @Inject
    var mUserRepository: UserRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppBeans.graph.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the application is told about each return
        // to an activity.
        interruptLifecycle()
        sendScreenName()
    }

    private fun sendScreenName() {
        // Nothing is sent anywhere; the screen name is only written to the verbose log.
        Timber.v("NO-TRACKER: sending screen name %s", getScreenName())
    }

    abstract fun getScreenName(): String

    abstract fun getToolbar(): Toolbar

    protected fun sendAction(actionId: Int) {
        val actionName = resources.getString(actionId)
        sendAction(actionName)
    }

    protected fun sendAction(actionName: String) {
        Timber.d("NO-TRACKER: sending action name %s", actionName)
    }

    override fun showProgress() {
        // rl_progress is looked up on each call, and layouts that lack it make both progress
        // methods do nothing.
        val progressBar = findViewById<View>(R.id.rl_progress)
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        val progressBar = findViewById<View>(R.id.rl_progress)
        progressBar?.visibility = View.GONE
    }

    override fun context(): Context {
        return this
    }

    override fun showError(message: String) {
        // Hides the progress indicator first, so it does not keep spinning behind the error toast.
        hideProgress()
        Timber.w(message)
        Toast.makeText(context(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showModalError(title: String, message: String, positiveButtonLabel: String?,
                                       positiveButtonClickListener: View.OnClickListener?) {
        hideProgress()

        Timber.w(message)
        ModalDialog(context(), title, message, positiveButtonLabel, positiveButtonClickListener).show()
    }

    /* -----------------------------------------------------------------------------------------------------------------------
     *
     * App Lifecycle
     *
     */

    /**
     * Tells whether the app lifecycle synchronization is skipped for this activity.
     *
     * @return True, if the App-Lifecycle must be skipped for this activity. False otherwise (default)
     */
    open fun skipAppLifecycleSynchronization(): Boolean {
        // Subclasses override this to return true and opt out; the value is read on each onResume
        // through interruptLifecycle.
        return false
    }

    private fun interruptLifecycle() {
        AndroidApplication.getInstance(context()).lifecycleInterrupter(skipAppLifecycleSynchronization())
    }

    override fun fragmentAddedOnActivity(): Boolean {
        // Every activity built on this base reports true.
        return true
    }
}
