/*
 * Presents a searchable list of installed apps so the user can pick one. onCreate wires the search
 * box, the clear button and a centred progress bar, then loadApps starts LoadAppsRunnable on a
 * background thread and list clicks go to AppItemClickListener. Each edit to the search text
 * creates an AppFilterTask for the current text, and the task runs only once both app lists exist.
 * The full list, the shown list, the icon and label maps and the adapter are package-visible
 * fields that these listener, runnable and task classes receive through the activity reference.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nordarel.dashclockcustomextension.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppChooserActivity extends ListActivity implements TextWatcher
{
	/**
	 * Declared without a value, so it is null until something assigns it, and onTextChanged
	 * filters nothing until then.
	 */
	List shownApps;
	ArrayList allApps = new ArrayList();
	HashMap iconMap = new HashMap();
	HashMap labelMap = new HashMap();
	AppAdapter adapter;
	EditText searchBox;
	ProgressBar progressBar;

	public void loadApps()
	{
		// Loading runs off the UI thread. The runnable gets this activity so it can reach the
		// shared fields.
		new Thread(new LoadAppsRunnable(this)).start();
	}

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		setTitle(getResources().getString(R.string.choose_app));
		searchBox = (EditText)findViewById(R.id.etSuche);
		searchBox.addTextChangedListener(this);
		((Button)findViewById(R.id.btClearText)).setOnClickListener(new ClearSearchClickListener(this));
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
		this.progressBar = new ProgressBar(this);
		layout.addView(this.progressBar);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// centre the progress bar in its parent
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		this.progressBar.setLayoutParams(layoutParams);
		loadApps();
		getListView().setOnItemClickListener(new AppItemClickListener(this));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
		case android.R.id.home:
			// Navigates to the parent activity declared for this one and finishes the task entry,
			// instead of simply going back.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
		// A new task is built on every keystroke. It is dropped without running while either list
		// is still null, for example when the user types before loading has filled them.
		AsyncTask filterTask = new AppFilterTask(this, text);
		if ((this.allApps != null) && (this.shownApps != null))
			filterTask.execute(new Void[0]);
	}
}
