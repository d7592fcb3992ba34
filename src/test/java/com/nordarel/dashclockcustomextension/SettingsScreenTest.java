package com.nordarel.dashclockcustomextension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordarel.dashclockcustomextension.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	@Before
	public void unpaid() {
		com.b.a.m.setPaidForTest(false);
	}

	private static void save(String file, String key, Object value) {
		android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit();
		if (value instanceof Integer) editor.putInt(key, (Integer) value);
		else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
		else editor.putString(key, (String) value);
		editor.commit();
	}

	private static SharedPreferences prefs(String file) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Picks an entry of the action menu the way a tap on the action button does. */
	private static void pickAction(MainActivity screen, int index) {
		screen.findViewById(R.id.btAction).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(index));
		idle(2000);
	}

	private static void click(Activity activity, String text) {
		find(activity.getWindow().getDecorView(), text).performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	/** Starts the chooser that the screen asked for and waits for its list, which loads on a thread. */
	private static <T extends ListActivity> T chooser(Class<T> type, Intent intent) throws Exception {
		T chooser = Robolectric.buildActivity(type, intent).setup().get();
		for (int i = 0; i < 500 && chooser.getListAdapter() == null; i++) {
			Thread.sleep(10);
			idle(0);
		}
		return chooser;
	}

	private static void installActivity(String pkg, String cls, String label, String action, String category) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		ComponentName component = new ComponentName(pkg, cls);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(category);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private static String label(ListAdapter adapter, int position) {
		return ((android.content.pm.ResolveInfo) adapter.getItem(position)).loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString();
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	@Test
	public void launcherOpensSlot1AndTheActionBarListSwitchesSlots() throws Exception {
		save("prefs", "titel", "First");
		save("prefs2", "titel", "Second");
		MainActivity slot1 = LauncherStart.start().get();
		assertEquals("First", ((EditText) slot1.findViewById(R.id.etTitel)).getText().toString());

		Spinner slots = find(slot1.getWindow().getDecorView(), Spinner.class);
		assertEquals(6, slots.getCount());
		slots.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(slot1).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("id", 0));
		assertTrue(slot1.isFinishing());
		MainActivity slot2 = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("Second", ((EditText) slot2.findViewById(R.id.etTitel)).getText().toString());

		MainActivity slot4 = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("id", 4)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(slot4.getString(R.string.extension_pro), ShadowToast.getTextOfLatestToast());
		assertNull(slot4.findViewById(R.id.etTitel));
	}

	@Test
	public void titleAndTextAreSavedOnPauseAndPublished() throws Exception {
		DashClockHost.Connection dashclock = DashClockHost.bind(DashClockHost.extensions().get(0));
		ActivityController<MainActivity> screen = LauncherStart.start();
		((EditText) screen.get().findViewById(R.id.etText)).setText("Hello");
		screen.pause();
		assertEquals("Title", prefs("prefs").getString("titel", null));
		assertEquals("Hello", prefs("prefs").getString("text", null));
		assertEquals("Title", dashclock.last().status());
		assertEquals("Hello", dashclock.last().expandedBody());
	}

	@Test
	public void actionMenuShowsTheInputRowForWebsitePhoneAndEmail() throws Exception {
		ActivityController<MainActivity> screen = LauncherStart.start();
		EditText input = (EditText) screen.get().findViewById(R.id.etWebsite);
		pickAction(screen.get(), 1);
		assertTrue(input.isShown());
		assertEquals("www.mysite.example", input.getHint().toString());
		pickAction(screen.get(), 2);
		assertEquals(android.text.InputType.TYPE_CLASS_PHONE, input.getInputType());
		assertEquals("01234567890", input.getHint().toString());
		pickAction(screen.get(), 5);
		assertEquals(android.text.InputType.TYPE_CLASS_TEXT, input.getInputType());
		input.setText("me@example.org");
		screen.pause();
		assertEquals(5, prefs("prefs").getInt("intentActionType", -1));
		assertEquals("me@example.org", prefs("prefs").getString("intentAction", null));

		MainActivity again = LauncherStart.start().get();
		assertEquals("E-mail", ((TextView) again.findViewById(R.id.btAction)).getText().toString());
		assertTrue(again.findViewById(R.id.etWebsite).isShown());
		assertEquals("me@example.org", ((EditText) again.findViewById(R.id.etWebsite)).getText().toString());
	}

	@Test
	public void appPickStoresPackageLabelAndIcon() throws Exception {
		installActivity("com.example.camera", "com.example.camera.Main", "camera", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		installActivity("com.example.photos", "com.example.photos.Main", "Photo camera", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		MainActivity screen = LauncherStart.start().get();
		pickAction(screen, 0);
		Intent request = shadowOf(screen).getNextStartedActivity();
		com.nordarel.dashclockcustomextension.activities.AppChooserActivity apps = chooser(com.nordarel.dashclockcustomextension.activities.AppChooserActivity.class, request);
		assertEquals(3, apps.getListAdapter().getCount());
		assertEquals("camera", label(apps.getListAdapter(), 0));
		assertEquals("DashClock custom extension", label(apps.getListAdapter(), 1));
		EditText search = (EditText) apps.findViewById(R.id.etSuche);
		search.setText("CA");
		for (int i = 0; i < 500 && apps.getListAdapter().getCount() != 1; i++) { Thread.sleep(10); idle(0); }
		assertEquals(1, apps.getListAdapter().getCount());
		apps.findViewById(R.id.btClearText).performClick();
		for (int i = 0; i < 500 && apps.getListAdapter().getCount() != 3; i++) { Thread.sleep(10); idle(0); }
		assertEquals("", search.getText().toString());
		assertEquals(3, apps.getListAdapter().getCount());

		ListView list = apps.getListView();
		list.performItemClick(list, 0, 0);
		assertTrue(apps.isFinishing());
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(apps).getResultIntent());
		assertEquals("com.example.camera", prefs("prefs").getString("intentAction", null));
		assertEquals("camera", ((EditText) screen.findViewById(R.id.etTitel)).getHint().toString());
		assertEquals("App: camera", ((TextView) screen.findViewById(R.id.btAction)).getText().toString());
		Uri icon = Uri.parse(prefs("prefs").getString("icon_uri", ""));
		assertEquals("content://com.nordarel.dashclockcustomextension/icons/icon1.png", icon.toString());
		assertNotNull(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(icon)));
	}

	@Test
	public void shortcutPickStoresTheShortcutsIntent() throws Exception {
		installActivity("com.example.notes", "com.example.notes.NoteShortcut", "Note", Intent.ACTION_CREATE_SHORTCUT, Intent.CATEGORY_DEFAULT);
		installActivity("com.android.contacts", "alias.DialShortcut", "Direct dial", Intent.ACTION_CREATE_SHORTCUT, Intent.CATEGORY_DEFAULT);
		MainActivity screen = LauncherStart.start().get();
		pickAction(screen, 4);
		Intent request = shadowOf(screen).getNextStartedActivity();
		com.nordarel.dashclockcustomextension.activities.ShortcutChooserActivity shortcuts = chooser(com.nordarel.dashclockcustomextension.activities.ShortcutChooserActivity.class, request);
		assertEquals(1, shortcuts.getListAdapter().getCount());
		assertEquals("Note", label(shortcuts.getListAdapter(), 0));

		ListView list = shortcuts.getListView();
		list.performItemClick(list, 0, 0);
		Intent create = shadowOf(shortcuts).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.notes", "com.example.notes.NoteShortcut"), create.getComponent());
		Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("content://notes/7"));
		shadowOf(shortcuts).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut));
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(shortcuts).getResultIntent());
		String stored = prefs("prefs").getString("intentAction", "");
		assertTrue(stored.startsWith("intent:"));
		assertEquals("content://notes/7", Intent.parseUri(stored, Intent.URI_INTENT_SCHEME).getDataString());
	}
}
