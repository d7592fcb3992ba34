/*
 * Lets the user pick an app shortcut. It shows a centred spinner, loads the shortcut providers on
 * a background thread, and starts the tapped provider for a result. onActivityResult returns that
 * shortcut's launch intent as a URI string, with the provider's label, and closes this screen.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.nordarel.dashclockcustomextension.R;

import java.util.HashMap;
import java.util.List;

public class ShortcutChooserActivity extends ListActivity {

	ProgressBar progressBar;
	/**
	 * Written by LoadShortcutsRunnable on its thread, then read by the adapter and the click
	 * listener.
	 */
	List shortcuts;

	/**
	 * Provider icons keyed by activity class name, filled during loading.
	 */
	HashMap icons = new HashMap();

	/**
	 * Set on each tap before the provider starts, so that onActivityResult can name the shortcut.
	 */
	ResolveInfo selectedInfo;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setTitle(getResources().getString(R.string.choose_shortcut));

		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);

		progressBar = new ProgressBar(this);
		layout.addView(progressBar);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		progressBar.setLayoutParams(params);

		loadShortcuts();

		getListView().setOnItemClickListener(new ShortcutItemClickListener(this));

	}

	public void loadShortcuts() {
		// A new thread keeps the package query and the sorting by label off the UI thread.
		new Thread(new LoadShortcutsRunnable(this)).start();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean toReturn = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;

		default:
			toReturn = super.onOptionsItemSelected(item);
			break;
		}
		return toReturn;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 123 is the request code ShortcutItemClickListener uses; a cancel or any other request
		// changes nothing.
		if (resultCode == RESULT_OK && requestCode == 123) {
			try {
				final Intent launchIntent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				// The stored string is an "intent:" URI.
				setResult(RESULT_OK, new Intent().putExtra("shortcut_uri", launchIntent.toUri(Intent.URI_INTENT_SCHEME)).putExtra("action_name", selectedInfo.loadLabel(getPackageManager())));
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
