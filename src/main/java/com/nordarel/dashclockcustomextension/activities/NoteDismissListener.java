/*
 * Handles any dismissal of the note dialog, by OK or otherwise. It finishes the hidden activity,
 * writes the edited text under the key text with a synchronous commit, and then calls
 * QualeVex.refreshAll.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.qualeVex.QualeVex;

class NoteDismissListener implements OnDismissListener {
	private final NoteDialogActivity activity;
	final SharedPreferences.Editor editor;
	final EditText text;
	
	NoteDismissListener (NoteDialogActivity a_activity, SharedPreferences.Editor a_editor, EditText a_text) {
		activity = a_activity;
		editor = a_editor;
		text = a_text;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		activity.finish();
		editor.putString("text", text.getText().toString());
		// commit runs before refreshAll, so the new text is already stored when that call is made.
		editor.commit();
		QualeVex.refreshAll();
	}
}
