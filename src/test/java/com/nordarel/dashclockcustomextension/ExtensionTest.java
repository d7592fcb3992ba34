package com.nordarel.dashclockcustomextension;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.dashclock.api.ExtensionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {

	private static SharedPreferences.Editor slot(String file, String title, String text, int type, String action) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit()
				.putString("titel", title).putString("text", text).putInt("intentActionType", type).putString("intentAction", action);
		editor.commit();
		return editor;
	}

	@Test
	public void extensionsPublishTheirSlotsSettings() throws Exception {
		slot("prefs2", "Site", "open it", 1, "example.org");
		slot("prefs3", "Memo", "buy milk", 3, "");
		slot("prefs6", "Wifi", "switch", 6, "wifi").putBoolean("toggle_screen_off", true).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("secret_prefs", 0).edit().putString("secret_code", "42").commit();

		ExtensionData site = DashClockHost.bind(DashClockHost.extensions().get(1)).last();
		assertEquals("Site", site.status());
		assertEquals("Site", site.expandedTitle());
		assertEquals("open it", site.expandedBody());
		assertEquals(R.drawable.world, site.icon());
		assertEquals(Intent.ACTION_VIEW, site.clickIntent().getAction());
		assertEquals("http://example.org", site.clickIntent().getDataString());

		ExtensionData memo = DashClockHost.bind(DashClockHost.extensions().get(2)).last();
		assertEquals("buy milk", memo.expandedBody());
		assertEquals(R.drawable.ic_action_edit, memo.icon());
		assertEquals("com.nordarel.dashclockcustomextension.note", memo.clickIntent().getAction());
		assertEquals(3, memo.clickIntent().getIntExtra("id", 0));

		ExtensionData toggle = DashClockHost.bind(DashClockHost.extensions().get(5)).last();
		assertEquals(R.drawable.toggle, toggle.icon());
		assertEquals("wifi", toggle.clickIntent().getStringExtra("toggle_action"));
		assertEquals("42", toggle.clickIntent().getStringExtra("secret_code"));
		assertEquals(true, toggle.clickIntent().getBooleanExtra("toggle_screen_off", false));
	}
}
