/*
 * Drives the text and checklist editors along the user's path: opening from the main screen (a new
 * note through the add_note dialog or an existing row), filling views, and pressing save, back,
 * cancel or delete. After each action it checks what the database holds, whether dialogs are
 * showing and whether the editor is finishing.
 */
package com.app.dev.team.note;

import static android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;
import static com.app.dev.team.note.TestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.*;
import com.app.dev.team.note.dialog.DialogSave;
import com.app.dev.team.note.model.Item;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

	/**
	 * Casts to TextView so findViewById results can be passed without naming their type.
	 */
	static void set(Object v, String text) {
		((TextView) v).setText(text);
	}

	/**
	 * getView with a null convertView builds a fresh row from the adapter's current data on each
	 * call. A click of 0 means no click; otherwise the click goes through the row's listeners into
	 * that data.
	 */
	static TextView row(Activity a, int i, int click) {
		ListView lv = a.findViewById(R.id.lv_check_list);
		View r = lv.getAdapter().getView(i, null, lv);
		if (click != 0) {
			r.findViewById(click).performClick();
		}
		return r.findViewById(R.id.item_title_checklist);
	}

	/** A new text note with a title is stored and the editor closes. */
	@Test
	public void newTextNoteWithTitle() {
		// Option 0 of the add_note dialog opens the text editor.
		TextActivity t = addNote(0, TextActivity.class);
		set(t.findViewById(R.id.note_title), "Shop");
		set(t.findViewById(R.id.contentNoteText), "milk");
		t.findViewById(R.id.note_save).performClick();
		Item n = notes().get(0);
		assertEquals(List.of("Shop", "milk", "TEXT"), List.of(n.getName(), n.getContentNoteText(), n.getTypeNote()));
		assertEquals(1, notes().size());
		assertTrue(t.isFinishing());
	}

	/** Without a title DialogSave asks for a name; an empty one is refused. */
	@Test
	public void newTextNoteWithoutTitleAsksName() {
		TextActivity t = addNote(0, TextActivity.class);
		set(t.findViewById(R.id.contentNoteText), "milk");
		t.findViewById(R.id.note_save).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof DialogSave);
		// OK with an empty name shows a toast and keeps both the dialog and the editor open, with
		// nothing stored.
		d.findViewById(R.id.tv_OK).performClick();
		assertEquals(t.getString(R.string.enter_name_your_note), ShadowToast.getTextOfLatestToast());
		assertTrue(notes().isEmpty() && d.isShowing() && !t.isFinishing());
		set(d.findViewById(R.id.et_save), "Named");
		d.findViewById(R.id.tv_OK).performClick();
		assertEquals("Named", notes().get(0).getName());
		assertEquals("milk", notes().get(0).getContentNoteText());
		assertTrue(!d.isShowing() && t.isFinishing());
	}

	/** An opened note is updated on save and on back, keeping edits over a resume, and deleted. */
	@Test
	public void openedTextNoteUpdatedAndDeleted() {
		startMain();
		// The note is stored before openNote starts the main screen, so the list shows it as row
		// 0.
		store("Old", MainActivity.NOTE.TEXT, "a");
		TextActivity t = openNote(0, TextActivity.class);
		assertEquals("Old", t.<EditText>findViewById(R.id.note_title).getText().toString());
		set(t.findViewById(R.id.note_title), "New");
		t.findViewById(R.id.note_save).performClick();
		assertEquals("New", notes().get(0).getName());
		assertTrue(t.isFinishing());
		t = openNote(0, TextActivity.class);
		set(t.findViewById(R.id.contentNoteText), "b");
		// onResume must not reload the stored content over the unsaved edit; back then saves it.
		t.onResume();
		t.onBackPressed();
		assertEquals("b", notes().get(0).getContentNoteText());
		assertTrue(t.isFinishing());
		t = openNote(0, TextActivity.class);
		t.findViewById(R.id.note_delete).performClick();
		assertTrue(notes().isEmpty() && t.isFinishing());
	}

	/** Checklist entries are added, toggled, removed, stored, shown again and kept over a resume. */
	@Test
	public void checklistStoredAndReopened() {
		CheckListActivity c = addNote(1, CheckListActivity.class);
		for (String s : new String[] { "milk", "eggs" }) {
			set(c.findViewById(R.id.et_add_checklist), s);
			c.findViewById(R.id.iv_done).performClick();
		}
		// Clicking an entry marks it done, which strikes through its title.
		assertTrue((row(c, 0, R.id.ll_item_cl).getPaintFlags() & STRIKE_THRU_TEXT_FLAG) != 0);
		// Removes the second entry, "eggs", so only "milk" is saved.
		row(c, 1, R.id.iv_delete);
		set(c.findViewById(R.id.cl_title), "List");
		c.findViewById(R.id.cl_note_save).performClick();
		// The one entry is stored as its text, "--", its done flag and ";;".
		assertEquals("milk--true;;", notes().get(0).getContentCheckList());
		assertTrue(c.isFinishing());
		c = openNote(0, CheckListActivity.class);
		// This click adds a second entry, which must still be there after onResume.
		c.findViewById(R.id.iv_done).performClick();
		c.onResume();
		assertEquals(2, c.<ListView>findViewById(R.id.lv_check_list).getAdapter().getCount());
		TextView t = row(c, 0, 0);
		// Rows are numbered from 1 in front of the entry text.
		assertEquals("1. milk", t.getText().toString());
		assertTrue((t.getPaintFlags() & STRIKE_THRU_TEXT_FLAG) != 0);
	}

	/** After the name dialog is cancelled, the next save stores the new note once. */
	@Test
	public void cancelledNameDialogThenSave() {
		CheckListActivity c = addNote(1, CheckListActivity.class);
		set(c.findViewById(R.id.et_add_checklist), "salt");
		c.findViewById(R.id.iv_done).performClick();
		c.findViewById(R.id.cl_note_save).performClick();
		// Cancel closes the name dialog without storing. The later save with a title must insert
		// exactly one row, with the entry not done.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_Cancel).performClick();
		set(c.findViewById(R.id.cl_title), "Spices");
		c.findViewById(R.id.cl_note_save).performClick();
		assertEquals(1, notes().size());
		assertEquals(List.of("Spices", "salt--false;;"), List.of(notes().get(0).getName(), notes().get(0).getContentCheckList()));
	}
}
