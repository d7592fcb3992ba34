/*
 * Filters the app chooser's list by name prefix, ignoring case, in an AsyncTask. doInBackground
 * collects every app in shownApps whose loaded label starts with the query. onPostExecute replaces
 * the contents of allApps with those matches, or with all of shownApps when the query is empty,
 * then tells the adapter to redraw.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class AppFilterTask extends AsyncTask {
	private final AppChooserActivity activity;
	final CharSequence query;
	
	AppFilterTask(final AppChooserActivity a_activity, final CharSequence a_query) {
		super();
		activity = a_activity;
		query = a_query;
	}

	protected ArrayList queryMatches(Void... params) {
		final ArrayList matches = new ArrayList();
		// Both halves hold the activity's lock while they read shownApps or rewrite allApps.
		synchronized (activity) {
			for (final ResolveInfo app : (List<ResolveInfo>) activity.shownApps) {
				if (app.loadLabel(activity.getPackageManager()).toString()
						.toUpperCase()
						.startsWith(query.toString().toUpperCase())) {
					matches.add(app);
				}
			}
			return matches;
		}
	}


	protected void updateResults(ArrayList results) {
		super.onPostExecute(results);

		synchronized (activity) {
			activity.allApps.clear();
			if (query.length() < 1) {
				activity.allApps.addAll(activity.shownApps);
			} else {
				activity.allApps.addAll(results);
			}

			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		return queryMatches((Void[]) objects);
	}

	@Override
	protected void onPostExecute(Object object) {
		updateResults((ArrayList) object);
	}
}
