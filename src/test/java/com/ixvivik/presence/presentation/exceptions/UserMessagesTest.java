/*
 * Robolectric tests of ErrorMessageFactory and Validator against the app's real string resources.
 * An error code that has its own string is expected to give that text followed by the code info,
 * while an unknown code or an unchecked exception gives the generic text. The validator returns
 * null for a valid name and the empty-name message for a blank one.
 */
package com.ixvivik.presence.presentation.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.exception.NetworkConnectionException;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.presentation.ui.common.Validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the user reads: error messages picked by error code, and the check of a person's name.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessagesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anErrorWithItsOwnTextShowsItWithTheCode() {
        // Expects ERROR_NO_INTERNET to show the text for code 1001, followed by the code info that
        // carries 1001.
        assertEquals(context.getString(R.string.error_msg_1001) + context.getString(R.string.error_code_info, 1001),
                ErrorMessageFactory.create(context, new NetworkConnectionException(NetworkConnectionException.ERROR_NO_INTERNET)));
    }

    @Test
    public void anErrorWithoutItsOwnTextShowsTheGenericOne() {
        final String generic = context.getString(R.string.exception_message_generic);

        // The empty anonymous subclass gives a checked exception with code 4242, which has no
        // string of its own.
        assertEquals(generic, ErrorMessageFactory.create(context, new BaseCheckedException(4242) {
        }));
        assertEquals(generic, ErrorMessageFactory.create(context, new IllegalStateException("boom")));
    }

    @Test
    public void aBlankPersonNameIsRefused() {
        final Validator validator = new Validator(context);

        // A name made only of spaces counts as blank.
        assertEquals(context.getString(R.string.dialog_validation_empty_person_name), validator.validatePersonName("  "));
        assertNull(validator.validatePersonName("Ann"));
    }
}
