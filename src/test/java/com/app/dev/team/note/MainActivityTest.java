/*
 * Tests the main screen: the placeholder or the note list, each row's title, display date, badge
 * colour, tap-to-open and delete, the add_note dialog, the drawer's rate, share and feedback
 * links, and the timed double-back exit. Delayed work such as the drawer animation and the back
 * timer is driven by advancing the main looper's clock.
 */
package com.app.dev.team.note;

import static android.content.Intent.*;
import static android.support.v4.view.GravityCompat.START;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.*;

import com.app.dev.team.note.database.MainDBHelper;
import com.app.dev.team.note.dialog.DialogAddNote;
import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.util.Utils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Index order matches the add_note dialog's options and the row types used below: text, then
	 * checklist, then drawing.
	 */
	static final Class<?>[] EDS = { TextActivity.class, CheckListActivity.class, DrawActivity.class };

	/**
	 * Returns the intent the click started, or null if it started none.
	 */
	static Intent next(Activity a, View v) {
		v.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Exactly one of the list and the placeholder is shown.
	 */
	static void list(Activity a, boolean shown) {
		assertEquals(shown, a.findViewById(R.id.note_listview).isShown());
		assertEquals(!shown, a.findViewById(R.id.ll_noItem).isShown());
	}

	/**
	 * Moves the main looper's clock forward by ms and runs every task that falls due.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** No notes shows the placeholder; the splash goes. */
	@Test
	public void startEmpty() {
		MainActivity a = TestUtil.startMain();
		list(a, false);
		// main_view is the splash; startMain idles 2 s, so it is gone by now.
		assertEquals(View.GONE, a.findViewById(R.id.main_view).getVisibility());
	}

	/** Rows with their badge, a tap opens the editor, delete removes. */
	@Test
	public void noteRows() {
		var ctx = RuntimeEnvironment.getApplication();
		var db = new MainDBHelper(ctx);
		Item[] n = { new Item("shop", "2026-01-02 03:04:05", "", "", "TEXT", ""),
				new Item("todo", "2026-02-03 14:05:06", "", "", "CHECKLIST", "") };
		for (Item i : n) {
			// insert returns the row id as a long; keeping it lets the intent's Item be matched by
			// id.
			i.setID((int) db.insert(ctx, i));
		}
		MainActivity a = TestUtil.startMain();
		ListView lv = a.findViewById(R.id.note_listview);
		list(a, true);
		for (int k = 0; k < 2; k++) {
			View r = lv.getAdapter().getView(k, null, lv);
			assertEquals(n[k].getName(), "" + r.<TextView>findViewById(R.id.note_title).getText());
			String d = "" + r.<TextView>findViewById(R.id.date).getText();
			// The row shows the date converted for display, not the stored string.
			assertEquals(Utils.convertDateDisplay(n[k].getDate()), d);
			assertNotEquals(n[k].getDate(), d);
			// The badge is read from the laid-out child, because a fresh getView row has no size
			// and createBitmap rejects a width or height of 0.
			View ic = lv.getChildAt(k).findViewById(R.id.icon);
			Bitmap b = Bitmap.createBitmap(ic.getWidth(), ic.getHeight(), Bitmap.Config.ARGB_8888);
			ic.draw(new Canvas(b));
			// The colour is sampled at the middle of the icon's width and an eighth of its height.
			assertEquals(a.getColor(R.color.blue), b.getPixel(b.getWidth() / 2, b.getHeight() / 8));
			Intent i = next(a, r.findViewById(R.id.rl_controller));
			assertEquals(EDS[k].getName(), i.getComponent().getClassName());
			// The editor receives the Item as a serializable extra keyed by the note's type name.
			assertEquals(n[k].getID(), ((Item) i.getSerializableExtra(n[k].getTypeNote())).getID());
		}
		// Row 0 is deleted twice; k is the number of notes left (1, then 0) in both the database
		// and the list.
		for (int k = 1; k >= 0; k--) {
			lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_delete).performClick();
			assertEquals(k, db.getNotes(ctx).size());
			assertEquals(k, lv.getCount());
		}
		list(a, false);
	}

	/** The add_note dialog starts each editor. */
	@Test
	public void addNote() {
		MainActivity a = TestUtil.startMain();
		for (int k = 0; k < 3; k++) {
			shadowOf(a).clickMenuItem(R.id.add_note);
			TestUtil.idle();
			var d = ShadowDialog.getLatestDialog();
			assertTrue(d instanceof DialogAddNote && d.isShowing());
			ListView lv = d.findViewById(R.id.lv_options);
			assertEquals(3, lv.getCount());
			// Position k picks option k; its editor must start and the dialog must close.
			lv.performItemClick(null, k, k);
			assertEquals(EDS[k].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertFalse(d.isShowing());
		}
	}

	/** Rate, share and feedback intents. */
	@Test
	public void drawerRows() {
		MainActivity a = TestUtil.startMain();
		Intent i = next(a, a.findViewById(R.id.left_rate_container));
		assertEquals(ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.app.dev.team.note", i.getDataString());
		i = next(a, a.findViewById(R.id.left_share_container));
		// Sharing is wrapped in a chooser, with the real ACTION_SEND intent in EXTRA_INTENT.
		assertEquals(ACTION_CHOOSER, i.getAction());
		i = i.getParcelableExtra(EXTRA_INTENT);
		assertEquals(ACTION_SEND, i.getAction());
		assertEquals("text/plain", i.getType());
		assertTrue(i.getStringExtra(EXTRA_TEXT).contains("com.app.dev.team.note"));
		i = next(a, a.findViewById(R.id.left_feedback_container));
		assertEquals(ACTION_SENDTO, i.getAction());
		assertEquals("mailto:", i.getDataString());
		assertTrue(i.getStringExtra(EXTRA_SUBJECT).contains(a.getString(R.string.app_name)));
	}

	/** Back closes the drawer, else needs two presses within 2 s. */
	@Test
	public void back() {
		MainActivity a = TestUtil.startMain();
		DrawerLayout dl = a.findViewById(R.id.drawer_layout);
		// Opened without animation so the drawer is open at once.
		dl.openDrawer(START, false);
		a.onBackPressed();
		// Closing the drawer animates, so the clock is advanced and computeScroll runs the
		// scroller to its end.
		idle(1000);
		dl.computeScroll();
		TestUtil.idle();
		assertFalse(dl.isDrawerOpen(START));
		// With the drawer closed, the first back only shows the prompt toast.
		a.onBackPressed();
		assertEquals(a.getString(R.string.press_back), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// After 2000 ms the press window has passed, so this back prompts again (two toasts)
		// instead of exiting.
		idle(2000);
		a.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(a.isFinishing());
		// 1900 ms is inside the 2 s window, so this back finishes the activity.
		idle(1900);
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
