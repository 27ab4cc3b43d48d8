/*
 * Edits a checklist note made of ItemCheckList entries shown through CheckListAdapter, together
 * with a title and a reminder line. onResume loads the Item from the launching intent and splits
 * its stored text into entries. Tapping iv_done appends an entry. The save and remind taps join
 * the entries back into the same "name--done;;" text, then hand the Item to
 * MainActivity.mainDBHelper, DialogSave or DialogRemember. The item field carries the note between
 * these steps: it is null until a note is loaded or built, and its ID is zero until the note is
 * stored.
 */
package com.app.dev.team.note;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dev.team.note.adapter.CheckListAdapter;
import com.app.dev.team.note.dialog.DialogRemember;
import com.app.dev.team.note.dialog.DialogSave;
import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.model.ItemCheckList;
import com.app.dev.team.note.util.Utils;

import java.util.ArrayList;

public class CheckListActivity extends ActivityBase implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Entries in display order. Adapter positions index into this list, and updateArrayCheckList
	 * relies on that.
	 */
	ArrayList<ItemCheckList> options = new ArrayList<ItemCheckList>();

	private CheckListAdapter adapter;
	private Context context;
	private ListView listView;

	private EditText name;
	private ImageView iv_done;
	private EditText tv_title;

	private ImageView cl_note_save;

	private ImageView note_delete;
	private TextView tv_remind;
	private RelativeLayout ll_remind;
	/**
	 * The note being edited. It is null until onResume finds one in the intent or a save or remind
	 * tap builds one.
	 */
	private Item item = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_list);
		context = this;
		listView = (ListView) findViewById(R.id.lv_check_list);

		// The adapter starts with the empty list. onResume builds a new adapter when it loads an
		// existing note.
		adapter = new CheckListAdapter(context, options);
		listView.setAdapter(adapter);

		iv_done = (ImageView) findViewById(R.id.iv_done);
		iv_done.setOnClickListener(this);

		name = (EditText) findViewById(R.id.et_add_checklist);
		tv_title = (EditText) findViewById(R.id.cl_title);
		TextView tv_date = (TextView) findViewById(R.id.cl_note_date);
		// Shows the current time, not the note's stored date.
		tv_date.setText(Utils.convertDateDisplay(Utils.getDateTimeNow()));

		cl_note_save = (ImageView) findViewById(R.id.cl_note_save);
		cl_note_save.setOnClickListener(this);

		ImageView cl_note_delete = (ImageView) findViewById(R.id.cl_note_delete);
		cl_note_delete.setOnClickListener(this);

		ImageView iv_remind = (ImageView) findViewById(R.id.iv_remind);
		iv_remind.setColorFilter(getResources().getColor(R.color.blue));

		iv_done.setColorFilter(getResources().getColor(R.color.blue));

		tv_remind = (TextView) findViewById(R.id.tv_remind);
		tv_remind.setOnClickListener(this);

		ll_remind = (RelativeLayout) findViewById(R.id.ll_remind);
		ll_remind.setOnClickListener(this);
		iv_remind.setOnClickListener(this);
	}

	public void updateActivity() {
		// Needs item to be non-null. It is called only after onResume has set item or after a
		// reminder dialog built for item is dismissed.
		if (item.getCalendar() == null || item.getCalendar().equals("")) {
			tv_remind.setText(getResources().getString(R.string.remind_me));
		} else {
			tv_remind.setText(getResources().getString(R.string.reminded) + " " + item.getCalendar());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Parses the list from the Item in the launching intent only while no note is held, so a later
	 * resume keeps the unsaved entries.
	 */
	@Override
	protected void onResume() {
		Intent i = getIntent();
		if (i != null && item == null) {
			item = (Item) i.getSerializableExtra(MainActivity.NOTE.CHECKLIST.name());
			if (item != null) {
				options = new ArrayList<>();
				tv_title.setText(item.getName());
				// Entries are stored as "name--done;;"
				String[] arr = item.getContentCheckList().split(";;");
				// Splitting "a--true;;b--false;;" gives "a--true" and "b--false", and each is
				// split again into a name and a flag. A piece without "--", such as the single
				// empty piece from empty content, fails the length check and is skipped.
				for (int j = 0; j < arr.length; j++) {
					String[] t = arr[j].split("--");
					if (t.length >= 2) {
						// Boolean.valueOf gives true only for "true" in any letter case; any other
						// text gives false.
						ItemCheckList itemCheckList = new ItemCheckList(t[0], Boolean.valueOf(t[1]));
						options.add(itemCheckList);
					}

				}
				updateActivity();
				// options now points to a new list, so the old adapter would still show the old
				// one.
				adapter = new CheckListAdapter(context, options);
				listView.setAdapter(adapter);
			}
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cl_note_save:

			// Rebuilt from the current entries on each tap. For example, ("milk", done) and
			// ("eggs", not done) give "milk--true;;eggs--false;;".
			String strCheckList = "";
			for (ItemCheckList i : options) {
				strCheckList += i.getName() + "--" + i.isDone() + ";;";
			}

			// A non-zero ID marks a stored note, which is updated in place by its id before the
			// screen closes.
			if (item != null && item.getID() != 0) {
				item.setName(tv_title.getText().toString());
				item.setDate(Utils.getDateTimeNow());
				item.setContentCheckList(strCheckList);
				MainActivity.mainDBHelper.update(this, item, "id = " + item.getID(), null);
				finish();
			} else {
				// item has no stored id until it is inserted, so later save taps still take this
				// branch.
				item = new Item(tv_title.getText().toString(), Utils.getDateTimeNow(), "", "", MainActivity.NOTE.CHECKLIST.name(), strCheckList);

				// A titled note is inserted at once. An untitled one goes to DialogSave together
				// with the built item.
				if (!tv_title.getText().toString().equals("")) {
					MainActivity.mainDBHelper.insert(this, item);
					finish();
				} else {
					DialogSave dialogSave = new DialogSave(this, item);
					dialogSave.show();
				}
			}

			break;
		case R.id.cl_note_delete:
			// Deletes by the held item's id. With no item, nothing is stored, so the screen just
			// closes.
			if (item != null) {
				MainActivity.mainDBHelper.deleteNoteItem(this, "id = " + item.getID(), null);
			}
			finish();
			break;
		case R.id.iv_done:
			// Adds the input text as an undone entry, even when it is empty, then clears the
			// input.
			ItemCheckList itemCheckList = new ItemCheckList(name.getText().toString(), false);
			options.add(itemCheckList);
			adapter.notifyDataSetChanged();
			name.setText("");
			break;

		case R.id.ll_remind:
		case R.id.iv_remind:
		case R.id.tv_remind:
			// Writes the title and list into item but does not store it here. DialogRemember gets
			// "update" or "insert" depending on whether the note is stored.
			String str = "";
			for (ItemCheckList i : options) {
				str += i.getName() + "--" + i.isDone() + ";;";
			}

			if (item != null && item.getID() != 0) {
				item.setName(tv_title.getText().toString());
				item.setContentCheckList(str);
				DialogRemember dialogRemember = new DialogRemember(this, this, item, "update");
				dialogRemember.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						updateActivity();
					}
				});
				dialogRemember.show();

			} else {
				item = new Item(tv_title.getText().toString(), Utils.getDateTimeNow(), "", "", MainActivity.NOTE.CHECKLIST.name(), str);

				DialogRemember dialogRemember = new DialogRemember(this, this, item, "insert");
				dialogRemember.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						updateActivity();
					}
				});
				dialogRemember.show();
			}
			break;
		default:
			break;
		}
		// Runs after every tap, including taps that called finish.
		updateAllWidgets();
	}

	/**
	 * pos must be within 0 to size-1 of options, or ArrayList.set throws
	 * IndexOutOfBoundsException.
	 */
	public void updateArrayCheckList(int pos, ItemCheckList itemCheckList) {
		options.set(pos, itemCheckList);
	}

	@Override
	public void onBackPressed() {
		// Once a note is held, leaving goes through the save button's handler, so it saves or
		// opens DialogSave instead of closing directly.
		if (item != null) {
			cl_note_save.performClick();
		} else {
			super.onBackPressed();
		}
	}
}
