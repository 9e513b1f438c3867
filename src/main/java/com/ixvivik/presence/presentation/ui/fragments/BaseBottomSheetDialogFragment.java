/*
 * Base bottom-sheet dialog that gets a Repository injected in onCreate, applies the bottom-sheet
 * style and implements the shared view callbacks. onCreateView looks up an optional progress
 * overlay by id. showProgress and hideProgress act on it only when it was found; showError also
 * hides it, logs the message and shows a toast. Screen and action tracking only writes verbose log
 * lines, and each subclass supplies the screen name.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixvivik.presence.R;
import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.presentation.ui.BaseView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements BaseView {
    @Inject
    protected Repository mRepository;

    RelativeLayout rl_progress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs after super.onCreate, so mRepository is still null in any code that runs
        // before this point.
        AppBeans.graph.inject(this);

        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The default Fragment implementation returns null unless a layout was given to the
        // constructor. In that case rl_progress stays null and the progress methods do nothing.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // getView() is not yet set while the view is being created
        if (view != null) {
            rl_progress = view.findViewById(R.id.rl_progress);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the screen name is logged again each time the dialog comes back
        // to the foreground.
        sendScreenName();
    }

    private void sendScreenName() {
        Timber.v("NO-TRACKER: sending screen name %s", getScreenName());
    }

    protected void sendAction(String actionName) {
        sendAction(actionName, null);
    }

    /**
     * The value is never used here; the one-argument overload passes null.
     */
    protected void sendAction(String actionName, Long value) {
        // Disabled
        Timber.v("NO-TRACKER: sending action name '%s'", actionName);
    }

    public abstract String getScreenName();

    @Override
    public void showProgress() {
        if (rl_progress != null) {
            rl_progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (rl_progress != null) {
            rl_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorString) {
        // The overlay is hidden before the error appears, so a failed request does not leave the
        // spinner showing.
        hideProgress();
        Timber.w(errorString);
        // context() comes from BaseView and is not implemented here, so each concrete subclass
        // must provide it.
        Toast.makeText(context(), errorString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showModalError(String errorString, String title, String yesText, View.OnClickListener callback) {
        // The title, button text and callback are ignored; a modal error is shown as the same
        // short toast as showError.
        showError(errorString);
    }

    @Override
    public boolean fragmentAddedOnActivity() {
        return isAdded();
    }
}
