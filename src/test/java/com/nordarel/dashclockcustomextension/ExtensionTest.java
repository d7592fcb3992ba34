/*
 * Runs the extension services and the screens their click intents open, end to end: slot() writes
 * a slot's preference file, DashClockHost.bind makes the matching service publish it, and start()
 * launches the activity that the published click intent resolves to. Service i in manifest order
 * is paired with file prefs for i = 0 and prefs(i+1) after that, so index 1 reads prefs2 and index
 * 5 reads prefs6. Toggle and lock tests open the settings screen with LauncherStart.start() before
 * binding, and a later opening leaves an earlier click's code stale, as the toggle test expects.
 * Robolectric gives each test a fresh application, so every test writes its own slots.
 */
package com.nordarel.dashclockcustomextension;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.apps.dashclock.api.ExtensionData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {

	/**
	 * Writes the four keys a slot's extension reads, spelled as the app spells them (titel),
	 * commits, and returns the editor so a caller can chain more keys and commit again, as with
	 * toggle_screen_off.
	 */
	private static SharedPreferences.Editor slot(String file, String title, String text, int type, String action) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit()
				.putString("titel", title).putString("text", text).putInt("intentActionType", type).putString("intentAction", action);
		editor.commit();
		return editor;
	}

	/** Starts the activity that Android resolves for an extension's click intent. */
	private static Activity start(Intent click) throws Exception {
		// The click must resolve to an activity; the class Android picks is built with the click
		// as its starting intent, and a null resolve fails right here.
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(click, 0);
		Activity activity = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), click).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the owner's own runtime class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void extensionsPublishTheirSlotsSettings() throws Exception {
		slot("prefs2", "Site", "open it", 1, "example.org");
		slot("prefs3", "Memo", "buy milk", 3, "");
		slot("prefs6", "Wifi", "switch", 6, "wifi").putBoolean("toggle_screen_off", true).commit();
		// The secret code lives in a file of its own; the toggle click is expected to carry it as
		// the secret_code extra.
		RuntimeEnvironment.getApplication().getSharedPreferences("secret_prefs", 0).edit().putString("secret_code", "42").commit();

		ExtensionData site = DashClockHost.bind(DashClockHost.extensions().get(1)).last();
		assertEquals("Site", site.status());
		assertEquals("Site", site.expandedTitle());
		assertEquals("open it", site.expandedBody());
		assertEquals(R.drawable.world, site.icon());
		assertEquals(Intent.ACTION_VIEW, site.clickIntent().getAction());
		assertEquals("http://example.org", site.clickIntent().getDataString());

		// The note click carries the slot number as id, and the note test below shows the save
		// landing in prefs3.
		ExtensionData memo = DashClockHost.bind(DashClockHost.extensions().get(2)).last();
		assertEquals("buy milk", memo.expandedBody());
		assertEquals(R.drawable.ic_action_edit, memo.icon());
		assertEquals("com.nordarel.dashclockcustomextension.note", memo.clickIntent().getAction());
		assertEquals(3, memo.clickIntent().getIntExtra("id", 0));

		// toggle_screen_off set on the slot comes back as a click extra as well.
		ExtensionData toggle = DashClockHost.bind(DashClockHost.extensions().get(5)).last();
		assertEquals(R.drawable.toggle, toggle.icon());
		assertEquals("wifi", toggle.clickIntent().getStringExtra("toggle_action"));
		assertEquals("42", toggle.clickIntent().getStringExtra("secret_code"));
		assertEquals(true, toggle.clickIntent().getBooleanExtra("toggle_screen_off", false));
	}

	@Test
	public void noteClickOpensTheSlotsNoteAndSavesIt() throws Exception {
		slot("prefs3", "Memo", "buy milk", 3, "");
		DashClockHost.Connection dashclock = DashClockHost.bind(DashClockHost.extensions().get(2));
		Activity note = start(dashclock.last().clickIntent());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The note screen shows the slot's text in a dialog whose view is the EditText.
		EditText text = (EditText) shadowOf(dialog).getView();
		assertEquals("buy milk", text.getText().toString());
		text.setText("buy bread");
		// Dismissing is what saves: after idling, the screen has finished, prefs3 holds the new
		// text, and the same Connection has received a fresh publish.
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(note.isFinishing());
		assertEquals("buy bread", note.getSharedPreferences("prefs3", 0).getString("text", null));
		assertEquals("buy bread", dashclock.last().expandedBody());
	}

	@Test
	public void toggleClickBroadcastsOnlyWithTheCurrentCode() throws Exception {
		slot("prefs", "Wifi", "", 6, "wifi").putBoolean("toggle_screen_off", true).commit();
		// The settings screen is opened before binding, so the click is built with the code that
		// is current at this point.
		LauncherStart.start();
		Intent click = DashClockHost.bind(DashClockHost.extensions().get(0)).last().clickIntent();
		Activity toggle = start(click);
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, broadcasts.size());
		assertEquals("com.nordarel.toggleplugin.toggleaction", broadcasts.get(0).getAction());
		assertEquals("wifi", broadcasts.get(0).getStringExtra("toggle_action"));
		// With toggle_screen_off set, the toggle screen also starts the lock screen and passes the
		// click's code on unchanged.
		Intent lock = shadowOf(toggle).getNextStartedActivity();
		assertEquals("com.nordarel.dashclockcustomextension.lockscreen", lock.getAction());
		assertEquals(click.getStringExtra("secret_code"), lock.getStringExtra("secret_code"));

		// A second opening leaves the old click's code stale; clearing first means only what the
		// replayed click sends is counted, and it is expected to send and start nothing.
		LauncherStart.start();
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		toggle = start(click);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertNull(shadowOf(toggle).getNextStartedActivity());
	}

	@Test
	public void lockScreenLocksWithAdminAndTheCurrentCodeOnly() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		slot("prefs", "Lock", "", 7, "");
		LauncherStart.start();
		Intent click = DashClockHost.bind(DashClockHost.extensions().get(0)).last().clickIntent();
		// Without an active admin the lock screen shows its explanation toast, finishes and leaves
		// the keyguard unlocked.
		assertTrue(start(click).isFinishing());
		assertEquals(context.getString(R.string.admin_explanation), ShadowToast.getTextOfLatestToast());
		assertFalse(keyguard.isKeyguardLocked());

		shadowOf((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(new ComponentName(context, DeviceAdmin.class));
		// A copy of the click with a different code keeps the screen open and locks nothing, while
		// the original click then locks.
		Activity wrong = start(new Intent(click).putExtra("secret_code", "0"));
		assertFalse(wrong.isFinishing());
		assertFalse(keyguard.isKeyguardLocked());
		start(click);
		assertTrue(keyguard.isKeyguardLocked());
	}

	@Test
	public void backupAgentAndDeviceAdminAreRegistered() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The agent class comes from the manifest's backupAgent entry and is built with its no-arg
		// constructor; onCreate registers the helpers.
		String agentName = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).backupAgentName;
		android.app.backup.BackupAgentHelper agent = (android.app.backup.BackupAgentHelper) Class.forName(agentName).newInstance();
		agent.onCreate();
		// mHelpers is a private field of the framework's BackupHelperDispatcher, read by
		// reflection; the keys are compared as a list, so their order counts too.
		Map<String, Object> helpers = (Map<String, Object>) field(agent.getDispatcher(), "mHelpers");
		assertEquals(Arrays.asList("prefs", "prefs2", "prefs3", "prefs4", "prefs5", "prefs6"), new ArrayList<String>(helpers.keySet()));
		// Each helper must back exactly the one preference file named by its key.
		for (Map.Entry<String, Object> helper : helpers.entrySet())
			assertArrayEquals(new String[] { helper.getKey() }, (String[]) field(helper.getValue(), "mPrefGroups"));

		// GET_META_DATA keeps the receiver's meta-data, which DeviceAdminInfo parses below to find
		// the force-lock policy.
		List<ResolveInfo> admins = context.getPackageManager().queryBroadcastReceivers(
				new Intent(android.app.admin.DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(context.getPackageName()), PackageManager.GET_META_DATA);
		assertEquals(DeviceAdmin.class.getName(), admins.get(0).activityInfo.name);
		assertEquals("android.permission.BIND_DEVICE_ADMIN", admins.get(0).activityInfo.permission);
		assertTrue(new DeviceAdminInfo(context, admins.get(0)).usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));
	}
}
