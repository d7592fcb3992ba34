/*
 * Drives the settings screen of a slot, MainActivity, and the chooser activities it opens, by
 * clicking views, menu items and dialog buttons under Robolectric. A test usually opens slot 1
 * with LauncherStart.start(), picks something, passes the chooser's result back with
 * receiveResult, and checks the preference file prefs that slot 1 writes. The app loads chooser
 * lists and images on its own threads, so chooser() and await() poll between looper runs, while
 * idle(ms) moves the main looper's clock forward for delayed posts. Before each test the paid
 * state is set to false and FileProvider's root cache is emptied.
 */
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordarel.dashclockcustomextension.activities.AppChooserActivity;
import com.nordarel.dashclockcustomextension.activities.IconChooserActivity;
import com.nordarel.dashclockcustomextension.activities.MainActivity;
import com.nordarel.dashclockcustomextension.activities.ShortcutChooserActivity;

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
	/** What the billing stand-in's purchase flow shows. */
	static final String UPGRADE_OFFER = "In-app billing is not available in this build.";

	@Before
	public void unpaid() throws Exception {
		// Every test starts unpaid; those that need the paid path call setPaidForTest(true) and
		// then open a new screen, on which they assert.
		com.b.a.m.setPaidForTest(false);
		// FileProvider keeps the files folder of the first test; each test has a folder of its own.
		java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((java.util.Map) roots.get(null)).clear();
	}

	private static SharedPreferences prefs(String file) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0);
	}

	/**
	 * idleFor moves the main looper's clock forward by millis and runs every task due by then, so
	 * idle(0) runs only tasks already due, such as work posted by a click.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Picks an entry of the action menu the way a tap on the action button does. */
	private static void pickAction(MainActivity screen, int index) {
		// Menu positions used by the tests: 0 app, 1 website, 2 phone, 4 shortcut, 5 e-mail, 6
		// toggle, 7 lock screen.
		screen.findViewById(R.id.btAction).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's listener with the item directly instead of tapping a drawn menu row.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(index));
		// Two seconds lets the delayed work a pick can post, such as toasts and the upgrade offer,
		// run before the caller checks.
		idle(2000);
	}

	/** Taps a button of the dialog shown last. */
	private static void press(int button) {
		// getButton needs the dialog to be showing; idle(0) then runs what the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	private static void click(Activity activity, String text) {
		// Matches the whole text exactly and takes the first such view in tree order; no match
		// gives null and a NullPointerException on performClick.
		find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
	}

	/** The first view in the tree below view that matches. */
	private static View find(View view, java.util.function.Predicate<View> match) {
		// Pre-order and depth first, starting with view itself; unlike LauncherStart.print, hidden
		// views are searched too.
		if (match.test(view)) return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), match);
				if (found != null) return found;
			}
		return null;
	}

	/** Starts the chooser that the screen asked for and waits for its list, which loads on a thread. */
	private static <T extends ListActivity> T chooser(Class<T> type, Intent intent) throws Exception {
		T chooser = Robolectric.buildActivity(type, intent).setup().get();
		// setup() returns before the app's thread has filled the list, so this waits for an
		// adapter.
		await(() -> chooser.getListAdapter() != null);
		return chooser;
	}

	/** Waits for work that the app does on its own threads. */
	private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of a 10 ms sleep plus a looper run, about five seconds; on timeout it
		// returns quietly, and the caller's next assertion is what fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(0);
		}
	}

	/**
	 * Registers a package plus one activity with one intent filter; labels are set as
	 * nonLocalizedLabel so loadLabel returns them without resources.
	 */
	private static void installActivity(String pkg, String cls, String label, String action, String category) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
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
		// The adapter's items must be ResolveInfo, as in the app and shortcut choosers.
		return ((ResolveInfo) adapter.getItem(position)).loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString();
	}

	@Test
	public void launcherOpensSlot1AndTheActionBarListSwitchesSlots() throws Exception {
		prefs("prefs").edit().putString("titel", "First").commit();
		prefs("prefs2").edit().putString("titel", "Second").commit();
		MainActivity slot1 = LauncherStart.start().get();
		assertEquals("First", ((EditText) slot1.findViewById(R.id.etTitel)).getText().toString());

		// The first Spinner in the window is the action bar's slot list, one entry per slot, six
		// in all.
		Spinner slots = (Spinner) find(slot1.getWindow().getDecorView(), v -> v instanceof Spinner);
		assertEquals(6, slots.getCount());
		// Selecting position 1 opens slot 2 as a new MainActivity with id 2 and finishes slot 1.
		slots.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(slot1).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("id", 0));
		assertTrue(slot1.isFinishing());
		MainActivity slot2 = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("Second", ((EditText) slot2.findViewById(R.id.etTitel)).getText().toString());

		// Slot 4 while unpaid: a toast says it is a pro slot, the title field is absent, and a
		// second later the upgrade offer appears.
		MainActivity slot4 = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("id", 4)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(slot4.getString(R.string.extension_pro), ShadowToast.getTextOfLatestToast());
		assertNull(slot4.findViewById(R.id.etTitel));
		idle(1000);
		assertEquals(UPGRADE_OFFER, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void titleAndTextAreSavedOnPauseAndPublished() throws Exception {
		// Bound before the screen opens, so the Connection receives the publish that pausing
		// triggers.
		DashClockHost.Connection dashclock = DashClockHost.bind(DashClockHost.extensions().get(0));
		ActivityController<MainActivity> screen = LauncherStart.start();
		((EditText) screen.get().findViewById(R.id.etText)).setText("Hello");
		// Pausing saves both fields; the untouched title is expected to be stored as Title.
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
		// Website (1) shows the input row with its hint, phone (2) switches it to phone input, and
		// e-mail (5) back to text input.
		pickAction(screen.get(), 1);
		assertTrue(input.isShown());
		assertEquals("www.mysite.example", input.getHint().toString());
		pickAction(screen.get(), 2);
		assertEquals(InputType.TYPE_CLASS_PHONE, input.getInputType());
		assertEquals("01234567890", input.getHint().toString());
		pickAction(screen.get(), 5);
		assertEquals(InputType.TYPE_CLASS_TEXT, input.getInputType());
		input.setText("me@example.org");
		// Pausing stores type 5 and the typed address in slot 1's file.
		screen.pause();
		assertEquals(5, prefs("prefs").getInt("intentActionType", -1));
		assertEquals("me@example.org", prefs("prefs").getString("intentAction", null));

		// A new screen restores the action button text and the filled, visible input row.
		MainActivity again = LauncherStart.start().get();
		assertEquals("E-mail", ((TextView) again.findViewById(R.id.btAction)).getText().toString());
		assertTrue(again.findViewById(R.id.etWebsite).isShown());
		assertEquals("me@example.org", ((EditText) again.findViewById(R.id.etWebsite)).getText().toString());
	}

	@Test
	public void appPickStoresPackageLabelAndIcon() throws Exception {
		installActivity("com.example.camera", "com.example.camera.Main", "camera", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		// Two launcher apps besides this one, so the chooser lists three rows.
		installActivity("com.example.photos", "com.example.photos.Main", "Photo camera", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		ActivityController<MainActivity> controller = LauncherStart.start();
		MainActivity screen = controller.get();
		pickAction(screen, 0);
		Intent request = shadowOf(screen).getNextStartedActivity();
		AppChooserActivity apps = chooser(AppChooserActivity.class, request);
		assertEquals(3, apps.getListAdapter().getCount());
		// Rows come in label order ignoring case: camera comes before DashClock custom extension,
		// although a plain String compare would put the capital D first.
		assertEquals("camera", label(apps.getListAdapter(), 0));
		assertEquals("DashClock custom extension", label(apps.getListAdapter(), 1));
		EditText search = (EditText) apps.findViewById(R.id.etSuche);
		// Of the three labels only camera begins with ca, ignoring case, and one row is expected
		// to remain.
		search.setText("CA");
		await(() -> apps.getListAdapter().getCount() == 1);
		assertEquals(1, apps.getListAdapter().getCount());
		// The clear button empties the search field and brings back all three rows.
		apps.findViewById(R.id.btClearText).performClick();
		await(() -> apps.getListAdapter().getCount() == 3);
		assertEquals("", search.getText().toString());
		assertEquals(3, apps.getListAdapter().getCount());

		ListView list = apps.getListView();
		// Tapping row 0 (camera) finishes the chooser with its result, which receiveResult then
		// hands to the screen as if it had returned.
		list.performItemClick(list, 0, 0);
		assertTrue(apps.isFinishing());
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(apps).getResultIntent());
		// The screen stores the package as the action, offers the label as title hint, and saves
		// the app's icon as a PNG behind the app's FileProvider, named after slot 1.
		assertEquals("com.example.camera", prefs("prefs").getString("intentAction", null));
		assertEquals("camera", ((EditText) screen.findViewById(R.id.etTitel)).getHint().toString());
		assertEquals("App: camera", ((TextView) screen.findViewById(R.id.btAction)).getText().toString());
		Uri icon = Uri.parse(prefs("prefs").getString("icon_uri", ""));
		assertEquals("content://com.nordarel.dashclockcustomextension/icons/icon1.png", icon.toString());
		assertNotNull(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(icon)));
		// Pausing with an empty title stores the hint as the title.
		controller.pause();
		assertEquals("camera", prefs("prefs").getString("titel", null));
	}

	@Test
	public void shortcutPickStoresTheShortcutsIntent() throws Exception {
		installActivity("com.example.notes", "com.example.notes.NoteShortcut", "Note", Intent.ACTION_CREATE_SHORTCUT, Intent.CATEGORY_DEFAULT);
		// Two shortcut providers are installed, but only the Note one is expected to be listed.
		installActivity("com.android.contacts", "alias.DialShortcut", "Direct dial", Intent.ACTION_CREATE_SHORTCUT, Intent.CATEGORY_DEFAULT);
		MainActivity screen = LauncherStart.start().get();
		pickAction(screen, 4);
		Intent request = shadowOf(screen).getNextStartedActivity();
		ShortcutChooserActivity shortcuts = chooser(ShortcutChooserActivity.class, request);
		assertEquals(1, shortcuts.getListAdapter().getCount());
		assertEquals("Note", label(shortcuts.getListAdapter(), 0));

		ListView list = shortcuts.getListView();
		list.performItemClick(list, 0, 0);
		// Tapping a row starts that provider's create-shortcut activity by component.
		Intent create = shadowOf(shortcuts).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.notes", "com.example.notes.NoteShortcut"), create.getComponent());
		Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("content://notes/7"));
		// The provider answers with EXTRA_SHORTCUT_INTENT; the chooser hands it on and the screen
		// stores it in intent: URI form, which parseUri with URI_INTENT_SCHEME turns back into the
		// intent.
		shadowOf(shortcuts).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut));
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(shortcuts).getResultIntent());
		String stored = prefs("prefs").getString("intentAction", "");
		assertTrue(stored.startsWith("intent:"));
		assertEquals("content://notes/7", Intent.parseUri(stored, Intent.URI_INTENT_SCHEME).getDataString());
	}

	@Test
	public void iconPickFliesOntoTheButtonAndProIconsAreLocked() throws Exception {
		MainActivity screen = LauncherStart.start().get();
		screen.findViewById(R.id.btChooseIcon).performClick();
		Intent request = shadowOf(screen).getNextStartedActivity();
		IconChooserActivity icons = chooser(IconChooserActivity.class, request);
		ListView list = icons.getListView();
		// Rows are built straight from the adapter; row 0 holds three icon views.
		ViewGroup row0 = (ViewGroup) icons.getListAdapter().getView(0, null, list);
		ViewGroup row1 = (ViewGroup) icons.getListAdapter().getView(1, null, list);
		assertEquals(3, row0.getChildCount());
		// An icon of row 1 is locked while unpaid: a toast appears and the chooser stays open.
		row1.findViewById(R.id.imgV2).performClick();
		assertEquals(icons.getString(R.string.icon_pro), ShadowToast.getTextOfLatestToast());
		assertFalse(icons.isFinishing());
		// A free icon of row 0 finishes the chooser with its drawable id as icon_id.
		row0.findViewById(R.id.imgV2).performClick();
		assertTrue(icons.isFinishing());
		Intent picked = shadowOf(icons).getResultIntent();
		assertEquals(R.drawable.ic1, picked.getIntExtra("icon_id", 0));

		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, picked);
		// The button's new background is set after a delay, so the clock moves on a second before
		// the check.
		idle(1000);
		assertEquals(R.drawable.ic1, prefs("prefs").getInt("icon_id", 0));
		assertTrue(prefs("prefs").getBoolean("icon_id_benutzen", false));
		assertEquals(R.drawable.ic1, shadowOf(screen.findViewById(R.id.btChooseIcon).getBackground()).getCreatedFromResId());
		// Icon id -1 is the default entry; afterwards the button background is no longer a
		// BitmapDrawable.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("icon_mode", "id").putExtra("icon_id", -1));
		assertFalse(screen.findViewById(R.id.btChooseIcon).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void customIconDialogOffersUpgradeUnpaidAndGalleryOrAppIconPaid() throws Exception {
		MainActivity screen = LauncherStart.start().get();
		screen.findViewById(R.id.btChooseIcon).performClick();
		IconChooserActivity icons = chooser(IconChooserActivity.class, shadowOf(screen).getNextStartedActivity());
		icons.findViewById(R.id.btCustomIcon).performClick();
		// Negative is the gallery button: while unpaid it shows the upgrade offer and returns icon
		// id -1.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowToast.showedToast(UPGRADE_OFFER));
		assertEquals(-1, shadowOf(icons).getResultIntent().getIntExtra("icon_id", 0));

		com.b.a.m.setPaidForTest(true);
		// Action type 0 (app) is stored before the paid screen opens.
		prefs("prefs").edit().putInt("intentActionType", 0).commit();
		screen = LauncherStart.start().get();
		screen.findViewById(R.id.btChooseIcon).performClick();
		Intent request = shadowOf(screen).getNextStartedActivity();
		icons = chooser(IconChooserActivity.class, request);
		icons.findViewById(R.id.btCustomIcon).performClick();
		press(AlertDialog.BUTTON_NEGATIVE);
		Intent pick = shadowOf(icons).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A file that does not exist: loading fails on the app's thread, so the test waits for a
		// new toast and then checks its text.
		File missing = new File(screen.getCacheDir(), "missing.png");
		int toasts = ShadowToast.shownToastCount();
		shadowOf(icons).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
		await(() -> ShadowToast.shownToastCount() > toasts);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't load image!"));
		// A real 8 by 8 PNG in the cache folder, which loads, after which the chooser finishes.
		File image = new File(screen.getCacheDir(), "image.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(icons).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		IconChooserActivity gallery = icons;
		await(() -> gallery.isFinishing());
		// The screen keeps the image as icon1.png behind the FileProvider and turns
		// icon_id_benutzen off.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(icons).getResultIntent());
		assertFalse(ShadowToast.showedToast("Failed to load icon!"));
		assertEquals("content://com.nordarel.dashclockcustomextension/icons/icon1.png", prefs("prefs").getString("icon_uri", null));
		assertFalse(prefs("prefs").getBoolean("icon_id_benutzen", true));

		// The same request intent opens a new chooser; the positive button returns app mode.
		icons = chooser(IconChooserActivity.class, request);
		icons.findViewById(R.id.btCustomIcon).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("app", shadowOf(icons).getResultIntent().getStringExtra("icon_mode"));
	}

	@Test
	public void toggleActionNeedsThePluginAndOnlyTheFirstToggleIsFree() throws Exception {
		MainActivity screen = LauncherStart.start().get();
		// Without the plugin package, picking toggle shows the install dialog, and its positive
		// button opens the plugin's store page.
		pickAction(screen, 6);
		assertEquals(screen.getString(R.string.install_plugin), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("https://play.google.com/store/apps/details?id=com.nordarel.toggleplugin", shadowOf(screen).getNextStartedActivity().getDataString());

		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.nordarel.toggleplugin";
		plugin.applicationInfo = new ApplicationInfo();
		plugin.applicationInfo.packageName = plugin.packageName;
		// Once the plugin package is installed, the toggle button opens its chooser.
		shadowOf(screen.getPackageManager()).installPackage(plugin);
		TextView toggle = (TextView) screen.findViewById(R.id.btToggleAction);
		toggle.performClick();
		PopupMenu toggles = ShadowPopupMenu.getLatestPopupMenu();
		assertTrue(shadowOf(toggles).isShowing());
		// Item 1 is locked while unpaid: the listener returns false and two toasts appear, the
		// toggle_pro note and the upgrade offer.
		assertFalse(shadowOf(toggles).getOnMenuItemClickListener().onMenuItemClick(toggles.getMenu().getItem(1)));
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.toggle_pro)));
		assertTrue(ShadowToast.showedToast(UPGRADE_OFFER));
		// Item 0 is free: the button shows Bluetooth and slot 1 stores the lower-case key.
		assertTrue(shadowOf(toggles).getOnMenuItemClickListener().onMenuItemClick(toggles.getMenu().getItem(0)));
		assertEquals("Bluetooth", toggle.getText().toString());
		assertEquals("bluetooth", prefs("prefs").getString("intentAction", null));

		// Ticking the screen-off box requests device admin rights for DeviceAdmin.
		screen.findViewById(R.id.cbScreenOff).performClick();
		Intent admin = shadowOf(screen).getNextStartedActivity();
		assertEquals("android.app.action.ADD_DEVICE_ADMIN", admin.getAction());
		assertEquals(new ComponentName(screen, DeviceAdmin.class), admin.getParcelableExtra("android.app.extra.DEVICE_ADMIN"));
	}

	@Test
	public void lockScreenActionFallsBackToWebsiteUnpaid() throws Exception {
		MainActivity screen = LauncherStart.start().get();
		// Unpaid, lock screen (7) falls back to website (1), shows the website row and offers the
		// upgrade.
		pickAction(screen, 7);
		assertEquals(1, prefs("prefs").getInt("intentActionType", -1));
		assertEquals("Website", ((TextView) screen.findViewById(R.id.btAction)).getText().toString());
		assertTrue(screen.findViewById(R.id.etWebsite).isShown());
		assertTrue(ShadowToast.showedToast(UPGRADE_OFFER));

		com.b.a.m.setPaidForTest(true);
		screen = LauncherStart.start().get();
		// Paid, type 7 is kept, a warning toast appears and device admin rights are requested.
		pickAction(screen, 7);
		assertEquals(7, prefs("prefs").getInt("intentActionType", -1));
		assertEquals(screen.getString(R.string.screen_off_warning), ShadowToast.getTextOfLatestToast());
		assertEquals("android.app.action.ADD_DEVICE_ADMIN", shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void buttonsOfTheSettingsScreen() throws Exception {
		MainActivity screen = LauncherStart.start().get();
		// Unpaid, the how-to-use dialog opens together with the screen.
		assertEquals(screen.getString(R.string.how_to_use), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		screen.findViewById(R.id.fabAbout).performClick();
		assertEquals("About DashClock custom extension", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(screen, "Feedback");
		Intent feedback = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, feedback.getAction());
		assertEquals("support@mysite.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		click(screen, "Rate");
		assertEquals("https://play.google.com/store/apps/details?id=com.example.dashclockcustomextension", shadowOf(screen).getNextStartedActivity().getDataString());
		assertTrue(screen.findViewById(R.id.imgV).isShown());
		// The image view shows only while unpaid and opens a store entry.
		screen.findViewById(R.id.imgV).performClick();
		assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().endsWith("intelliscreen.full"));
		screen.findViewById(R.id.fabPro).performClick();
		assertEquals(UPGRADE_OFFER, ShadowToast.getTextOfLatestToast());

		// Reset so the null check below sees only dialogs of the paid screen.
		ShadowAlertDialog.reset();
		com.b.a.m.setPaidForTest(true);
		screen = LauncherStart.start().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(screen.findViewById(R.id.imgV).isShown());
		// Paid, the dialog no longer opens by itself, but a view labelled with how_to_use opens
		// it.
		click(screen, screen.getString(R.string.how_to_use));
		assertEquals(screen.getString(R.string.how_to_use), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void fifthLoadAsksForARating() throws Exception {
		// Each of the first four loads adds one to ratingCount a second after opening, giving 1,
		// 2, 3, 4.
		for (int load = 1; load <= 4; load++) {
			LauncherStart.start();
			idle(1000);
			assertEquals(load, prefs("ratingPrefs").getInt("ratingCount", 0));
		}
		ShadowAlertDialog.reset();
		// The fifth load, with the count at 4, shows the rating prompt.
		MainActivity screen = LauncherStart.start().get();
		idle(1000);
		assertEquals(screen.getString(R.string.rateApp), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Yes opens the store page and stores -1, and a later load keeps -1.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.dashclockcustomextension", shadowOf(screen).getNextStartedActivity().getDataString());
		assertEquals(-1, prefs("ratingPrefs").getInt("ratingCount", 0));
		LauncherStart.start();
		assertEquals(-1, prefs("ratingPrefs").getInt("ratingCount", 0));

		// From a count of 4, No also stores -1, while the neutral button resets it to 0 so
		// counting starts over.
		for (int[] answer : new int[][] { { AlertDialog.BUTTON_NEGATIVE, -1 }, { AlertDialog.BUTTON_NEUTRAL, 0 } }) {
			prefs("ratingPrefs").edit().putInt("ratingCount", 4).commit();
			LauncherStart.start();
			idle(1000);
			press(answer[0]);
			assertEquals(answer[1], prefs("ratingPrefs").getInt("ratingCount", 0));
		}
	}
}
