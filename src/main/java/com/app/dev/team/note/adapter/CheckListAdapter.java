/*
 * Binds a list of checklist entries to rows that show a numbered title, a blue icon and a delete
 * button. getView fills each row from the list passed to the constructor. Tapping the delete icon
 * removes the entry from that list. Tapping the row flips the entry's done state, strikes or
 * unstrikes the title, and reports the change to the hosting CheckListActivity. Both actions end
 * with notifyDataSetChanged, so every visible row is rebound from the list.
 */
package com.app.dev.team.note.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dev.team.note.CheckListActivity;
import com.app.dev.team.note.R;
import com.app.dev.team.note.model.ItemCheckList;

import java.util.ArrayList;

public class CheckListAdapter extends BaseAdapter {
	Context ctx;
	LayoutInflater lInflater;
	/**
	 * This is the same list object the caller passed in, so removals made here are seen by the
	 * caller.
	 */
	ArrayList<ItemCheckList> checklists;

	public CheckListAdapter(Context context, ArrayList<ItemCheckList> notes) {
		ctx = context;
		checklists = notes;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// кол-во элементов
	@Override
	public int getCount() {
		return checklists.size();
	}

	// элемент по позиции
	@Override
	public Object getItem(int position) {
		return checklists.get(position);
	}

	// id по позиции
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever an entry above is removed.
		return position;
	}

	// пункт списка
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// используем созданные, но не используемые view
		View view = convertView;
		if (view == null) {
			view = lInflater.inflate(R.layout.item_check_list, parent, false);
		}

		final ItemCheckList item = getCheckList(position);

		ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
		iv_icon.setColorFilter(ctx.getResources().getColor(R.color.blue));
		ImageView iv_remove = (ImageView) view.findViewById(R.id.iv_delete);
		iv_remove.setColorFilter(ctx.getResources().getColor(R.color.blue));
		iv_remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the first entry equal to item; later entries shift down one position and
				// are redrawn by the following notify.
				checklists.remove(item);
				notifyDataSetChanged();
			}
		});

		final TextView tv = (TextView) view.findViewById(R.id.item_title_checklist);
		// Numbering is one-based: position 0 with name "milk" shows "1. milk".
		tv.setText((position + 1) + ". " + item.getName());
		// Both branches are needed because a recycled view may still carry the strike flag from
		// the entry it showed before.
		if (item.isDone()) {
			tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			tv.setPaintFlags(tv.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
		}

		RelativeLayout ll_item_cl = (RelativeLayout) view.findViewById(R.id.ll_item_cl);
		ll_item_cl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The strike is chosen from the state before the flip, so an unfinished entry is
				// struck and then marked done.
				if (!item.isDone()) {
					tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					tv.setPaintFlags(tv.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
				}
				// The context must be a CheckListActivity, or the cast on the next call throws
				// ClassCastException.
				item.setDone(!item.isDone());
				((CheckListActivity) ctx).updateArrayCheckList(position, item);
				notifyDataSetChanged();
			}
		});
		return view;
	}

	// пункт чек-листа по позиции
	ItemCheckList getCheckList(int position) {
		return ((ItemCheckList) getItem(position));
	}
}
