package com.app.dev.team.note.database;

import android.content.Context;

import com.app.dev.team.note.model.Item;

import java.util.List;

/**
 * Storage contract for notes. In whereClause, each ? takes the next entry of whereArgs, in order.
 */
public interface IDBProvider {
	/**
	 * CRUD Create - Insert
	 */
	long insert(Context context, Object model);

	/**
	 * CRUD - Update
	 */
	long update(Context context, Object model, String whereClause,
			String[] whereArgs);

	/**
	 * get all notes
	 * @param context
	 * @return
	 */
	List<Item> getNotes(Context context);

	/**
	 * delete note
	 * @param context
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	long deleteNoteItem(Context context, String whereClause, String[] whereArgs);



}
