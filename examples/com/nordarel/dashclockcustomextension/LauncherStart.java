// Example: starts the app the way the launcher does, under Robolectric, and prints what the
// settings screen of slot 1 shows. Run: mvn -B -q test -Dtest=LauncherStart (see README).
package com.nordarel.dashclockcustomextension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarel.dashclockcustomextension.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

	/** Starts the app's MAIN/LAUNCHER entry and returns the settings screen that it opens. */
	public static ActivityController<MainActivity> start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Restricted to this app's package, so only its own launcher entries resolve; get(0) takes
		// the first and throws if there is none.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ResolveInfo entry = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
		// Made explicit so Robolectric builds exactly the resolved class.
		launch.setClassName(context, entry.activityInfo.name);
		// setup() runs create through resume, during which the launcher entry starts the settings
		// screen and finishes.
		Activity launcher = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		// The intent the launcher entry passed to startActivity, taken from the shadow's queue of
		// started activities.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// Building with that intent keeps its extras, such as the slot id.
		ActivityController<MainActivity> settings = Robolectric.buildActivity(MainActivity.class, next).setup();
		// Runs what the settings screen posted during setup, such as its dialogs, before callers
		// check them.
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	@Test
	public void run() throws Exception {
		MainActivity settings = start().get();
		// The id extra reads as 0 when missing.
		System.out.println("== " + settings.getClass().getSimpleName() + ", slot " + settings.getIntent().getIntExtra("id", 0)
				+ " of " + settings.getSupportActionBar().getNavigationItemCount() + " in the action bar list");
		print(settings.getWindow().getDecorView(), settings);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
	}

	private static void print(View view, Activity activity) {
		// A hidden view ends the walk there, so its children are skipped as well.
		if (!view.isShown())
			return;
		// Views without an id (View.NO_ID is -1) print no name.
		String id = view.getId() > 0 ? " " + activity.getResources().getResourceEntryName(view.getId()) : "";
		// TextView also covers buttons and edit fields, which print their text and any hint.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
			System.out.println(view.getClass().getSimpleName() + id + ": '" + text.getText() + "'" + hint);
		} else if (view.isClickable())
			System.out.println(view.getClass().getSimpleName() + id + " (" + view.getContentDescription() + ")");
		// Depth first, children in index order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), activity);
	}
}
