/*
 * Wraps a framework DatePicker in an AlertDialog fragment. The starting date travels in the
 * arguments as a three-int array, and the listener is passed in through newInstance. Only the OK
 * button reports the picker's current year, month and day; Cancel just closes.
 */
package com.app.dev.team.note.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

/**
 * Dialog fragment that lets the user pick a date with the framework DatePicker.
 */
public class DatePickerDialog extends DialogFragment {

	/** Receives the date chosen when the user confirms the dialog. */
	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
	}

	/**
	 * Set only in newInstance and kept outside the arguments bundle.
	 */
	private OnDateSetListener callBack;

	public static DatePickerDialog newInstance(OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		DatePickerDialog d = new DatePickerDialog();
		Bundle args = new Bundle();
		// Order is year, month, day, and onCreateDialog reads the indices back in that order. The
		// month goes to DatePicker.init unchanged, and DatePicker counts months from 0.
		args.putIntArray("date", new int[] { year, monthOfYear, dayOfMonth });
		d.setArguments(args);
		d.callBack = callBack;
		return d;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int[] date = getArguments().getIntArray("date");
		final DatePicker picker = new DatePicker(getActivity());
		// No change listener: values are read only when OK is pressed.
		picker.init(date[0], date[1], date[2], null);
		return new AlertDialog.Builder(getActivity()).setView(picker)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> callBack.onDateSet(
						this, picker.getYear(), picker.getMonth(), picker.getDayOfMonth()))
				.setNegativeButton(android.R.string.cancel, null).create();
	}
}
