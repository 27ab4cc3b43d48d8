package com.app.dev.team.note.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.util.Utils;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * The note's id, so each note's reminder has a notification of its own.
	 */
	int REMIND_NOTIFICATION_ID;

	@Override
	public void onReceive(Context context, Intent intent) {
		Item item = (Item) intent.getSerializableExtra("item");
		// Null when the extra is missing.
		if (item != null) {
			REMIND_NOTIFICATION_ID = item.getID();
			Utils.addNotification(context,REMIND_NOTIFICATION_ID, item);
		}
	}
}
