/*
 * Binds the list of notes to rows that show a title, a round letter badge, a date and a delete
 * button. Deleting removes the note from the shared list and from the database, then refreshes the
 * MainActivity host and the widgets. Tapping a row opens the editor that matches the note's type
 * and passes the note along with it.
 */
package com.app.dev.team.note.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dev.team.note.CheckListActivity;
import com.app.dev.team.note.DrawActivity;
import com.app.dev.team.note.MainActivity;
import com.app.dev.team.note.R;
import com.app.dev.team.note.TextActivity;
import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.util.Utils;
import com.app.dev.team.note.view.TextDrawable;

import java.util.ArrayList;

public class NotesAdapter extends BaseAdapter {
	Context ctx;
	LayoutInflater lInflater;
	/**
	 * This is the caller's list itself, so removals made by the delete button change it directly.
	 */
	ArrayList<Item> notes;

	public NotesAdapter(Context context, ArrayList<Item> notes) {
		ctx = context;
		this.notes = notes;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// кол-во элементов
	@Override
	public int getCount() {
		return notes.size();
	}

	// элемент по позиции
	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	// id по позиции
	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not stable across deletions.
		return position;
	}

	// пункт списка
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// используем созданные, но не используемые view
		View view = convertView;
		if (view == null) {
			view = lInflater.inflate(R.layout.item_note, parent, false);
		}

		final Item item = getNote(position);

		// заполняем View
		TextDrawable drawable;
		// A named note shows its name and a badge with its first letter upper-cased, so "recipes"
		// gives "R". An empty name shows "Note " plus the raw date, with badge "N".
		if (item.getName().length() > 0) {
			((TextView) view.findViewById(R.id.note_title)).setText(item
					.getName());

			drawable = TextDrawable
					.builder()
					.buildRound(
							Character.toString(Character.toUpperCase(item.getName().charAt(0))),
							ctx.getResources().getColor(R.color.blue));
		} else {

			((TextView) view.findViewById(R.id.note_title)).setText("Note "+ item
					.getDate());
			drawable = TextDrawable
					.builder()
					.buildRound("N",
							ctx.getResources().getColor(R.color.blue));
		}
		ImageView image = (ImageView) view.findViewById(R.id.icon);
		image.setImageDrawable(drawable);

		ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
		iv_delete.setColorFilter(ctx.getResources().getColor(R.color.blue));
		iv_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				notes.remove(item);
				// The where clause is built from the note id, so id 7 gives "id = 7". The context
				// must be a MainActivity for the cast that follows.
				MainActivity.mainDBHelper.deleteNoteItem(ctx, "id = "+item.getID(),null);
				((MainActivity) ctx).refreshListView();
				notifyDataSetChanged();
				// Utils updates all widgets only after the row is gone from the database.
				Utils.updateAllWidgets(ctx);

			}
		});

		((TextView) view.findViewById(R.id.date)).setText(Utils
				.convertDateDisplay(item.getDate()));

		RelativeLayout rl_controller = (RelativeLayout) view
				.findViewById(R.id.rl_controller);
		rl_controller.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored type string is compared with the NOTE enum names. The item is sent as
				// an extra keyed by that same name, and a type that matches none of the three
				// opens nothing.
				String type_note = item.getTypeNote();
				if (type_note.equals(MainActivity.NOTE.TEXT.name())) {
					Intent iNote = new Intent(ctx, TextActivity.class);
					iNote.putExtra(MainActivity.NOTE.TEXT.name(), item);
					ctx.startActivity(iNote);

				} else if (type_note
						.equals(MainActivity.NOTE.CHECKLIST.name())) {
					Intent iNote = new Intent(ctx, CheckListActivity.class);
					iNote.putExtra(MainActivity.NOTE.CHECKLIST.name(), item);
					ctx.startActivity(iNote);

				} else if (type_note.equals(MainActivity.NOTE.PAINT.name())) {
					Intent iNote = new Intent(ctx, DrawActivity.class);
					iNote.putExtra(MainActivity.NOTE.PAINT.name(), item);
					ctx.startActivity(iNote);

				}
			}
		});

		return view;
	}

	// заметка по позиции
	Item getNote(int position) {
		return ((Item) getItem(position));
	}
}
