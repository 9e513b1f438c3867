/*
 * Base for fragments that show one group and can export it. onCreateView reads the group id from
 * the arguments. onResume registers on the event bus, resumes the presenter and asks it for the
 * group details; the presenter answers through showGroupDetails, which stores the group and
 * retitles the activity. Export starts from the menu item and, below API 29, passes a storage
 * permission check. It then goes through a file-type chooser and a login check. If the user is
 * logged out, the chosen type is kept while the cloud login screen runs for a result, and
 * onActivityResult resumes the export. Subclasses supply the presenter and a tab-unselected hook.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.emoji.text.EmojiCompat;

import com.ixvivik.presence.AndroidApplication;
import com.ixvivik.presence.R;
import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.domain.model.ReportFileType;
import com.ixvivik.presence.presentation.presenters.BaseGroupDetailsPresenter;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.ui.activities.CloudLoginActivity;
import com.ixvivik.presence.presentation.ui.activities.GroupExportSettingsActivity;
import com.ixvivik.presence.presentation.ui.common.ActivityStarter;
import com.ixvivik.presence.presentation.ui.common.ReportViewer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public abstract class BaseGroupDetailsFragment extends BaseFragment
        implements BaseGroupDetailsPresenter.View {

    /**
     * The cloud login screen is started with this request code from accountNeededDialog;
     * onActivityResult matches it to resume a pending export.
     */
    public static final int REQ_CODE_CLOUD_LOGIN_FOR_EXPORT = 3;

    protected static final String ARG_GROUP_ID = "group_id";
    protected static final String ARG_MY_TAB_INDEX = "my-tab-index";


    /**
     * Null until showGroupDetails runs, and requestGroupExport does nothing while it is null.
     */
    protected GroupViewEntity mGroup;
    protected String mGroupId;
    protected ReportViewer mReportViewer;

    protected Menu mMenu;

    /**
     * Set true at the end of each onResume and cleared in onPause. So every normal resume fetches
     * the details again, and only a second onResume without an onPause in between skips the fetch.
     */
    private boolean mSkipOnResumeRefresh;
    /**
     * Remembers the file type chosen while logged out, so the export can continue after the login
     * result arrives.
     */
    private ReportFileType requestedExportType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppBeans.graph.inject(this);

        // Built from the context and activity available at onCreate.
        mReportViewer = new ReportViewer(getContext(), getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Update group ID first
        //noinspection ConstantConditions
        mGroupId = getArguments().getString(ARG_GROUP_ID);

        // mGroupId is set before the view exists, so onResume can already fetch with it. If the
        // argument is missing, mGroupId is null and the fetch is skipped.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Balanced by unregister in onPause, so the fragment is registered only while resumed.
        AndroidApplication.eventBus.register(this);
        getBasePresenter().resume();
        // Trace: on the first resume the flag is false, so details are fetched and the flag
        // becomes true. onPause resets it to false, so the next resume fetches again.
        if (mGroupId != null && !mSkipOnResumeRefresh)
            getBasePresenter().getGroupDetails(mGroupId);
        mSkipOnResumeRefresh = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        AndroidApplication.eventBus.unregister(this);
        mSkipOnResumeRefresh = false;
    }

    @Override
    public String getScreenName() {
        // Uses the concrete subclass's simple name, so each subclass reports its own screen name.
        return this.getClass().getSimpleName();
    }

    @Override
    public Context context() {
        //noinspection ConstantConditions
        return getContext();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_export) {
            requestGroupExport();
        }
        // Returns whatever super returns, even for the export item.
        return super.onOptionsItemSelected(item);
    }

    protected void requestGroupExport() {
        if (mGroup == null) {
            return;
        }

        // On API 29 and above the chooser opens at once. Below that, hasWritePermission either
        // returns true or starts a permission request and returns false. In the second case the
        // chooser opens later from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 29 || hasWritePermission()) {
            // no storage permission check on Android 10 and above
            reportFiletypeChooserDialog().show();
        }
    }

    @Override
    public void showGroupDetails(GroupViewEntity group) {
        // The id is taken from the loaded group, so later refreshes and exports use the group the
        // presenter returned.
        mGroupId = group.getId();
        mGroup = group;

        // Update activity title
        final String newTitle = String.format(getResources().getString(R.string.group_details_activity_label), group.getTitle());

        if (getActivity() != null) {
            try {
                // EmojiCompat.get throws IllegalStateException when EmojiCompat has not been
                // initialized; in that case the plain title is used.
                getActivity().setTitle(EmojiCompat.get().process(newTitle));
            } catch (IllegalStateException e) {
                Timber.w(e);
                getActivity().setTitle(newTitle);
            }
        }
    }

    public void onGroupChanged(String groupId) {
        mGroupId = groupId;
        // "-1" is treated like null: the id is stored, but nothing is fetched and mGroup keeps its
        // old value.
        if (mGroupId != null && !mGroupId.equals("-1")) {
            getBasePresenter().getGroupDetails(mGroupId);
        }
    }


    public boolean hasWritePermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Read and write are requested together under request code 12. Returning false stops
            // requestGroupExport from opening the chooser now.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides, and that is READ_EXTERNAL_STORAGE because it was
        // requested first. An empty array, as for a cancelled request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission granted!
            reportFiletypeChooserDialog().show();

        } else {
            // permission denied
            // display explanation message
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.export_permission_declined_title);
            builder.setMessage(R.string.export_permission_declined_message);
            builder.setNegativeButton(R.string.__cancel, null);
            // Try again reruns the whole export check, which asks for permission again if it is
            // still missing.
            builder.setPositiveButton(R.string.__try_again, (dialog, which) -> {
                // try to request group export again - this will ask for permission again
                // if it has still not been given.
                requestGroupExport();
            });
            builder.show();
        }
    }

    private Dialog reportFiletypeChooserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle_SubtleTitle);
        builder.setTitle(R.string.export_dialog_title)
                .setItems(R.array.export_filetypes, (dialog, which) -> {
                    // The choice arrives as a position, and the label is looked up in the same
                    // array that filled the list.
                    String filetypeName = getResources().getStringArray(R.array.export_filetypes)[which];

                    // Labels are matched case-insensitively by substring in the order PDF, CSV,
                    // XLS; for example, "Excel (XLS)" maps to XLS. A label that matches none of
                    // them is logged to Timber and Crashlytics, and nothing is exported.
                    ReportFileType type = null;
                    if (StringUtils.containsIgnoreCase(filetypeName, "PDF")) {
                        type = ReportFileType.PDF;

                    } else if (StringUtils.containsIgnoreCase(filetypeName, "CSV")) {
                        type = ReportFileType.CSV;

                    } else if (StringUtils.containsIgnoreCase(filetypeName, "XLS")) {
                        type = ReportFileType.XLS;

                    } else {
                        Timber.e("unknown report filetype! %s", filetypeName);
                        FirebaseCrashlytics.getInstance().log("unknown report filetype! " + filetypeName);
                    }

                    if (type != null) {
                        exportGroup(type);
                    }
                });

        return builder.create();
    }

    private Dialog accountNeededDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.export_account_needed_dialog_title)
                .setMessage(R.string.export_account_needed_dialog_message)
                .setPositiveButton(R.string.export_account_needed_create_account, (dialog, which) -> {
                    Bundle extras = new Bundle();
                    // This extra makes BaseLoginRegistrationFragment finish with a result instead
                    // of opening the main screen.
                    extras.putBoolean("start_for_result", true);
                    // The login screen is started on the host activity with
                    // REQ_CODE_CLOUD_LOGIN_FOR_EXPORT, the code that onActivityResult checks for.
                    ActivityStarter.startSpecificActivityForResult(
                            getActivity(),
                            CloudLoginActivity.class.getName(),
                            extras,
                            REQ_CODE_CLOUD_LOGIN_FOR_EXPORT);
                });

        return builder.create();
    }

    private void exportGroup(ReportFileType requestedExportType) {
        if (mUserRepository.isUserLoggedIn(true)) {
            // When logged in, the export settings screen gets the group id and the enum's toString
            // name as string extras.
            Intent intent = new Intent(getContext(), GroupExportSettingsActivity.class);
            intent.putExtra("group_id", mGroupId);
            intent.putExtra("export_type", requestedExportType.toString());
            getActivity().startActivity(intent);

        } else {
            // prompt the user to create an account and log in before being able to export a group
            this.requestedExportType = requestedExportType;
            accountNeededDialog().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login with this request code continues the export. If no type was
        // stored, the flow restarts from requestGroupExport; otherwise the stored type is exported
        // directly.
        if (requestCode == REQ_CODE_CLOUD_LOGIN_FOR_EXPORT && resultCode == Activity.RESULT_OK) {

            if (requestedExportType == null) {
                requestGroupExport();

            } else {
                exportGroup(this.requestedExportType);
            }
        }
        // Called for every result, after any export handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used by onResume and onGroupChanged, so it must be available once the fragment resumes.
     */
    protected abstract BaseGroupDetailsPresenter getBasePresenter();

    abstract void onTabUnselected();
}
