package com.app.dev.team.note.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.app.dev.team.note.MainActivity;
import com.app.dev.team.note.R;
import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.widget.WidgetProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: note dates, reminders, screenshots, widgets and the drawer's
 * store, share and feedback actions.
 */
public class Utils {

	/** How a note's date is stored. */
	private static final String DATE_STORED = "yyyy-MM-dd HH:mm:ss";
	/** How dates and reminders are shown. */
	private static final String DATE_SHOWN = "dd MMM yyyy, HH:mm";

	public static String getDateTimeNow() {
		return new SimpleDateFormat(DATE_STORED, Locale.US).format(new Date());
	}

	/**
	 * A stored date as shown on screen; a string that is not a stored date is shown as it is.
	 */
	public static String convertDateDisplay(String date) {
		try {
			return new SimpleDateFormat(DATE_SHOWN, Locale.getDefault())
					.format(new SimpleDateFormat(DATE_STORED, Locale.US).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	public static String convertCalendarToString(Calendar calendar) {
		return new SimpleDateFormat(DATE_SHOWN, Locale.getDefault()).format(calendar.getTime());
	}

	/**
	 * Draws the view into a PNG file in the app's own storage and returns the file's absolute
	 * path, or null if it could not be written.
	 */
	public static String takeScreenshot(Activity activity, View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(activity.getFilesDir(), "paint_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}

	/** Refreshes every placed note widget with the notes stored now. */
	public static void updateAllWidgets(Context context) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		int[] ids = manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
		new WidgetProvider().onUpdate(context, manager, ids);
	}

	/**
	 * Posts the reminder of a note under the given id; tapping it opens the note through
	 * MainActivity.
	 */
	public static void addNotification(Context context, int id, Item item) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(WidgetProvider.ITEM_SEND, item);
		PendingIntent pending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_remind)
				.setContentTitle(item.getName())
				.setContentText(context.getString(R.string.reminded) + " " + item.getCalendar())
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}

	public static void rateApp(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, storeLink(activity, "market://details?id=")));
	}

	public static void shareApp(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + ": "
				+ storeLink(activity, "https://play.google.com/store/apps/details?id="));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
	}

	public static void feedBack(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { activity.getString(R.string.feedback_email) });
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " "
				+ activity.getString(R.string.feedback));
		activity.startActivity(intent);
	}

	private static Uri storeLink(Activity activity, String prefix) {
		return Uri.parse(prefix + activity.getPackageName());
	}
}
