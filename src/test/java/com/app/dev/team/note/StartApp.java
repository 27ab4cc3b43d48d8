package com.app.dev.team.note;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as the launcher does and prints what the main screen shows. Not a
 * test: its name keeps it out of the default run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainActivity activity = TestUtil.startMain();
		System.out.println("Splash " + (activity.findViewById(R.id.main_view).getVisibility() == View.GONE ? "gone" : "showing"));
		System.out.println("Toolbar: " + activity.getToolBar().getTitle());
		ListView list = activity.findViewById(R.id.note_listview);
		if (list.getVisibility() != View.VISIBLE) {
			System.out.println(((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.ll_noItem)).getChildAt(0)).getText());
		}
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("- " + ((TextView) row.findViewById(R.id.note_title)).getText()
					+ " | " + ((TextView) row.findViewById(R.id.date)).getText());
		}
	}
}
