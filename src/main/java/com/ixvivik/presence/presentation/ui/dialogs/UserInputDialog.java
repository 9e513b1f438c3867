/*
 * Shows a single-line text prompt whose title, message, hint, button label, optional checkbox,
 * initial text, object id and key/value tags all travel in the arguments built by newInstance. The
 * target fragment must implement UserInputDialogCallback. It supplies a TextWatcher while the
 * dialog is built, checks the text when the positive button is tapped, and receives the text,
 * checkbox state, object id and tags once the check returns no message. setupDialog builds the
 * views in onCreateDialog, and onResume then rewires the positive button so a failed check keeps
 * the dialog open.
 */
package com.ixvivik.presence.presentation.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.ixvivik.presence.R;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class UserInputDialog extends DialogFragment {

    /**
     * Callback ids are handed back unchanged to the target's validation and result methods, so one
     * target can tell which prompt produced the input.
     */
    public static final int CALLBACK_ADD_GROUP = 1;
    public static final int CALLBACK_RENAME_GROUP = 2;
    public static final int CALLBACK_COPY_GROUP = 3;
    public static final int CALLBACK_ADD_PERSON = 11;
    public static final int CALLBACK_RENAME_PERSON = 12;

    /**
     * Bundle keys for the arguments written by newInstance and read back throughout the dialog's
     * lifecycle.
     */
    private static final String DIALOG_MESSAGE = "dialog_message";
    private static final String DIALOG_TITLE = "dialog_title";
    private static final String DIALOG_INPUT_HINT = "dialog_input_hint";
    private static final String DIALOG_POSITIVE_BTN_LABEL = "dialog_positive_btn_label";
    private static final String DIALOG_CALLBACK_ID = "dialog_callback_id";
    private static final String DIALOG_CHECKBOX_TEXT = "dialog_checkbox_text";
    private static final String DIALOG_OBJECT_ID = "dialog_object_id";
    private static final String DIALOG_TAGS = "dialog_tags";
    private static final String DIALOG_USER_INPUT = "dialog_user_input";
    private static final String DIALOG_SELECT_COMPLETE_USER_INPUT = "dialog_select_complete_user_input";

    /**
     * Kept so onDestroy can remove the same watcher the target fragment supplied.
     */
    private TextWatcher mUserInputWatcher;
    private EmojiAppCompatEditText mUserInput = null;
    /**
     * Stays null unless a checkbox text id was given; the result callback then receives null
     * instead of a checked state.
     */
    private CheckBox mCheckbox = null;
    /**
     * Shows the message returned by onValidationRequest and is also handed to the target's input
     * watcher.
     */
    private TextView mErrorMessage = null;


    /**
     * Nullable parameters are only stored when non-null: a missing checkbox id later reads as -1,
     * so no checkbox is built, and a missing select flag reads as false. Tags must be an
     * even-length list of alternating keys and values, for example ["a","1","b","2"] becomes {a=1,
     * b=2}.
     */
    public static UserInputDialog newInstance(final int callbackId,
                                              final int dialogTitleId,
                                              final int dialogMessageId,
                                              final String olnInputStr,
                                              final Boolean selectCompleteInputStr,
                                              final int dialogInputHintId,
                                              final int dialogPositiveBtnLabelId,
                                              final Integer dialogCheckBoxTextId,
                                              final String objectId,
                                              final ArrayList<String> tags
    ) {
        UserInputDialog dialog = new UserInputDialog();
        final Bundle args = new Bundle();
        args.putInt(DIALOG_CALLBACK_ID, callbackId);
        args.putInt(DIALOG_TITLE, dialogTitleId);
        args.putInt(DIALOG_MESSAGE, dialogMessageId);
        if (dialogCheckBoxTextId != null) {
            args.putInt(DIALOG_CHECKBOX_TEXT, dialogCheckBoxTextId);
        }
        args.putString(DIALOG_USER_INPUT, olnInputStr);
        if (selectCompleteInputStr != null) {
            args.putBoolean(DIALOG_SELECT_COMPLETE_USER_INPUT, selectCompleteInputStr);
        }
        args.putInt(DIALOG_INPUT_HINT, dialogInputHintId);
        args.putInt(DIALOG_POSITIVE_BTN_LABEL, dialogPositiveBtnLabelId);
        args.putString(DIALOG_OBJECT_ID, objectId);
        args.putStringArrayList(DIALOG_TAGS, tags);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Shorthand for a prompt with no initial text, no selection, no checkbox and no object id.
     */
    public static UserInputDialog newInstance(final int callbackId,
                                              final int dialogTitleId,
                                              final int dialogMessageId,
                                              final int dialogInputHintId,
                                              final int dialogPositiveBtnLabelId,
                                              final ArrayList<String> tags
    ) {
        return UserInputDialog.newInstance(callbackId, dialogTitleId, dialogMessageId, null, null, dialogInputHintId, dialogPositiveBtnLabelId, null, null, tags);
    }

    @Override
    public void onResume() {
        super.onResume();
        // showKeyboard posts the request 200 ms later and skips it if the fragment has lost its
        // context by then.
        showKeyboard(mUserInput);
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // Replacing the listener on the created button bypasses AlertDialog's automatic
            // dismiss on click, so the dialog only closes through the explicit dismiss below.
            // DialogFragment shows the dialog before onResume, so the button exists at this point.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                // A non-empty string from the target is an error message; an empty or null one
                // means the input is accepted.
                String validation = ((UserInputDialogCallback) getTargetFragment()).onValidationRequest(mUserInput.getText().toString(), getArguments().getInt(DIALOG_CALLBACK_ID));
                if (StringUtils.isNotEmpty(validation)) {
                    // Tints the input underline with the error color; setupDialog clears this
                    // filter whenever the dialog is rebuilt.
                    mUserInput.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.error), PorterDuff.Mode.SRC_IN);
                    mErrorMessage.setText(validation);
                } else {
                    final Map<String, String> tagsMap = Maps.newHashMap();
                    final ArrayList<String> tagsList = getArguments().getStringArrayList(DIALOG_TAGS);
                    if (tagsList != null) {
                        // An odd count would leave a key without a value, so it fails before any
                        // callback, for example a list of size 3 throws IllegalArgumentException.
                        if (tagsList.size() % 2 != 0) {
                            throw new IllegalArgumentException("tags list size is " + tagsList.size() + "! " + tagsList);
                        } else {
                            // tags are stored as alternating key/value entries
                            Iterator<String> tagsListIterator = tagsList.iterator();
                            // Consumes two entries per pass; a repeated key keeps its last value
                            // because put overwrites.
                            while (tagsListIterator.hasNext()) {
                                final String tag = tagsListIterator.next();
                                final String value = tagsListIterator.next();
                                tagsMap.put(tag, value);
                            }
                        }
                    }
                    ((UserInputDialogCallback) getTargetFragment()).onAddEditDialogPositiveButton(getContext(),
                            getArguments().getInt(DIALOG_CALLBACK_ID),
                            mUserInput.getText().toString(),
                            mCheckbox != null ? mCheckbox.isChecked() : null,
                            getArguments().getString(DIALOG_OBJECT_ID),
                            tagsMap);
                    // Reached only after the check passed and the target has handled the result.
                    dialog.dismiss();
                }

            });
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Checks the target fragment, not the host context, so setTargetFragment must be called
        // before the dialog is attached, otherwise attaching throws.
        if (!(getTargetFragment() instanceof UserInputDialogCallback)) {
            throw new ClassCastException(context.toString() + " must implement UserInputDialogCallback");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return this.setupDialog();
    }

    @Override
    public void onDestroy() {
        // Detaches the watcher that setupDialog added to the input.
        mUserInput.removeTextChangedListener(mUserInputWatcher);
        super.onDestroy();
    }

    private void showKeyboard(final View view) {

        // Posting via the view runs the request on the UI thread after 200 ms; the context check
        // covers the fragment being detached during the wait.
        view.postDelayed(() -> {
            if (getContext() != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        }, 200);
    }

    private Dialog setupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Title and message are read as string resource ids stored by newInstance.
        builder.setTitle(getArguments()
                .getInt(DIALOG_TITLE))
                .setMessage(getArguments()
                        .getInt(DIALOG_MESSAGE));


        // Vertical container holding the error text, the input and the optional checkbox, in that
        // order (see layoutDialogView).
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        mUserInput = new EmojiAppCompatEditText(getContext());
        mUserInput.setId(R.id.add_group_dialog_input);
        mUserInput.setHint(getArguments().getInt(DIALOG_INPUT_HINT));
        mUserInput.setTextColor(Color.BLACK);
        mUserInput.setHintTextColor(Color.GRAY);
        mUserInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Starts without a tint, so an error tint set in onResume never carries into a freshly
        // built dialog.
        mUserInput.getBackground().clearColorFilter();
        mUserInput.setText(getArguments().getString(DIALOG_USER_INPUT));
        // A missing flag reads as false, so the prefilled text is then not selected.
        if (getArguments().getBoolean(DIALOG_SELECT_COMPLETE_USER_INPUT)) {
            selectAllUserInput(mUserInput);
        }
        mErrorMessage = new TextView(getContext());
        mErrorMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.error));
        mUserInput.setSingleLine(true);
        mUserInput.requestFocus();
        // The target fragment must already be set here, since its watcher is requested while the
        // dialog is built; it receives both the input and the error view.
        mUserInputWatcher = ((UserInputDialogCallback) getTargetFragment()).inputWatcher(mUserInput, mErrorMessage);
        mUserInput.addTextChangedListener(mUserInputWatcher);

        // -1 is the default returned when newInstance got a null checkbox id and skipped the key.
        if (getArguments().getInt(DIALOG_CHECKBOX_TEXT, -1) != -1) {
            mCheckbox = new AppCompatCheckBox(getContext());
            mCheckbox.setText(getArguments().getInt(DIALOG_CHECKBOX_TEXT));
            // Dimension resources are converted to pixels and applied as the checkbox's left and
            // top margins.
            int paddingLeft = getResources().getDimensionPixelSize(R.dimen.dialog_input_checkbox_padding_left);
            int paddingTop = getResources().getDimensionPixelSize(R.dimen.dialog_input_checkbox_padding_top);
            final LinearLayout.LayoutParams chkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            chkParams.setMargins(paddingLeft, paddingTop, 0, 0);
            mCheckbox.setLayoutParams(chkParams);
        }

        layoutDialogView(linearLayout);
        builder.setView(linearLayout);
        // The empty listener still makes AlertDialog create the positive button, which onResume
        // then takes over.
        builder.setPositiveButton(getArguments()
                        .getInt(DIALOG_POSITIVE_BTN_LABEL),
                (dialog, which) -> {
                    // handled in onResume, which overrides the onClick behavior of the positive button
                });
        // Cancel closes the dialog without calling the target.
        builder.setNegativeButton(R.string.__cancel, (dialogInterface, i) -> this.dismiss());
        return builder.create();
    }

    /**
     * Error text and input each span the full width with their own side margins, the error above
     * the input; the checkbox is only added when setupDialog created one.
     */
    private void layoutDialogView(LinearLayout linearLayout) {
        final LinearLayout.LayoutParams errMsgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.dialog_view_margin_left_right);
        errMsgLayoutParams.setMargins(margin, 0, margin, 0);
        mErrorMessage.setLayoutParams(errMsgLayoutParams);

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin = getResources().getDimensionPixelSize(R.dimen.dialog_input_margin_left_right);
        layoutParams.setMargins(margin, 0, margin, 0);
        mUserInput.setLayoutParams(layoutParams);

        linearLayout.addView(mErrorMessage);
        linearLayout.addView(mUserInput);

        if (mCheckbox != null) {
            linearLayout.addView(mCheckbox);
        }
    }

    private void selectAllUserInput(final EditText input) {
        input.selectAll();

    }


    /**
     * Contract for the target fragment; callbackId is the value given to newInstance, and
     * moveItems is null when the dialog had no checkbox.
     */
    public interface UserInputDialogCallback {

        void onAddEditDialogPositiveButton(Context context, int callbackId, String groupName, Boolean moveItems, String objectId, Map<String, String> tags);

        /**
         * Return a message to keep the dialog open and show it, or an empty or null string to
         * accept the input.
         */
        String onValidationRequest(String groupName, int callbackId);

        /**
         * Called once while the dialog is built; the returned watcher is attached to the input and
         * removed in onDestroy.
         */
        TextWatcher inputWatcher(EditText editText, TextView feedBackView);
    }
}
