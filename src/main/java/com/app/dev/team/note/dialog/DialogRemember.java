/*
 * Lets the user pick a reminder date and time for a note, saves the note with that time, and
 * schedules a wake-up alarm that broadcasts the note to AlarmReceiver. The calendar field is the
 * shared state: it starts at the current moment, the pickers write into it through onDateSet and
 * onTimeSet, update mirrors it into the two labels, and OK reads it to store and schedule. An
 * interstitial ad is requested at construction and shown, if ready, when the dialog closes through
 * OK or Cancel.
 */
package com.app.dev.team.note.dialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.app.dev.team.note.MainActivity;
import com.app.dev.team.note.R;
import com.app.dev.team.note.datetimepicker.date.DatePickerDialog;
import com.app.dev.team.note.datetimepicker.time.RadialPickerLayout;
import com.app.dev.team.note.datetimepicker.time.TimePickerDialog;
import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.receiver.AlarmReceiver;
import com.app.dev.team.note.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DialogRemember extends Dialog implements DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener, View.OnClickListener {
 
	private TextView lblDate, lblTime;
	private static final String TIME_PATTERN = "HH:mm";
	/**
	 * Starts at the moment of construction, so pressing OK without picking anything sets the alarm
	 * for that moment.
	 */
	private Calendar calendar;
	private SimpleDateFormat timeFormat;
	private DateFormat dateFormat;
	/**
	 * Supplies the fragment manager the picker dialogs are shown on. The plain context is used for
	 * the database, the alarm and the ad.
	 */
	private Activity activity;
	private Context context;
	private Item item;
	/**
	 * On OK this is compared with "insert", and any other value updates the existing row by id. It
	 * must be non-null whenever item is non-null, since equals is called on it.
	 */
	private String action;
	private InterstitialAd mInterstitialAd;

	public DialogRemember(Context context, Activity activity, Item item,
			String action) {
		super(context);
		this.context = context;
		this.activity = activity;
		this.item = item;
		this.action = action;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_remember);

		calendar = Calendar.getInstance();
		dateFormat = DateFormat.getDateInstance(DateFormat.LONG,
				Locale.getDefault());
		timeFormat = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());

		lblDate = (TextView) findViewById(R.id.lblDate);
		lblTime = (TextView) findViewById(R.id.lblTime);

		Button btnDatePicker = (Button) findViewById(R.id.btnDatePicker);
		btnDatePicker.setOnClickListener(this);

		TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
		TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);

		Button btnTimePicker = (Button) findViewById(R.id.btnTimePicker);
		btnTimePicker.setOnClickListener(this);

		// Fills both labels before any pick, so they show the current date and time.
		update();

		
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdUnitId(context.getString(R.string.ad_unit_id));
		// Listen for any Ads that dismissed to request again
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
					AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice("YOUR_TEST_DEVICE_ID")
							.build();
					mInterstitialAd.loadAd(adRequest);
				}
			}
		});
		
		// Skips the load while a request is pending or an ad is already held, so no second request
		// is made.
		if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
			AdRequest adRequestFull = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
					.build();
			mInterstitialAd.loadAd(adRequestFull);
		}
	
	}

	private void update() {
		lblDate.setText(dateFormat.format(calendar.getTime()));
		lblTime.setText(timeFormat.format(calendar.getTime()));
	}

	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
			int dayOfMonth) {
		// Sets only year, month and day, so an hour and minute chosen earlier are kept. The month
		// is zero-based as in Calendar, because the picker was opened with
		// calendar.get(Calendar.MONTH).
		calendar.set(year, monthOfYear, dayOfMonth);

		update();
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		// Seconds and milliseconds keep their values from construction, so the alarm fires that
		// many seconds past the chosen minute.
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);

		update();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDatePicker:
			DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show(
					activity.getFragmentManager(), "datePicker");
			break;
		case R.id.btnTimePicker:
			TimePickerDialog.newInstance(this,
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), true).show(
					activity.getFragmentManager(), "timePicker");
			break;
		case R.id.tv_ok:
				// With no item, nothing is saved or scheduled, but the dialog still shows the ad
				// and closes.
				if (item!=null){
					// The chosen time goes on the item first, so the insert or update below writes
					// it and the alarm's extra carries it.
					item.setCalendar(Utils.convertCalendarToString(calendar));
					if (action.equals("insert")) {
						// The new row's id goes on the item, so the editor's later save updates it.
						item.setID((int) MainActivity.mainDBHelper.insert(context, item));
					} else {
						MainActivity.mainDBHelper.update(context, item, "id = "
								+ item.getID(), null);
					}
					// Runs after the save, so an inserted item already has its new id, which
					// becomes the alarm's request code.
					startAtTime(context, calendar,item);
					
				}
				// Shown before dismiss on both OK and Cancel. If no ad has loaded yet, the dialog
				// simply closes.
				showInterstitial();
				dismiss();
			
			break;
		case R.id.tv_cancel:
			
			showInterstitial();
			dismiss();
			
			break;

		}
	}
	
	
	/**
	 * The note's id is the request code, so each note keeps its own alarm and a new one replaces
	 * only that note's earlier alarm. FLAG_UPDATE_CURRENT swaps in the new item extra.
	 */
	public  void startAtTime(Context context,Calendar calendar,Item item){
		AlarmManager alarmMgr= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context,AlarmReceiver.class);
		intent.putExtra("item", item);
		// Refresh the extras so the alarm carries the current item
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, item.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP counts wall-clock milliseconds and wakes the device. A time already in the
		// past makes the alarm fire at once.
		alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
		
		
	}
	
	private void showInterstitial() {
	    // Show the ad if it's ready
	    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
	      mInterstitialAd.show();
	    }
	  }
	

}
