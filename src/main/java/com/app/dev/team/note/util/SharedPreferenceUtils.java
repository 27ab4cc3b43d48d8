package com.app.dev.team.note.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Shared access to the app's default shared preferences.
 */
public class SharedPreferenceUtils {

	/** True while the paint screen's text tool is selected. */
	public static final String SELECT_TOOL = "SELECT_TOOL";

	private static SharedPreferenceUtils instance;
	private final Context app;
	private final SharedPreferences prefs;

	private SharedPreferenceUtils(Context app) {
		this.app = app;
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	public static synchronized SharedPreferenceUtils getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A new application (e.g. a fresh test run) gets a fresh instance.
		if (instance == null || instance.app != app) {
			instance = new SharedPreferenceUtils(app);
		}
		return instance;
	}

	public void setBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}
}
