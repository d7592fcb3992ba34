// Stand-in for the in-app billing library (not rebuilt here). It always answers unpaid: only a
// test's own call to setPaidForTest changes that. No purchase can be made with it.
package com.b.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class m {
	private static final m instance = new m();
	private static boolean paid = false;
	private Activity activity;

	public static m a() {
		return instance;
	}

	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public boolean isPro() {
		return paid;
	}

	/** Starts the billing connection; the listener hears the pro state later on the main thread. */
	public void a(Activity activity, final s listener) {
		this.activity = activity;
		final boolean isPro = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.a(isPro);
			}
		});
	}

	public boolean a(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** The purchase flow: with no billing service, it only says so. It never calls the listener. */
	public void b() {
		if (activity != null)
			Toast.makeText(activity, "In-app billing is not available in this build.", Toast.LENGTH_LONG).show();
	}

	public void e() {
		activity = null;
	}
}
