package com.app.dev.team.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.dev.team.note.model.Item;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts screens as the app does and finds views in them. */
final class TestUtil {

	private TestUtil() {
	}

	/** MainActivity through its whole launch, with the splash gone. */
	static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return main;
	}

	/** Stores a note the way the editors do, through MainActivity's helper, and gives it its id. */
	static Item store(String name, MainActivity.NOTE type, String content) {
		Item item = new Item(name, "2026-01-02 03:04:05", content, "", type.name(), content);
		item.setID((int) MainActivity.mainDBHelper.insert(RuntimeEnvironment.getApplication(), item));
		return item;
	}

	/** The editor that add_note's dialog opens for the given option. */
	static <T extends Activity> T addNote(int option, Class<T> type) {
		MainActivity m = startMain();
		shadowOf(m).clickMenuItem(R.id.add_note);
		idle();
		ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.lv_options).performItemClick(null, option, option);
		return follow(m, type);
	}

	/** The editor that a tap on the given note row opens. */
	static <T extends Activity> T openNote(int row, Class<T> type) {
		MainActivity m = startMain();
		ListView lv = m.findViewById(R.id.note_listview);
		lv.getAdapter().getView(row, null, lv).findViewById(R.id.rl_controller).performClick();
		return follow(m, type);
	}

	/** The notes stored now. */
	static List<Item> notes() {
		return MainActivity.mainDBHelper.getNotes(RuntimeEnvironment.getApplication());
	}

	/** Builds and resumes the activity that `from` started last, with the intent it used. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view of the given type in the tree, or null. */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
