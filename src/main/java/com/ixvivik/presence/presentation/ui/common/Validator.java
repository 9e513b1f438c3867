/*
 * Checks a person name entered by the user and returns a localized error message, or null when the
 * input is accepted.
 */
package com.ixvivik.presence.presentation.ui.common;

import android.content.Context;

import com.ixvivik.presence.R;

import org.apache.commons.lang3.StringUtils;

public class Validator {

    private final Context mContext;

    public Validator(Context context) {
        this.mContext = context;
    }

    public String validatePersonName(String input) {
        String errorMessage = null;
        // Blank covers null, empty and whitespace-only input.
        if (StringUtils.isBlank(input)) {
            errorMessage = mContext.getString(R.string.dialog_validation_empty_person_name);
        }
        return errorMessage;
    }
}
