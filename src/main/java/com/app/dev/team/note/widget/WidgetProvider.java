package com.app.dev.team.note.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.app.dev.team.note.MainActivity;
import com.app.dev.team.note.R;
import com.app.dev.team.note.database.MainDBHelper;
import com.app.dev.team.note.model.Item;

import java.util.List;

/**
 * Home-screen widget listing the notes; tapping one opens it through MainActivity.
 */
public class WidgetProvider extends AppWidgetProvider {

	/** Extra key of the note that MainActivity opens. */
	public static final String ITEM_SEND = "ITEM_SEND";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Its own helper: MainActivity's may not exist when the widget updates.
		MainDBHelper helper = new MainDBHelper(context);
		List<Item> notes = helper.getNotes(context);
		helper.close();
		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
			// The host applies these to the rows it shows already: start from none.
			views.removeAllViews(R.id.widget_list);
			for (Item item : notes) {
				RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_item);
				row.setTextViewText(R.id.widget_item_title, item.getName());
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtra(ITEM_SEND, item);
				// The note's id as request code keeps each row's PendingIntent apart.
				row.setOnClickPendingIntent(R.id.widget_item_title, PendingIntent.getActivity(context,
						item.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
				views.addView(R.id.widget_list, row);
			}
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
