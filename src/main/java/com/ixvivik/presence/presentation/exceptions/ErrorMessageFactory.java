/*
 * Builds the message shown for a failed operation. Without a Context it returns a fixed English
 * text. Otherwise it starts from the generic string resource. For a BaseCheckedException it looks
 * up a string resource named after the error code, appends the code info and reports the result to
 * crash reporting.
 */
package com.ixvivik.presence.presentation.exceptions;

import android.content.Context;
import android.content.res.Resources;

import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.presentation.PresenceCrashreport;

import timber.log.Timber;

public class ErrorMessageFactory {

    private static String TAG = "ErrorMessageFactory";

    private ErrorMessageFactory(){}

    public static String create(Context context, Exception exception) {
        String message;
        if (context == null) {
            message = "There was an error :/";
        } else {
            message = context.getString(R.string.exception_message_generic);
            if (exception instanceof BaseCheckedException) {
                BaseCheckedException checkedException = (BaseCheckedException) exception;
                // The name is resolved at runtime, so code 12 gives error_msg_12. An unknown name
                // yields id 0, which makes getString throw NotFoundException below and leaves the
                // generic message in place.
                int id = context.getResources().getIdentifier("error_msg_" + checkedException.getErrorCode(), "string", context.getPackageName());

                try {
                    message = context.getString(id, checkedException.getErrorCode());
                    message += context.getString(R.string.error_code_info, checkedException.getErrorCode());

                    PresenceCrashreport.sendError(TAG, message);
                } catch (Resources.NotFoundException e) {
                    Timber.w("missing string resource for error message! 'error_msg_%d'", checkedException.getErrorCode());
                }
            }
        }
        return message;
    }
}
