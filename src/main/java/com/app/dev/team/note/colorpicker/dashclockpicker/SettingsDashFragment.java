/*
 * Shows the preference screen inflated from the pref_dashcolor XML resource. It is loaded after
 * super.onCreate, which sets up the fragment's preference manager.
 */
package com.app.dev.team.note.colorpicker.dashclockpicker;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.app.dev.team.note.R;

/**
 * A {@link PreferenceFragment} showing the dash color preferences.
 */
public class SettingsDashFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_dashcolor);
    }
}
