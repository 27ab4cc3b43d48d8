/*
 * Asks for a name for a note. On OK it stores the name on the given item, inserts the item as a
 * new row, and closes both itself and the host activity. An empty name keeps the dialog open and
 * shows a prompt instead. After any click, Cancel included, all widgets are refreshed.
 */
package com.app.dev.team.note.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.dev.team.note.ActivityBase;
import com.app.dev.team.note.MainActivity;
import com.app.dev.team.note.R;
import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.util.Utils;

public class DialogSave extends Dialog implements View.OnClickListener {

	private Context context;
	private Item item;
	private EditText et_save;

	public DialogSave(Context context, Item item) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.white);
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		this.context = context;
		this.item = item;

		setContentView(R.layout.dialog_save);

		et_save = (EditText) findViewById(R.id.et_save);
		TextView tv_OK = (TextView) findViewById(R.id.tv_OK);
		tv_OK.setOnClickListener(this);
		TextView tv_cancel = (TextView) findViewById(R.id.tv_Cancel);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_Cancel:
			dismiss();
			break;
		case R.id.tv_OK:
			// Only the exact empty string is rejected, so a name made only of spaces passes.
			if (!et_save.getText().toString().equals("")) {
				item.setName(et_save.getText().toString());
				MainActivity.mainDBHelper.insert(context, item);
				// The context must be an ActivityBase, since the next line casts it to close the
				// editor after the save.
				dismiss();
				((ActivityBase) context).dismissActivity();
			} else {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.enter_name_your_note),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Sits after the switch, so widgets refresh on Cancel and after a rejected name as well as
		// after a save.
		Utils.updateAllWidgets(context);
	}
}
