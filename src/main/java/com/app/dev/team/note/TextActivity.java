/*
 * Edits one text note: onCreate binds the title, content, date and reminder views, and onResume
 * fills them from the note passed in the intent. Clicking the reminder row opens DialogRemember in
 * update or insert mode. Save writes through the shared MainActivity.mainDBHelper, or hands a new
 * note with an empty title to DialogSave. Delete removes the note by its id, and each click then
 * refreshes every widget.
 */
package com.app.dev.team.note;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.dev.team.note.dialog.DialogRemember;
import com.app.dev.team.note.dialog.DialogSave;
import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.util.Utils;

/**
 * Editor for text notes. A null item, or one with no stored id, means a new, unsaved note;
 * otherwise the note is updated or deleted by its id.
 */
public class TextActivity extends ActivityBase implements View.OnClickListener {

	private EditText tv_title, contentNoteText;
	private TextView tv_date, tv_remind;
	private ImageView note_save, note_delete;
	private RelativeLayout ll_remind;
	
	/**
	 * The note being edited; it is null until it is loaded from the intent or created by a
	 * reminder click, and later clicks pick update or insert by its id.
	 */
	private Item item = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);

		tv_title = (EditText) findViewById(R.id.note_title);
		
		tv_date = (TextView) findViewById(R.id.note_date);
		// Shows the current time, even when an existing note is opened.
		tv_date.setText(Utils.convertDateDisplay(Utils.getDateTimeNow()));	
		
		note_save = (ImageView) findViewById(R.id.note_save);
		note_save.setOnClickListener(this);
		
		note_delete = (ImageView) findViewById(R.id.note_delete);
		note_delete.setOnClickListener(this);
		
		contentNoteText = (EditText) findViewById(R.id.contentNoteText);
		
		ImageView iv_remind = (ImageView) findViewById(R.id.iv_remind);
		iv_remind.setColorFilter(getResources().getColor(R.color.blue));
		ImageView iv_remind_delete = (ImageView) findViewById(R.id.iv_remind_delete);
		iv_remind_delete.setColorFilter(getResources().getColor(R.color.blue));
		tv_remind = (TextView) findViewById(R.id.tv_remind);
		tv_remind.setOnClickListener(this);
		ll_remind = (RelativeLayout) findViewById(R.id.ll_remind);
		ll_remind.setOnClickListener(this);
		iv_remind.setOnClickListener(this);
		iv_remind_delete.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		// Loads the note from the intent's extra only while no note is held, so a later resume
		// keeps the edits and a note that a reminder stored.
		Intent i = getIntent();
		if (i != null && item == null) {
			item = (Item) i.getSerializableExtra(MainActivity.NOTE.TEXT.name());
			if (item != null) {
				note_delete.setVisibility(View.VISIBLE);
				contentNoteText.setText(item.getContentNoteText());
				tv_title.setText(item.getName());
				// A null or empty calendar string means no reminder; otherwise the label is the
				// reminded text followed by the stored value.
				if (item.getCalendar() != null && (!item.getCalendar().equals(""))) {
					tv_remind.setText(getResources().getString(R.string.reminded) + " " + item.getCalendar());	
				} else {
					tv_remind.setText(getResources().getString(R.string.remind_me));
				}
			} else {
				note_delete.setVisibility(
					View.GONE);
			}
		}
		super.onResume();
	}
	

    
    /**
     * Runs when the reminder dialog is dismissed and reads the calendar from the same Item object
     * that was handed to the dialog.
     */
    public void updateActivity() {
    	if (item.getCalendar() != null && (!item.getCalendar().equals(""))) {
			tv_remind.setText(getResources().getString(R.string.reminded) + " " + item.getCalendar());
		} else {
			tv_remind.setText(getResources().getString(R.string.remind_me));
				
		}
    }
	
	@Override
	public void onBackPressed () {
		// A held note is saved rather than discarded, and that save finishes the activity only
		// when the title is not empty; with no note held, back simply closes the editor.
		if (item != null) {
			note_save.performClick();
		} else {
			super.onBackPressed();
		}
		
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// set nhắc nhở
		case R.id.ll_remind :
		case R.id.iv_remind:
		case R.id.tv_remind :
			// An id of 0 counts as not yet stored; the current title and content are copied into
			// the note first so that the dialog works on the user's edits.
			if (item != null && item.getID() != 0) { //cập nhật nhắc nhở
				// hiển thị DialogReminder khách với lúc dùng để insert
				item.setName(tv_title.getText().toString());
				item.setContentNoteText(contentNoteText.getText().toString());
				DialogRemember dialogRemember = new DialogRemember(this, this, item, "update");
				dialogRemember.show();
				dialogRemember.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						updateActivity();
						
					}
				});
			} else {
				// đưa thông tin item vào bảng
				item = new Item(tv_title.getText().toString(), Utils.getDateTimeNow(), 
						contentNoteText.getText().toString(), "", MainActivity.NOTE.TEXT.name(), "");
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
		case R.id.note_save:
			// An empty title blocks the update with a toast and keeps the editor open.
			if (item != null && item.getID() != 0) { // cập nhật
				if (tv_title.getText().toString().equals("")) {
					Toast.makeText(this, getResources().getString(R.string.enter_name_your_note), Toast.LENGTH_SHORT).show();
				} else {
					item.setName(tv_title.getText().toString());
					item.setContentNoteText(contentNoteText.getText().toString());
					MainActivity.mainDBHelper.update(this, item, "id = " + item.getID(), null);
					finish();
				}				
			} else { // add mới 
				// A local note is built here, so the item field is left unchanged.
				Item item = new Item(tv_title.getText().toString(), Utils.getDateTimeNow(), 
						contentNoteText.getText().toString(), "", MainActivity.NOTE.TEXT.name(), "");

				if (tv_title.getText().toString().equals("")) {
					// With an empty title the new note goes to DialogSave instead of being
					// inserted directly.
					DialogSave dialogSave = new DialogSave(this, item);
					dialogSave.show();
				} else {
					MainActivity.mainDBHelper.insert(this, item);
					finish();
				}
			}			
			break;
		case R.id.note_delete:
			// Removes the row whose id matches the held note; the delete button is visible only
			// when a note came in through the intent.
			MainActivity.mainDBHelper.deleteNoteItem(this, "id = " + item.getID(), null);
			finish();
			break;
		default:
			break;
		}
		// Runs after every click, including those that have already called finish, so the widgets
		// reflect any insert, update or delete.
		super.updateAllWidgets();
	}

}
