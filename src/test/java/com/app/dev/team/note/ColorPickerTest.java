/*
 * Robolectric tests of colour picking. One test opens the palette from the main screen's settings
 * row twice, checking the swatch count, which swatch is marked, and that a tap closes and removes
 * the dialog. The other attaches each of the two settings preference fragments to a bare activity
 * and checks its single colour list. Swatches are found by walking the dialog's view tree
 * recursively.
 */
package com.app.dev.team.note;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DialogFragment;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;

import com.app.dev.team.note.colorpicker.Utils;
import com.app.dev.team.note.colorpicker.calendarstock.ColorPickerSwatch;
import com.app.dev.team.note.colorpicker.calendarstock.SettingsPickerFragment;
import com.app.dev.team.note.colorpicker.dashclockpicker.SettingsDashFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

	/** The drawer's settings row opens the palette; a pick closes it and is marked next time. */
	@Test
	public void settingsRowPicksAndRemembersColour() {
		MainActivity main = TestUtil.startMain();
		// The expected swatch count comes from the same resource array the palette uses.
		int colours = Utils.ColorUtils.colorChoice(main).length;
		// In the first round no swatch may be marked. In the second, the swatch picked in round
		// one, index 3, must be marked, which shows the pick was stored.
		for (int round = 0; round < 2; round++) {
			main.findViewById(R.id.left_setting_container).performClick();
			TestUtil.idle();
			// The dialog fragment is found by its tag, cal.
			var dialog = ((DialogFragment) main.getFragmentManager().findFragmentByTag("cal")).getDialog();
			List<ColorPickerSwatch> swatches = new ArrayList<>();
			collect(dialog.getWindow().getDecorView(), swatches);
			assertEquals(colours, swatches.size());
			for (int i = 0; i < colours; i++) {
				// Index 3 requires a palette of at least four colours.
				assertEquals(round == 1 && i == 3, swatches.get(i).isSelected());
			}
			swatches.get(3).performClick();
			TestUtil.idle();
			// After the tap, both the dialog and its fragment must be gone.
			assertFalse(dialog.isShowing());
			assertNull(main.getFragmentManager().findFragmentByTag("cal"));
		}
	}

	private static void collect(View v, List<ColorPickerSwatch> out) {
		if (v instanceof ColorPickerSwatch) {
			out.add((ColorPickerSwatch) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Each settings fragment, added to an activity, shows its one colour list preference. */
	@Test
	public void settingsFragmentsShowColourPreference() {
		for (PreferenceFragment f : new PreferenceFragment[] {new SettingsPickerFragment(), new SettingsDashFragment()}) {
			// commitNow attaches the fragment at once, so its preference screen exists before the
			// assertions run.
			Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction()
					.add(android.R.id.content, f).commitNow();
			assertEquals(1, f.getPreferenceScreen().getPreferenceCount());
			// The list preference must offer at least one entry.
			assertTrue(((ListPreference) f.getPreferenceScreen().getPreference(0)).getEntries().length > 0);
		}
	}
}
