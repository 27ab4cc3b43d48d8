/*
 * Drives the home-screen widget under Robolectric: two stored notes must appear as widget rows in
 * order, and clicking a row must start MainActivity carrying that row's note. The last captured
 * intent then launches MainActivity, which must open TextActivity and finish. Deleting a note from
 * the main list must shrink the widget to the remaining note.
 */
package com.app.dev.team.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.widget.WidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

	/** The widget lists the notes, each row opens its own note through MainActivity, a delete refreshes it. */
	@Test
	public void widgetListsOpensAndRefreshes() {
		var app = RuntimeEnvironment.getApplication();
		TestUtil.startMain();
		Item[] notes = {TestUtil.store("Alpha", MainActivity.NOTE.CHECKLIST, "x"), TestUtil.store("Beta", MainActivity.NOTE.TEXT, "y")};
		var wm = shadowOf(AppWidgetManager.getInstance(app));
		int id = wm.createWidget(WidgetProvider.class, R.layout.widget_layout);
		var rows = (ViewGroup) wm.getViewFor(id);
		assertEquals(2, rows.getChildCount());
		// Declared outside the loop so that the last row's intent, which carries Beta, can launch
		// MainActivity below.
		Intent intent = null;
		for (int i = 0; i < 2; i++) {
			assertEquals(notes[i].getName(), ((TextView) rows.getChildAt(i)).getText().toString());
			rows.getChildAt(i).performClick();
			// Robolectric removes the intent from its queue when it is read, so each click's
			// intent is taken before the next row is clicked.
			intent = shadowOf(app).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(notes[i].getID(), ((Item) intent.getSerializableExtra(WidgetProvider.ITEM_SEND)).getID());
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TextActivity editor = TestUtil.follow(main, TextActivity.class);
		assertEquals("Beta", ((EditText) editor.findViewById(R.id.note_title)).getText().toString());
		assertTrue(main.isFinishing());

		ListView list = TestUtil.startMain().findViewById(R.id.note_listview);
		// After the first list row is deleted, only Beta should remain, so the widget's row count
		// drops from two to one.
		list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
		// Fetched again so the assertions see the widget as it is rendered after the delete.
		rows = (ViewGroup) wm.getViewFor(id);
		assertEquals(1, rows.getChildCount());
		assertEquals("Beta", ((TextView) rows.getChildAt(0)).getText().toString());
	}
}
