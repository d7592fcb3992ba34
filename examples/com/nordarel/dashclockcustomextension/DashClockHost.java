// Example host standing in for DashClock (net.nurik.roman.dashclock, not served by any registry):
// binds each extension service of this app as DashClock does, under Robolectric, and prints what
// each one publishes. Run: mvn -B -q test -Dtest=DashClockHost (see README).
package com.nordarel.dashclockcustomextension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.google.android.apps.dashclock.api.internal.IExtension;
import com.google.android.apps.dashclock.api.internal.IExtensionHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class DashClockHost {
	/**
	 * Host package that bind installs and that the extension sees as its caller.
	 */
	static final String DASHCLOCK = "net.nurik.roman.dashclock";
	/**
	 * Any uid works as long as setPackagesForUid and setCallingUid get the same value; bind uses
	 * it for both.
	 */
	static final int DASHCLOCK_UID = 10042;

	/** DashClock's end of one bound extension: keeps every update that it publishes. */
	public static class Connection extends IExtensionHost.Stub {
		/**
		 * Every update in arrival order; ExtensionTest checks later publishes, such as the one
		 * after a note is saved, through last().
		 */
		public final List<ExtensionData> published = new ArrayList<ExtensionData>();
		/**
		 * Starts with no permits and gains one per publishUpdate, so bind's tryAcquire returns
		 * once at least one update has arrived; later updates leave permits nobody takes.
		 */
		private final Semaphore updates = new Semaphore(0);

		/**
		 * Throws IndexOutOfBoundsException on an empty list; once bind has returned there is at
		 * least one entry.
		 */
		public synchronized ExtensionData last() {
			return published.get(published.size() - 1);
		}

		/**
		 * Synchronized like last(), since an update can come from a thread other than the test's;
		 * the add comes before the release, so a woken waiter finds the data in the list.
		 */
		@Override
		public synchronized void publishUpdate(ExtensionData data) {
			published.add(data);
			updates.release();
		}

		/**
		 * These requests are accepted and dropped, so watched content never leads to updates
		 * through this host.
		 */
		@Override
		public void addWatchContentUris(String[] uris) {
		}

		@Override
		public void setUpdateWhenScreenOn(boolean updateWhenScreenOn) {
		}

		@Override
		public void removeAllWatchContentUris() {
		}
	}

	/** The extension services that DashClock finds, in manifest order. */
	public static List<ResolveInfo> extensions() {
		Context context = RuntimeEnvironment.getApplication();
		// GET_META_DATA fills serviceInfo.metaData, which run() reads for the description;
		// ExtensionTest picks services by their position in this list.
		return context.getPackageManager().queryIntentServices(new Intent(DashClockExtension.ACTION_EXTENSION), PackageManager.GET_META_DATA);
	}

	/** Binds the extension as the DashClock app (its package and signature) and waits for its first update. */
	public static Connection bind(ResolveInfo extension) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The signature is read by reflection from DashClockExtension's private static field, so
		// the installed host package carries the signature that class keeps for the host.
		Field signature = DashClockExtension.class.getDeclaredField("DASHCLOCK_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo dashclock = new PackageInfo();
		dashclock.packageName = DASHCLOCK;
		dashclock.signatures = new Signature[] { (Signature) signature.get(null) };
		shadowOf(context.getPackageManager()).installPackage(dashclock);
		shadowOf(context.getPackageManager()).setPackagesForUid(DASHCLOCK_UID, DASHCLOCK);
		// Binder.getCallingUid now returns this uid, and with the uid mapped to the package above,
		// the extension finds that package as its caller.
		ShadowBinder.setCallingUid(DASHCLOCK_UID);

		// Explicit class name so exactly the service found by extensions() is built, with the
		// extension action kept for onBind.
		Intent intent = new Intent(DashClockExtension.ACTION_EXTENSION).setClassName(extension.serviceInfo.packageName, extension.serviceInfo.name);
		// The service is created but not started, and onBind is called directly rather than
		// through bindService.
		Service service = Robolectric.buildService(Class.forName(extension.serviceInfo.name).asSubclass(Service.class), intent).create().get();
		// asInterface on a binder from the same process returns the stub itself, so the calls
		// below run directly without parceling.
		IExtension binder = IExtension.Stub.asInterface(service.onBind(intent));
		Connection host = new Connection();
		// Hands the extension this Connection first, so the update requested next has somewhere to
		// publish.
		binder.onInitialize(host, false);
		binder.onUpdate(DashClockExtension.UPDATE_REASON_INITIAL);
		// Waits up to ten seconds for the first publish; an extension that publishes nothing fails
		// with its service name.
		if (!host.updates.tryAcquire(10, TimeUnit.SECONDS))
			throw new AssertionError(extension.serviceInfo.name + " published nothing");
		return host;
	}

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// One block per service, in the order extensions() returns them.
		for (ResolveInfo extension : extensions()) {
			ExtensionData data = bind(extension).last();
			// An icon URI wins over the resource id; otherwise the id is printed as its resource
			// name.
			String icon = data.iconUri() != null ? data.iconUri().toString() : context.getResources().getResourceName(data.icon());
			// Reads the description entry from the service's meta-data.
			System.out.println("== " + extension.serviceInfo.name + " (" + extension.serviceInfo.metaData.getString("description") + ")");
			System.out.println("status: " + data.status() + " | expanded title: " + data.expandedTitle() + " | body: " + data.expandedBody());
			System.out.println("icon: " + icon);
			System.out.println("click: " + (data.clickIntent() == null ? null : data.clickIntent().toUri(0)));
		}
	}
}
