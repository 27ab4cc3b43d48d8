package com.app.dev.team.note;

import android.support.v7.app.AppCompatActivity;

import com.app.dev.team.note.util.Utils;

/**
 * Base of the note editors.
 */
public class ActivityBase extends AppCompatActivity {

	/** Shows the current notes on every home-screen widget. */
	public void updateAllWidgets() {
		Utils.updateAllWidgets(this);
	}

	/** Closes the editor once its note is stored. */
	public void dismissActivity() {
		finish();
	}
}
