package com.ixvivik.presence.presentation.ui.dialogs

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * An modal dialog can no be closed with cancel or touch outside, if  [title]
 * and [message] is set. Without any set ok button on default, you can set button label and
 * onClickListener by using the according parameters in the constructor.
 */
class ModalDialog (context: Context, title: String, message: String,
                   private val positiveButtonLabel: String? = null,
                   private val positiveButtonClickListener: View.OnClickListener? = null) {

    private val dialog: AlertDialog

    init {
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog.
        val dialogBuilder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)

        // A button is added only when both label and listener are given; otherwise the user has no
        // way to close the dialog.
        if (positiveButtonLabel != null && positiveButtonClickListener != null) {
            // The empty listener only makes the button exist. The real one is set on show, which
            // skips AlertDialog's auto-dismiss.
            dialogBuilder.setPositiveButton(positiveButtonLabel, { _, _ -> })
        }

        dialog = dialogBuilder.create()

        dialog.setOnShowListener { _ ->
            if (positiveButtonLabel != null && positiveButtonClickListener != null) {
                // getButton returns the button only after the dialog is shown.
                val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                button.setOnClickListener(positiveButtonClickListener)
            }
        }
    }

    fun show() {
        dialog.show()
    }
}
