/*
 * Stores notes in one SQLite table and implements IDBProvider on top of it. insert, update and
 * delete each open a fresh helper on the caller's context, run one statement and close it, while
 * getNotes reads through this instance. createValues maps an Item to column values for both insert
 * and update, and getNotes maps rows back to Items.
 */
package com.app.dev.team.note.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.dev.team.note.database.DataObjects.NoteEntry;
import com.app.dev.team.note.model.Item;

import java.util.ArrayList;

public class MainDBHelper extends SQLiteOpenHelper implements IDBProvider {
	public static final String DATABASE_NAME = "s_makeScene.db";
	/**
	 * Raising this makes onUpgrade drop and recreate the table, so all stored notes are lost.
	 */
	private static final int DATABASE_VERSION = 1;

	protected Context mContext;

	public MainDBHelper(Context context,
			SQLiteDatabase.CursorFactory cursorFactory_) {

		super(context, DATABASE_NAME, cursorFactory_, DATABASE_VERSION);
		this.mContext = context;
	}

	public MainDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every column except id is TEXT with a NULL default. SQLite assigns id on insert, which
		// is why createValues never sets it.
		String CREATE_NOTE_TABLE = "CREATE TABLE " + NoteEntry.TABLE_NAME
				+ " ( " + NoteEntry.COLUMN_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"+", " + NoteEntry.COLUMN_NAME + " TEXT DEFAULT NULL ,"
				+ NoteEntry.COLUMN_DATE + " TEXT DEFAULT NULL,"
				+ NoteEntry.COLUMN_CONTENT_NOTE_TEXT + " TEXT DEFAULT NULL,"
				+ NoteEntry.COLUMN_PATH_IMAGE + " TEXT DEFAULT NULL,"
				+ NoteEntry.COLUMN_TYPE_NOTE + " TEXT DEFAULT NULL,"
				+ NoteEntry.COLUMN_CALENDER + " TEXT DEFAULT NULL,"
				+ NoteEntry.COLUMN_CONTENT_CHECK_LIST + " TEXT DEFAULT NULL);";
		db.execSQL(CREATE_NOTE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop the table
		db.execSQL("DROP TABLE IF EXISTS " + NoteEntry.TABLE_NAME);
		// Re-create database
		onCreate(db);
	}

	@Override
	public long insert(Context context, Object obj) {
		MainDBHelper dbHelper = new MainDBHelper(context);
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		ContentValues insertValues = createValues(obj);
		// Stays 0 when obj is not an Item; otherwise SQLiteDatabase.insert returns the new row id,
		// or -1 on error.
		long rt_value = 0;
		if (obj instanceof Item) {
			// insert a row
			rt_value = sqLiteDatabase.insert(NoteEntry.TABLE_NAME, null,
					insertValues);
		}
		dbHelper.close();
		return rt_value;
	}

	@Override
	public long update(Context context, Object obj, String whereClause,
			String[] whereArgs) {
		MainDBHelper dbHelper = new MainDBHelper(context);
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		ContentValues updateValues = createValues(obj);
		// The count of updated rows, which stays 0 when obj is not an Item or nothing matches. A
		// null whereClause updates every row.
		long count = 0;
		if (obj instanceof Item)
			count = sqLiteDatabase.update(NoteEntry.TABLE_NAME, updateValues,
					whereClause, whereArgs);
		dbHelper.close();
		return count;
	}

	public long delete(Context context, String table_name, String whereClause,
			String whereArgs[]) {
		MainDBHelper dbHelper = new MainDBHelper(context);
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		// A null whereClause deletes every row of the table.
		long value = sqLiteDatabase.delete(table_name, whereClause, whereArgs);
		dbHelper.close();
		return value;
	}

	// Column values of a note; an unnamed note gets "Note <date>" as its name
	private ContentValues createValues(Object info_) {
		ContentValues insertValues = new ContentValues();

		if (info_ instanceof Item) {
			Item info = (Item) info_;
			
			// This also changes the caller's Item, so a note with an empty name and date D holds
			// "Note D" both in memory and in the row.
			if(info.getName().equals("")){
				info.setName("Note "+info.getDate());
			}
			
			insertValues.put(NoteEntry.COLUMN_NAME, info.getName());
			insertValues.put(NoteEntry.COLUMN_DATE, info.getDate());
			insertValues.put(NoteEntry.COLUMN_CONTENT_NOTE_TEXT,info.getContentNoteText());
			insertValues.put(NoteEntry.COLUMN_PATH_IMAGE, info.getPathImage());
			insertValues.put(NoteEntry.COLUMN_TYPE_NOTE, info.getTypeNote());
			insertValues.put(NoteEntry.COLUMN_CALENDER, info.getCalendar());
			insertValues.put(NoteEntry.COLUMN_CONTENT_CHECK_LIST,info.getContentCheckList());
		}
		return insertValues;
	}
	@Override
	public long deleteNoteItem(Context context, String whereClause,
			String[] whereArgs) {
		// The where clause is passed as given, for example "id = 7" from NotesAdapter.
		return delete(context,NoteEntry.TABLE_NAME,whereClause,whereArgs);
	}

	@Override
	public ArrayList<Item> getNotes(Context context) {
		ArrayList<Item> notes = new ArrayList<Item>();
		String selectQuery = "SELECT  * FROM " + NoteEntry.TABLE_NAME;

		// Reads through this helper, not through one built from the context argument.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// An empty table skips the loop and returns an empty list. Otherwise rows come in whatever
		// order SQLite yields, since the query has no ORDER BY.
		if (c.moveToFirst()) {
			do {
				Item note = new Item();
				// Column indexes are looked up by name, so the column order in the table does not
				// matter.
				note.setID(c.getInt(c.getColumnIndex(NoteEntry.COLUMN_ID)));
				note.setName(c.getString(c.getColumnIndex(NoteEntry.COLUMN_NAME)));
				note.setDate(c.getString(c.getColumnIndex(NoteEntry.COLUMN_DATE)));
				note.setContentNoteText(c.getString(c.getColumnIndex(NoteEntry.COLUMN_CONTENT_NOTE_TEXT)));
				note.setContentCheckList(c.getString(c.getColumnIndex(NoteEntry.COLUMN_CONTENT_CHECK_LIST)));
				note.setPathImage(c.getString(c.getColumnIndex(NoteEntry.COLUMN_PATH_IMAGE)));
				note.setTypeNote(c.getString(c.getColumnIndex(NoteEntry.COLUMN_TYPE_NOTE)));
				note.setCalendar(c.getString(c.getColumnIndex(NoteEntry.COLUMN_CALENDER)));
				notes.add(note);
			} while (c.moveToNext());
		}
		c.close();
		return notes;
	}

}
