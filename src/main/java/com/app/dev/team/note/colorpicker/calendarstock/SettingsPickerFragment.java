/*
 * Shows the preference screen inflated from the pref_calendarcolor XML resource. It is loaded
 * after super.onCreate, which sets up the fragment's preference manager.
 */
package com.app.dev.team.note.colorpicker.calendarstock;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.app.dev.team.note.R;

/**
 * A {@link PreferenceFragment} showing the calendar color preferences.
 */
public class SettingsPickerFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_calendarcolor);
    }
}
