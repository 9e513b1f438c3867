/*
 * Declares what a screen must offer: its context, progress display, inline or modal errors, and
 * whether its fragment sits on an activity.
 */
package com.ixvivik.presence.presentation.ui;

import android.content.Context;
import android.view.View;

public interface BaseView {

	Context context();

	void showProgress();

	void hideProgress();

	void showError(String errorMessage);

	void showModalError(String title, String message, String cancelButtonTitle, View.OnClickListener onClickListener);

	boolean fragmentAddedOnActivity();

}
