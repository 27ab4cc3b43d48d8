/*
 * Checks that DBProvider either works on the app's own database or hands each call to another
 * IDBProvider, depending on its second constructor argument. A dynamic proxy records every call it
 * receives, so the test can tell which path ran.
 */
package com.app.dev.team.note;

import static org.junit.Assert.*;

import android.content.Context;

import com.app.dev.team.note.database.*;
import com.app.dev.team.note.model.Item;

import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBProviderTest {
	final Context c = RuntimeEnvironment.getApplication();
	final List<Object> calls = new ArrayList<>();
	final List<Item> notes = new ArrayList<>();
	/**
	 * List.add returns true, so every call is recorded as [name, args]. getNotes then returns the
	 * shared list, and any other call returns 7L, so three write calls sum to 21.
	 */
	final IDBProvider rec = (IDBProvider) Proxy.newProxyInstance(IDBProvider.class.getClassLoader(),
			new Class<?>[] { IDBProvider.class },
			(o, m, a) -> calls.add(List.of(m.getName(), List.of(a))) && m.getName().equals("getNotes") ? notes : 7L);

	/** With isServer 0 it uses the app's database; unnamed is "Note <date>". */
	@Test
	public void local() {
		DBProvider p = new DBProvider(rec, 0, c);
		Item a = new Item("a", "2026-01-02 03:04:05", "x", "", "TEXT", "x");
		// The second note has an empty name, so the provider must supply one.
		long ia = p.insert(c, a), ib = p.insert(c, new Item("", "2026-01-03 04:05:06", "y", "", "TEXT", "y"));
		a.setContentNoteText("z");
		assertEquals(1, p.update(c, a, "id = ?", new String[] { "" + ia }));
		List<Item> l = p.getNotes(c);
		assertEquals(2, l.size());
		assertEquals("z", l.get(0).getContentNoteText());
		// Notes come back in insertion order here; the unnamed one is named from its date.
		assertEquals("Note 2026-01-03 04:05:06", l.get(1).getName());
		assertEquals(1, p.deleteNoteItem(c, "id = " + ia, null));
		// A fresh MainDBHelper reads the same database, which shows the delete reached storage.
		l = new MainDBHelper(c).getNotes(c);
		assertEquals(1, l.size());
		assertEquals(ib, l.get(0).getID());
		// In local mode the proxy must never be called.
		assertTrue(calls.isEmpty());
	}

	/** Other isServer values hand each call to the given provider. */
	@Test
	public void handedOn() {
		DBProvider p = new DBProvider(rec, 1, c);
		Item i = new Item();
		String[] w = { "1" };
		assertSame(notes, p.getNotes(c));
		assertEquals(21, p.insert(c, i) + p.update(c, i, "id = ?", w) + p.deleteNoteItem(c, "id = ?", w));
		assertEquals(List.of(List.of("getNotes", List.of(c)), List.of("insert", List.of(c, i)),
				List.of("update", List.of(c, i, "id = ?", w)), List.of("deleteNoteItem", List.of(c, "id = ?", w))), calls);
		// In hand-on mode nothing may reach the local database.
		assertTrue(new MainDBHelper(c).getNotes(c).isEmpty());
	}
}
