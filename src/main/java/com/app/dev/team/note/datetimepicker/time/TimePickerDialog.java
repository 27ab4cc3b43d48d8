/*
 * Shows a RadialPickerLayout in an AlertDialog fragment, taking the starting hour, minute and
 * clock mode from the arguments written by newInstance. The OK button passes the layout and its
 * current hour and minute to the callback; Cancel closes without a call.
 */
package com.app.dev.team.note.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Dialog fragment that lets the user pick a time of day in a {@link RadialPickerLayout}.
 */
public class TimePickerDialog extends DialogFragment {

	/** Receives the time chosen when the user confirms the dialog. */
	public interface OnTimeSetListener {
		void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
	}

	/**
	 * Assigned only in newInstance and held outside the arguments bundle.
	 */
	private OnTimeSetListener callback;

	public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay,
			int minute, boolean is24HourMode) {
		TimePickerDialog d = new TimePickerDialog();
		Bundle args = new Bundle();
		args.putInt("hour", hourOfDay);
		args.putInt("minute", minute);
		// onCreateDialog reads these back by the same keys; a missing key would read as 0 or
		// false.
		args.putBoolean("24h", is24HourMode);
		d.setArguments(args);
		d.callback = callback;
		return d;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle a = getArguments();
		final RadialPickerLayout picker = new RadialPickerLayout(getActivity(),
				a.getInt("hour"), a.getInt("minute"), a.getBoolean("24h"));
		return new AlertDialog.Builder(getActivity()).setView(picker)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onTimeSet(
						picker, picker.getHours(), picker.getMinutes()))
				.setNegativeButton(android.R.string.cancel, null).create();
	}
}
