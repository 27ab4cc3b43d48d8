/*
 * Holds the table and column names shared by the schema, the value mapping and the query in
 * MainDBHelper.
 */
package com.app.dev.team.note.database;

import android.provider.BaseColumns;

public class DataObjects {
   
    public static final class NoteEntry implements BaseColumns {

        public static final String TABLE_NAME = "se_notes";
		/**
		 * The key column is "id". BaseColumns also supplies an _ID constant, but the created table
		 * has no such column.
		 */
		public final static String COLUMN_ID ="id";
		public final static String COLUMN_NAME = "name";
		public final static String COLUMN_DATE = "date";
		public final static String COLUMN_CONTENT_NOTE_TEXT = "contentNoteText";
		public final static String COLUMN_PATH_IMAGE = "pathImage";
		public final static String COLUMN_TYPE_NOTE = "typeNote";
		public final static String COLUMN_CALENDER = "calender";
		public final static String COLUMN_CONTENT_CHECK_LIST = "contentCheckList";

	}
}
