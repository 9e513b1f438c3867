/*
 * Shows the platform date picker dialog preselected on a given date, optionally bounded by a
 * minimum and maximum date and optionally offering a button that clears the date. newInstance
 * stores the dates in the arguments and sets both listeners, and onCreateDialog later reads the
 * dates back. It converts each bound to epoch milliseconds and wires the negative button to the
 * cleared listener.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.ixvivik.presence.R;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

/**
 * Dialog fragment wrapping a DatePickerDialog. Dates travel in the arguments bundle, while the two
 * listeners are held only in fields set by newInstance or the setters, so a recreated host sets
 * them again on the restored fragment, found by its tag.
 */
public class DatePickerFragment extends DialogFragment {

    private static final String HIGHLIGHT_DAY = "highlight_day";
    private static final String MIN_DATE = "min_date";
    private static final String MAX_DATE = "max_date";
    private DatePickerDialog.OnDateSetListener mListener;
    private OnDateClearedListener mClearedListener;

    public static DatePickerFragment newInstance(LocalDate highlightDate, LocalDate minDate, LocalDate maxDate, DatePickerDialog.OnDateSetListener listener, OnDateClearedListener clearedListener) {

        Bundle arguments = new Bundle();

        // The highlight date is stored even when null, but onCreateDialog reads its year, month
        // and day without a check, so callers must pass a non-null date.
        arguments.putSerializable(HIGHLIGHT_DAY, highlightDate);
        // A null bound is left out of the bundle, so getSerializable later returns null and the
        // picker keeps no limit on that side.
        if (minDate != null) {
            arguments.putSerializable(MIN_DATE, minDate);
        }
        if (maxDate != null) {
            arguments.putSerializable(MAX_DATE, maxDate);
        }

        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setArguments(arguments);
        datePickerFragment.setListener(listener);
        datePickerFragment.setClearedListener(clearedListener);

        return datePickerFragment;
    }

    /**
     * With no cleared listener, onCreateDialog adds no clear button, so this overload gives an
     * unbounded picker with only a set action.
     */
    public static DatePickerFragment newInstance(LocalDate highlightDate, DatePickerDialog.OnDateSetListener listener) {
        return newInstance(highlightDate, null, null, listener, null);
    }

    public interface OnDateClearedListener {
        void onDateCleared(DatePicker datePicker);
    }

    public void setClearedListener(OnDateClearedListener clearedListener) {
        mClearedListener = clearedListener;
    }

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        final LocalDate highlightDate = (LocalDate) arguments.getSerializable(HIGHLIGHT_DAY);

        // DatePickerDialog counts months from 0 while getMonthValue returns 1 to 12, hence the
        // minus one; for example, March (3) is passed as 2.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), mListener,
                highlightDate.getYear(), highlightDate.getMonthValue() - 1, highlightDate.getDayOfMonth());
        final LocalDate minDate = (LocalDate) arguments.getSerializable(MIN_DATE);
        if (minDate != null) {
            // setMinDate takes epoch milliseconds, so the bound becomes local midnight of that day
            // in the device's default zone; the whole minimum day stays selectable.
            datePickerDialog.getDatePicker().setMinDate(minDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        final LocalDate maxDate = (LocalDate) arguments.getSerializable(MAX_DATE);
        if (maxDate != null) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }

        // The clear button exists only if a cleared listener was set before the dialog was built;
        // the inner check covers the field being set to null later through setClearedListener.
        if (mClearedListener != null) {
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.clear_date), (dialogInterface, which) -> {
                if (mClearedListener != null) {
                    mClearedListener.onDateCleared(datePickerDialog.getDatePicker());
                }
            });
        }

        return datePickerDialog;
    }

}
