/*
 * Tests reminders from an editor. ll_remind opens DialogRemember, whose buttons open date and time
 * picker fragments; the test sets both pickers, confirms them, and then presses OK or Cancel. It
 * checks the stored calendar string, the label, and the scheduled alarms. It then fires
 * AlarmReceiver by hand and checks the notifications it posts and the note one of them opens.
 */
package com.app.dev.team.note;

import static com.app.dev.team.note.TestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.*;
import com.app.dev.team.note.dialog.DialogRemember;
import com.app.dev.team.note.receiver.AlarmReceiver;
import com.app.dev.team.note.util.Utils;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * The idle lets the fragment transaction commit before the fragment is looked up by tag.
	 */
	static AlertDialog picker(Activity a, Dialog d, int button, String tag) {
		d.findViewById(button).performClick();
		idle();
		return (AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	/**
	 * Runs the whole pick and returns the still-open DialogRemember, so the caller chooses OK or
	 * Cancel.
	 */
	static Dialog remind(Activity a, Calendar c) {
		a.findViewById(R.id.ll_remind).performClick();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof DialogRemember);
		AlertDialog p = picker(a, d, R.id.btnDatePicker, "datePicker");
		// Calendar and DatePicker both count months from 0, so the values pass through unchanged.
		find(p.getWindow().getDecorView(), DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		p = picker(a, d, R.id.btnTimePicker, "timePicker");
		TimePicker t = find(p.getWindow().getDecorView(), TimePicker.class);
		// The time picker has no seconds field; only hour and minute are set.
		t.setHour(c.get(Calendar.HOUR_OF_DAY));
		t.setMinute(c.get(Calendar.MINUTE));
		p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return d;
	}

	List<ScheduledAlarm> alarms() {
		return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	/** OK stores the picked reminder, shows it and sets its alarm; Cancel does nothing. */
	@Test
	public void reminderStoredShownAndScheduled() {
		startMain();
		store("A", MainActivity.NOTE.TEXT, "a");
		TextActivity t = openNote(0, TextActivity.class);
		Calendar c = Calendar.getInstance();
		// Month 4 is May, counting from 0; the date is far enough ahead to be in the future.
		c.set(2030, 4, 6, 7, 8, 0);
		Dialog d = remind(t, c);
		click(d, R.id.tv_cancel);
		assertFalse(d.isShowing());
		// Cancel stores no calendar and schedules no alarm.
		assertNull(notes().get(0).getCalendar());
		assertTrue(alarms().isEmpty());
		d = remind(t, c);
		click(d, R.id.tv_ok);
		String s = Utils.convertCalendarToString(c);
		assertEquals(s, notes().get(0).getCalendar());
		assertEquals(t.getString(R.string.reminded) + " " + s, t.<TextView>findViewById(R.id.tv_remind).getText().toString());
		assertEquals(1, alarms().size());
		// Compared in whole minutes, because c still carries the seconds-free time plus the
		// milliseconds from getInstance.
		assertEquals(c.getTimeInMillis() / 60000, alarms().get(0).getTriggerAtMs() / 60000);
	}

	/** Two notes keep two alarms and two notifications; a notification opens its note. */
	@Test
	public void twoNotesTwoAlarmsTwoNotifications() {
		startMain();
		store("A", MainActivity.NOTE.TEXT, "a");
		store("B", MainActivity.NOTE.TEXT, "b");
		Calendar c = Calendar.getInstance();
		// Tomorrow, so both alarms lie in the future.
		c.add(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i < 2; i++) {
			// Both notes get the same time, yet two separate alarms must remain.
			click(remind(openNote(i, TextActivity.class), c), R.id.tv_ok);
		}
		assertEquals(2, alarms().size());
		for (ScheduledAlarm a : alarms()) {
			// Each alarm's saved intent is delivered straight to the receiver instead of waiting
			// for the trigger time.
			new AlarmReceiver().onReceive(app, shadowOf(a.operation).getSavedIntent());
		}
		List<Notification> ns = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(2, ns.size());
		Notification n = ns.get(0);
		String name = n.extras.getString(Notification.EXTRA_TITLE);
		// The notification order is not fixed, so the titles are compared as a set.
		assertEquals(Set.of("A", "B"), new HashSet<>(List.of(name, ns.get(1).extras.getString(Notification.EXTRA_TITLE))));
		Intent i = shadowOf(n.contentIntent).getSavedIntent();
		// The notification opens MainActivity, which must then start the editor for that note.
		MainActivity m = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		assertEquals(name, follow(m, TextActivity.class).<EditText>findViewById(R.id.note_title).getText().toString());
	}

	/** A new note that got a reminder, after one cancelled, keeps later edits in its one row over a resume. */
	@Test
	public void newNoteReminderThenSave() {
		TextActivity t = addNote(0, TextActivity.class);
		t.<EditText>findViewById(R.id.note_title).setText("N");
		// The cancelled reminder must leave nothing behind; the confirmed one follows it.
		click(remind(t, Calendar.getInstance()), R.id.tv_cancel);
		click(remind(t, Calendar.getInstance()), R.id.tv_ok);
		t.onResume();
		t.<EditText>findViewById(R.id.contentNoteText).setText("edited");
		t.findViewById(R.id.note_save).performClick();
		// Exactly one row must exist, so the save after the reminder updates the note rather than
		// adding a second one.
		assertEquals(1, notes().size());
		assertEquals("edited", notes().get(0).getContentNoteText());
		assertNotNull(notes().get(0).getCalendar());
	}
}
