/*
 * Shows an untitled, white, content-sized dialog listing the note kinds from the options string
 * array. Tapping a row opens the matching editor activity (text, checklist or drawing) through the
 * stored context, then the dialog closes itself.
 */
package com.app.dev.team.note.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.dev.team.note.CheckListActivity;
import com.app.dev.team.note.DrawActivity;
import com.app.dev.team.note.R;
import com.app.dev.team.note.TextActivity;

public class DialogAddNote extends Dialog implements AdapterView.OnItemClickListener {

	private Context context;
	/**
	 * Row labels in the order of R.array.options. Each entry's index must line up with the case
	 * numbers in onItemClick, or a tap opens the wrong editor.
	 */
	String[] options;

	public DialogAddNote(Context context) {
		super(context);
		// This must come before setContentView, because requesting a window feature after content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.white);
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		this.context = context;

		setContentView(R.layout.dialog_add_note);

		options = context.getResources().getStringArray(R.array.options);

		ListView listView = (ListView) findViewById(R.id.lv_options);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.item_detail, options);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is the tapped row's index in options. A position beyond 2 matches no case, so
		// nothing starts and the dialog stays open.
		switch (position) {
		case 0:
			Intent intent = new Intent(context, TextActivity.class);
			context.startActivity(intent);
			dismiss();
			break;
		case 1:
			Intent checklistIntent = new Intent(context,
					CheckListActivity.class);
			context.startActivity(checklistIntent);
			dismiss();
			break;
		case 2:
			Intent i = new Intent(context, DrawActivity.class);
			context.startActivity(i);
			dismiss();
			break;
		}
	}

}
