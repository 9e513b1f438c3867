/*
 * Bottom sheet that lets the user invite someone by email to the group whose id was passed to
 * newInstance. Button taps go to a ShareGroupPresenterImpl created with this fragment as its view,
 * and the outcome comes back through the View callbacks. Success shows a toast and closes the
 * sheet, and an error only shows a toast. An unknown group swaps the form for a button that starts
 * synchronization in MainActivity. The sheet is forced fully expanded each time it is shown.
 */
package com.ixvivik.presence.presentation.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.FragmentShareBottomSheetBinding;
import com.ixvivik.presence.presentation.presenters.ShareGroupPresenter;
import com.ixvivik.presence.presentation.presenters.impl.ShareGroupPresenterImpl;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.ixvivik.presence.presentation.ui.fragments.BaseBottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.apache.commons.lang3.StringUtils;

public class ShareBottomSheetFragment extends BaseBottomSheetDialogFragment implements ShareGroupPresenter.View {

    /**
     * Argument key read back in onCreate, so the fragment has to be created through newInstance
     * for getArguments to be non-null.
     */
    private static final String ARG_GROUP_ID = "group_id";

    /**
     * Set in onCreateView; the view fields below are shortcuts into it.
     */
    FragmentShareBottomSheetBinding binding;

    EditText mEmail;
    EditText mNote;
    TextView mShareBody;
    Button mSendInvitationButton;
    Button mInitializeSynchronizationButton;

    private ShareGroupPresenterImpl mPresenter;

    /**
     * Group being shared, read once in onCreate and passed with each invitation request.
     */
    private String mGroupId;

    public static ShareBottomSheetFragment newInstance(String groupId) {
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_GROUP_ID, groupId);

        ShareBottomSheetFragment shareBottomSheetFragment = new ShareBottomSheetFragment();
        shareBottomSheetFragment.setArguments(bundle);
        return shareBottomSheetFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getArguments().getString(ARG_GROUP_ID);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShareBottomSheetBinding.inflate(inflater, container, false);

        mEmail = binding.shareEmail;
        mNote = binding.shareNote;
        mShareBody = binding.shareBody;
        mSendInvitationButton = binding.shareSendInvite;
        mInitializeSynchronizationButton = binding.initializeSynchronizationButton;

        mSendInvitationButton.setOnClickListener(v -> sendInvitationClickHandler());
        mInitializeSynchronizationButton.setOnClickListener(v -> initializeSynchronization());
        // The presenter holds this fragment as its ShareGroupPresenter.View, whose callbacks below
        // report the result of sendInvitation.
        mPresenter = new ShareGroupPresenterImpl(this);

        return binding.getRoot();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The bottom sheet container is only looked up once the dialog is shown, so the expanded
        // state is applied from the show listener; a missing container is skipped.
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    private void sendInvitationClickHandler() {

        // isEmpty treats null and zero-length text as missing and marks the field instead of
        // calling the presenter; whitespace-only text passes through unchanged.
        if (StringUtils.isEmpty(mEmail.getText())) {
            mEmail.setError(getString(R.string.share_email_needed));
        } else {
            // The note is optional and is sent as an empty string when left blank.
            sendInvitation(mEmail.getText().toString(), mNote.getText().toString());
        }
    }

    private void initializeSynchronization() {
        // Starts MainActivity in synchronization mode and leaves this sheet open.
        MainActivity.startForSynchronization(getContext());
    }

    private void sendInvitation(String email, String note) {
        mPresenter.sendInvitation(mGroupId, email, note);
    }

    @Override
    public void onInvitationSent() {
        Toast.makeText(getActivity(), getString(R.string.invitation_sent), Toast.LENGTH_SHORT).show();
        // Closes the sheet only on success; on error the form stays filled so the user can retry.
        super.dismiss();
    }

    @Override
    public void onInvitationSentError() {
        Toast.makeText(getActivity(), getString(R.string.invitation_error), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onGroupUnknownInBackend() {
        // Turns the sheet into an error state: the message is shown in the error color, the
        // invitation form is hidden and only the synchronization button stays visible.
        mShareBody.setText(getString(R.string.share_group_error_not_yet_synchronized_message));
        mShareBody.setTextColor(ContextCompat.getColor(getContext(), R.color.error));

        mEmail.setVisibility(View.GONE);
        mNote.setVisibility(View.GONE);
        mSendInvitationButton.setVisibility(View.GONE);
        mInitializeSynchronizationButton.setVisibility(View.VISIBLE);
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public String getScreenName() {
        return ShareBottomSheetFragment.class.getSimpleName();
    }
}
