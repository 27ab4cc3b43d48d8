/*
 * Shows the list of stored notes behind a splash screen that ends after a short delay, with a
 * navigation drawer whose four entries open rating, a color picker, sharing and feedback. onCreate
 * requests an interstitial ad, wires the toolbar and drawer, and assigns the static database
 * helper that the note editors reach through this class. Each onResume shows a loaded ad, sends a
 * note passed by the widget on to the editor for its type, and reloads the list from the database.
 * Either the list or the empty-state layout is shown, depending on whether any notes exist.
 */
package com.app.dev.team.note;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.dev.team.note.adapter.NotesAdapter;
import com.app.dev.team.note.colorpicker.Utils;
import com.app.dev.team.note.colorpicker.calendarstock.ColorPickerDialog;
import com.app.dev.team.note.colorpicker.calendarstock.ColorPickerSwatch;
import com.app.dev.team.note.database.MainDBHelper;
import com.app.dev.team.note.dialog.DialogAddNote;
import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.splash.SplashView;
import com.app.dev.team.note.widget.WidgetProvider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * The constant names are matched against an Item's type string and are also used as the extra
	 * key when the matching editor is launched.
	 */
	public enum NOTE {
		TEXT, CHECKLIST, PAINT
	}
	
	private SplashView mSplashView;
	private ViewGroup mMainView;
	
	private InterstitialAd mInterstitialAd;
	
	/**
	 * The first back press sets this flag, and a runnable posted for 2000 ms later clears it; a
	 * second press inside that window exits.
	 */
	private boolean doubleBackToExit;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private Toolbar mToolbar;
	private ArrayList<Item> noteItems;
	private NotesAdapter notesAdapter;
	private Context context;
	private View mContentView;
	private LinearLayout ll_noItem;
	ListView lvNotes;
	/**
	 * Static so that editors such as TextActivity can call it as MainActivity.mainDBHelper; in
	 * this code it is assigned in onCreate.
	 */
	public static MainDBHelper mainDBHelper;
	private Item item = null;
	private static final boolean DO_XML = true;
	private Handler mHandler = new Handler();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//ads
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		
		final AdListener adListener = new AdListener() {
			@Override
			public void onAdClosed() {
				// After an ad closes, a new request goes out only when none is in flight and none
				// is loaded, so the next resume may have an ad ready.
				if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
					AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice("53D4DC5353679A674D9C5B31BB319482")
							.build();
					mInterstitialAd.loadAd(adRequest);
				}
			}
		};

		// Assign the listener to the interstitial ad.
		mInterstitialAd.setAdListener(adListener);

		// The first request uses the same guard as the listener, so onCreate does not stack a
		// request on one already pending.
		if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
			final AdRequest adRequestFull = new AdRequest.Builder()
					.addTestDevice("53D4DC5353679A674D9C5B31BB319482")
					.build();
			mInterstitialAd.loadAd(adRequestFull);
		}

		
		mMainView = (ViewGroup) findViewById(R.id.main_view);
		
		mSplashView = (SplashView) findViewById(R.id.splash_view);
		// The splash's end is only scheduled here, 800 ms ahead, so the setup below runs first.
		startLoadingData();
		
		
		context = this;
		// This empty list is a placeholder; onResume replaces it with the rows read from the
		// database.
		noteItems = new ArrayList<Item>();
		mainDBHelper = new MainDBHelper(this);
		
		// Initiate list items 
		lvNotes = (ListView) findViewById(R.id.note_listview);
		mToolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar (mToolbar);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle ties the toolbar's home button to the drawer, and syncState sets the icon to
		// match the drawer's current state.
		drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name);
		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(drawerToggle);
		drawerToggle.syncState();

		RelativeLayout left_rate_container = (RelativeLayout)findViewById(R.id.left_rate_container);
		left_rate_container.setOnClickListener(this);

		RelativeLayout left_setting_container = (RelativeLayout)findViewById(R.id.left_setting_container);
		left_setting_container.setOnClickListener(this);

		RelativeLayout left_share_container = (RelativeLayout)findViewById(R.id.left_share_container);
		left_share_container.setOnClickListener(this);

		RelativeLayout left_feedback_container = (RelativeLayout)findViewById(R.id.left_feedback_container);
		left_feedback_container.setOnClickListener(this);

		ll_noItem = (LinearLayout) findViewById(R.id.ll_noItem);
		
		// xử lí màu sắc
		ImageView imgRate = (ImageView)findViewById(R.id.left_iv_rate);
		imgRate.setColorFilter(getResources().getColor(R.color.blue));
		ImageView imgSetting = (ImageView)findViewById(R.id.left_iv_setting);
		imgSetting.setColorFilter(getResources().getColor(R.color.blue));
		ImageView imgShare = (ImageView)findViewById(R.id.left_iv_share);
		imgShare.setColorFilter(getResources().getColor(R.color.blue));
		ImageView imgFeedback = (ImageView)findViewById(R.id.left_iv_feedback);
		imgFeedback.setColorFilter(getResources().getColor(R.color.blue));
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.item_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.add_note:
			DialogAddNote addNoteDialog = new DialogAddNote(this);
			addNoteDialog.show();
			break;
		default:
			break;
		}
		// The add item opens the dialog and still falls through to the superclass, whose result is
		// returned.
		return  super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			// Example: a press at 0 s sets the flag and shows the toast; a press at 1.5 s exits; a
			// press at 2.5 s instead counts as a new first press.
			if (doubleBackToExit) {
				super.onBackPressed();
			} else {
				this.doubleBackToExit = true;
				Toast.makeText(this, getResources().getString(R.string.press_back), Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						doubleBackToExit = false;
					}
				}, 2000);

			}
		}
	}
	
	public Toolbar getToolBar() {
		return this.mToolbar;
	}

	@Override
	protected void onResume() {
		// An ad is shown on every resume once one is loaded; when it closes, the listener requests
		// the next one.
		showInterstitial();

		Intent i = getIntent();
		Intent i2 = null;
		if (i != null) {
			// A widget launch carries a note under WidgetProvider.ITEM_SEND; its type string is
			// matched to the enum names, e.g. "CHECKLIST" starts CheckListActivity with the note
			// under the key "CHECKLIST", and then this activity finishes.
			item = (Item) i.getSerializableExtra(WidgetProvider.ITEM_SEND);
			if (item != null) {
				String typeNote = item.getTypeNote();
				if (typeNote.equals(NOTE.TEXT.name())) {
					i2 = new Intent(context, TextActivity.class);
					i2.putExtra(NOTE.TEXT.name(), item);
				} else if (typeNote.equals(NOTE.CHECKLIST.name())) {
					i2 = new Intent(context, CheckListActivity.class);
					i2.putExtra(NOTE.CHECKLIST.name(), item);
				} else if (typeNote.equals(NOTE.PAINT.name())) {
					i2 = new Intent(context, DrawActivity.class);
					i2.putExtra(NOTE.PAINT.name(), item);
				}
				startActivity(i2);
				finish();
			}
		}
		
		// Retrieve notes
		noteItems = mainDBHelper.getNotes(context);
		notesAdapter = new NotesAdapter(context, noteItems);
		lvNotes.setAdapter(notesAdapter);
		
		if(noteItems.size() < 1) {
			ll_noItem.setVisibility(View.VISIBLE);
			lvNotes.setVisibility(View.GONE);
		} else {
			ll_noItem.setVisibility(View.GONE);
			lvNotes.setVisibility(View.VISIBLE);
		}

		super.onResume();
	}
	
	/**
	 * Only switches visibility based on the current noteItems; it neither queries the database nor
	 * notifies the adapter.
	 */
	public void refreshListView() {	
		if(noteItems.size() < 1) {
			ll_noItem.setVisibility(View.VISIBLE);
			lvNotes.setVisibility(View.GONE);
		} else {
			ll_noItem.setVisibility(View.GONE);
			lvNotes.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The last color chosen in the picker; it starts at 0 and is passed back as the preselected
	 * color the next time the dialog opens.
	 */
	private int mSelectedColorCal0 = 0;

	ColorPickerSwatch.OnColorSelectedListener colorcalendarListener = new ColorPickerSwatch.OnColorSelectedListener() {
		public void onColorSelected(int color) {
			mSelectedColorCal0 = color;
		}
	};


	@Override
	public void onClick(View v) {
		// The palette is built on every click, even for the entries that do not use it.
		int[] mColor = Utils.ColorUtils.colorChoice(this);
		switch (v.getId()) {
			case R.id.left_rate_container:
				com.app.dev.team.note.util.Utils.rateApp(this);
				break;
			case R.id.left_setting_container:
				// The dialog gets the palette and the current selection; the last argument is 1 on
				// tablets and 2 otherwise.
				ColorPickerDialog colorcalendar = ColorPickerDialog.newInstance(R.string.color_picker_default_title,
						mColor, mSelectedColorCal0, 5, Utils.isTablet(this) ? 1 : 2);

				colorcalendar.setOnColorSelectedListener(colorcalendarListener);
				colorcalendar.show(getFragmentManager(), "cal");
				break;
			case R.id.left_share_container:
				com.app.dev.team.note.util.Utils.shareApp(this);
				break;
			case R.id.left_feedback_container:
				com.app.dev.team.note.util.Utils.feedBack(this);
				break;
			default:
				break;
		}
	}

	private void startLoadingData() {
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				onLoadingDataEnded();
			}
		}, 800);
	}

	private void onLoadingDataEnded() {
		mSplashView.splashAndDisappear(new SplashView.ISplashListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onUpdate(float completionFraction) {
				
			}
			
			// When the splash finishes, main_view is hidden and the splash reference is dropped;
			// this happens only once, since startLoadingData runs only from onCreate.
			@Override
			public void onEnd() {
				mMainView.setVisibility(View.GONE);
				mSplashView = null;
			}
		});
	}
	
	 private void showInterstitial() {
	        // Show the ad if it's ready.
	        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
	            mInterstitialAd.show();
	        }
	    }
}
