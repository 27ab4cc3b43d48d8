/*
 * Forwards each note operation to one backend that is chosen once in the constructor. Callers use
 * the same four calls whether notes live in the local SQLite helper or in another IDBProvider.
 */
package com.app.dev.team.note.database;

import android.content.Context;

import com.app.dev.team.note.model.Item;

import java.util.List;

/**
 * Proxy the access from acts to provider, hide the implementation details of
 * Database and Server operates
 */
public class DBProvider implements IDBProvider {
	IDBProvider idbFactory;
	private int isServer = 0;
	private Context context;

	public DBProvider(IDBProvider idbProvider, int isServer, Context ct) {
		this.isServer = isServer;
		context = ct;
		// When isServer is 0, the passed provider is ignored and a MainDBHelper is built on ct;
		// any other value uses idbProvider as given.
		this.idbFactory = (this.isServer == 0) ? new MainDBHelper(ct)
				: idbProvider;
	}

	@Override
	public long insert(Context context, Object obj) {
		return idbFactory.insert(context, obj);
	}

	@Override
	public long update(Context context, Object obj, String whereClause,
			String[] whereArgs) {
		return idbFactory.update(context, obj, whereClause, whereArgs);
	}

	@Override
	public List<Item> getNotes(Context context) {
		return idbFactory.getNotes(context);
	}

	@Override
	public long deleteNoteItem(Context context, String whereClause, String[] whereArgs) {
		return idbFactory.deleteNoteItem(context, whereClause, whereArgs);
	}

}
