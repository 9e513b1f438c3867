/*
 * Base class for fragments. After the framework's onCreate, it injects the repositories from the
 * app graph. On every resume it logs the screen name the subclass reports. It also implements the
 * BaseView callbacks: progress is shown by toggling the view with the rl_progress id, errors
 * appear as a long toast or a modal dialog, and each error is logged as a warning. Screen and
 * action reporting only write verbose log lines.
 */
package com.ixvivik.presence.presentation.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ixvivik.presence.R
import com.ixvivik.presence.di.AppBeans
import com.ixvivik.presence.domain.repository.Repository
import com.ixvivik.presence.domain.repository.UserRepository
import com.ixvivik.presence.presentation.ui.BaseView
import com.ixvivik.presence.presentation.ui.dialogs.ModalDialog
import javax.inject.Inject
import timber.log.Timber

/**
 * A BaseFragement for every Fragment in the App.
 */
abstract class BaseFragment : Fragment(), BaseView {

    /**
     * Set by the inject call in onCreate; reading either repository before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mRepository: Repository
    @Inject lateinit var mUserRepository: UserRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, so code that executes earlier cannot use the injected
        // repositories.
        AppBeans.graph.inject(this)
    }

    override fun onResume() {
        super.onResume()
        sendScreenName()
    }

    private fun sendScreenName() {
        Timber.v("NO-TRACKER: sending screen name %s", getScreenName())
    }

    /**
     * May return null, which is logged as "null".
     */
    abstract fun getScreenName(): String?

    protected open fun sendAction(actionName: String?) {
        sendAction(actionName, null)
    }

    /**
     * A null value is logged as the text "null" through toString().
     */
    protected fun sendAction(actionName: String?, value: Long? = null) {
        Timber.v("NO-TRACKER: sending action name '%s' with value '%s'", actionName, value.toString())
    }

    override fun showProgress() {
        // If the fragment has no view yet, or its layout lacks rl_progress, nothing happens.
        view?.findViewById<View>(R.id.rl_progress)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<View>(R.id.rl_progress)?.visibility = View.GONE
    }

    /**
     * Hides the progress first so the spinner does not stay visible behind the toast.
     */
    override fun showError(message: String) {
        hideProgress()
        Timber.w(message)
        Toast.makeText(context(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * The dialog cannot be closed with back or an outside tap. It only gets a button when both a
     * label and a listener are given.
     */
    override fun showModalError(title: String, message: String, positiveButtonLabel: String?, positiveButtonClickListener: View.OnClickListener?) {
        hideProgress()
        Timber.w(message)
        ModalDialog(context(), title, message, positiveButtonLabel, positiveButtonClickListener).show()
    }

    override fun fragmentAddedOnActivity(): Boolean {
        return isAdded
    }
}
