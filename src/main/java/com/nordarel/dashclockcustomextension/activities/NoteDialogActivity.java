/*
 * Edits a note without showing an activity window. The transparent activity opens a dialog holding
 * the saved text for the given id, and NoteDismissListener stores the edit when the dialog closes.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.EditText;

import com.nordarel.dashclockcustomextension.R;

public class NoteDialogActivity extends Activity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("");
		setVisible(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		final int id = getIntent().getExtras().getInt("id");
		// Id 1 uses the file named prefs, and any other id appends its number, so id 3 reads
		// prefs3. A missing id reads as 0, which gives prefs0.
		final SharedPreferences prefs = this.getSharedPreferences("prefs"+((id==1)?"":id), MODE_PRIVATE);

		final Editor editor = prefs.edit();

		final EditText text = new EditText(this);
		text.setText(prefs.getString("text", ""));
		text.setSelection(text.getText().length());

		final AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.note_dialog_title))
		.setPositiveButton("OK", null)
		.setView(text)
		.setOnDismissListener(new NoteDismissListener(this, editor, text));

		builder.show();
	}
}
