package com.nordarel.dashclockcustomextension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.nordarel.dashclockcustomextension.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
}
