/*
 * Edits the settings of one of six numbered extension slots, picked from the action-bar list and
 * held in the static slot. onCreate reads the slot from the "id" extra and sets up navigation and
 * billing. For slots 1 to 3 it calls loadSettings, which inflates the layout, fills it from that
 * slot's preferences and stores a fresh secret code for LockScreenActivity. Picking from the
 * action popup records the action type and shows the matching input or opens a chooser.
 * onActivityResult writes back what the app (222), shortcut (123) and icon (456) choosers return.
 * onPause calls saveSettings, which commits the text fields and asks QualeVex to refresh.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.qualeVex.QualeVex;
import com.nordarel.dashclockcustomextension.DeviceAdmin;
import com.nordarel.dashclockcustomextension.R;
import com.nordarel.dashclockcustomextension.ToggleMenu;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends android.support.v7.app.AppCompatActivity
		implements AdapterView.OnItemSelectedListener,
		PopupMenu.OnMenuItemClickListener
{
	/**
	 * Static, so every instance shares it. Slot 1 uses the preferences file "prefs" and any other
	 * slot appends its number, so slot 3 uses "prefs3".
	 */
	static int slot = 1;
	ToggleMenu actionToggle;
	Button iconButton;
	ImageView iconPreview;
	boolean isPro;
	PopupMenu actionMenu;
	/**
	 * The single editor created in loadSettings, which every later write in this class goes
	 * through. It stays null until loadSettings has run.
	 */
	SharedPreferences.Editor prefsEditor;
	private EditText actionInput;
	private CheckBox screenOffCheck;
	private EditText textInput;
	private EditText titleInput;
	private String[] actionNames;
	private Button actionButton;
	private LinearLayout actionLayout;
	Button toggleButton;
	private SharedPreferences prefs;
	com.b.a.m billing;
	private Drawable defaultIconBackground;
	private boolean isTablet;
	/**
	 * onDestroy calls billing.e() only while this is false.
	 */
	boolean billingReleased;

	/**
	 * Looks the buttons up on the activity, so it must run after setContentView. loadSettings
	 * calls it near its end for that reason.
	 */
	private void setupFabs(View view)
	{
		CircleButton proButton = (CircleButton)findViewById(R.id.fabPro);
		proButton.setColor(Color.parseColor("#ffd700"));
		CircleButton aboutButton = (CircleButton)findViewById(R.id.fabAbout);
		aboutButton.setColor(Color.DKGRAY);
		aboutButton.setOnClickListener(new AboutClickListener(this));
		proButton.setOnClickListener(new ProButtonClickListener(this));
	}

	/**
	 * Decodes the image behind a content URI and makes it the icon button's background. If the URI
	 * can't be parsed or opened, the error is printed and a toast is shown, and the current
	 * background stays.
	 */
	private void loadIconFromUri(String uriString)
	{
		try
		{
			Uri uri = Uri.parse(uriString);
			InputStream stream = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			// The stream can be closed here because decodeStream has already read the whole
			// bitmap.
			stream.close();
			this.iconButton.setBackground(new BitmapDrawable(getResources(), bitmap));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, "Failed to load icon!", Toast.LENGTH_LONG).show();
		}
	}

	private void showToggleAction(boolean fromMenu)
	{
		RelativeLayout rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
		// setX stores the offset from the laid-out left edge in translationX. The animation below
		// brings translationX back to 0, so the button slides in from the right edge of the root
		// layout.
		this.toggleButton.setX(rootLayout.getWidth());
		// The label comes from the saved intentAction, so the button shows the stored toggle
		// choice.
		this.toggleButton.setText(this.actionToggle.labelFor(this.prefs.getString("intentAction", "")));
		this.toggleButton.setVisibility(View.VISIBLE);
		this.toggleButton.animate().translationX(0.0F).setInterpolator(new OvershootInterpolator(0.7F)).withEndAction(new ShowToggleMenuRunnable(this, fromMenu));
	}

	final void requestDeviceAdmin()
	{
		DevicePolicyManager policyManager = (DevicePolicyManager)getSystemService(DEVICE_POLICY_SERVICE);
		ComponentName adminComponent = new ComponentName(getApplicationContext(), DeviceAdmin.class);
		// When admin rights are already active, no request is started.
		if (!policyManager.isAdminActive(adminComponent))
		{
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.admin_explanation));
			startActivityForResult(intent, 1024);
		}
	}

	/**
	 * Steps must stay in this order: the slot's preferences are opened first, then setContentView
	 * runs before any findViewById, and only then are the views filled from the preferences.
	 */
	public void loadSettings()
	{
		this.prefs = getSharedPreferences("prefs" + (slot == 1 ? "" : slot), MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		// random code that LockScreenActivity requires before it locks the screen
		StringBuilder secretCode = new StringBuilder();
		// Builds 128 decimal digits, each from 0 to 9. A new code is written on every call, so a
		// previously issued code no longer opens LockScreenActivity.
		Random random = new SecureRandom();
		for (int i = 0; i < 128; i++)
			secretCode.append(random.nextInt(10));
		SharedPreferences.Editor secretEditor = getSharedPreferences("secret_prefs", MODE_PRIVATE).edit();
		secretEditor.putString("secret_code", secretCode.toString());
		// commit writes synchronously, so the new code is on disk before anything can launch the
		// lock screen with it.
		secretEditor.commit();
		View rootView = getLayoutInflater().inflate(R.layout.activity_main, null);
		setContentView(rootView);
		// Keeps the keyboard closed when the screen opens, even though text fields are present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		this.titleInput = ((EditText)findViewById(R.id.etTitel));
		this.textInput = ((EditText)findViewById(R.id.etText));
		this.actionInput = ((EditText)findViewById(R.id.etWebsite));
		this.actionLayout = ((LinearLayout)findViewById(R.id.llAction));
		// Only action types 1, 2 and 5 show this row again below.
		this.actionLayout.setVisibility(View.GONE);
		this.iconButton = ((Button)findViewById(R.id.btChooseIcon));
		// Kept so that an icon id of -1 from the icon chooser can restore the original look.
		this.defaultIconBackground = this.iconButton.getBackground();
		this.iconPreview = ((ImageView)findViewById(R.id.imgV));
		this.screenOffCheck = ((CheckBox)findViewById(R.id.cbScreenOff));
		this.actionButton = ((Button)findViewById(R.id.btAction));
		this.actionMenu = new PopupMenu(this, this.actionButton);
		this.actionNames = getResources().getStringArray(R.array.actions);
		// Item ids equal the array index. onMenuItemClick therefore uses getItemId both to look up
		// the label and as the stored intentActionType.
		for (int k = 0; k < this.actionNames.length; k++)
			this.actionMenu.getMenu().add(0, k, 0, this.actionNames[k]);
		this.actionMenu.setOnMenuItemClickListener(this);
		this.actionButton.setOnClickListener(new ActionMenuClickListener(this));
		this.toggleButton = ((Button)findViewById(R.id.btToggleAction));
		this.actionToggle = new ToggleMenu(this, this.toggleButton, new IntentActionSelectListener(this));
		this.toggleButton.setOnClickListener(new ToggleButtonClickListener(this));
		this.titleInput.setText(this.prefs.getString("titel", ""));
		this.textInput.setText(this.prefs.getString("text", ""));
		String savedAction = this.prefs.getString("intentAction", "");
		// True, the default, means the icon is a drawable resource id. False means it is an image
		// URI saved in "icon_uri".
		if (this.prefs.getBoolean("icon_id_benutzen", true))
		{
			int iconId = this.prefs.getInt("icon_id", -1);
			// -1 means no icon has been chosen, so the layout's own background stays.
			if (iconId != -1)
				try
				{
					// A stored id that no longer resolves throws here. The error is only printed
					// and the default background stays.
					this.iconButton.setBackgroundResource(iconId);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
		}
		else
			loadIconFromUri(this.prefs.getString("icon_uri", ""));
		// -1 when no action was ever chosen. No case matches, so the action row stays hidden.
		int actionType = this.prefs.getInt("intentActionType", -1);
		String lastActionText = this.prefs.getString("last_action_text", "");
		// Restores the label exactly as it was saved, including any ": name" suffix added after a
		// chooser returned.
		if (!lastActionText.isEmpty())
			this.actionButton.setText(lastActionText);
		switch (actionType)
		{
			case 1:
			{
				this.actionInput.setHint("www.mysite.example");
				this.actionInput.setInputType(InputType.TYPE_CLASS_TEXT);
				this.actionLayout.setVisibility(View.VISIBLE);
				this.actionInput.setText(savedAction);
			}
			break;
			case 2:
			{
				this.actionInput.setInputType(InputType.TYPE_CLASS_PHONE);
				this.actionInput.setHint("01234567890");
				this.actionLayout.setVisibility(View.VISIBLE);
				this.actionInput.setText(savedAction);
			}
			break;
			case 5:
			{
				this.actionInput.setHint("person1@gmail.com; person2@gmail.com; person3@gmail.com");
				this.actionInput.setText(savedAction);
				this.actionInput.setInputType(InputType.TYPE_CLASS_TEXT);
				this.actionLayout.setVisibility(View.VISIBLE);
			}
			break;
			// The toggle action shows its animated button and the screen-off checkbox instead of
			// the text row.
			case 6:
			{
				showToggleAction(false);
				this.screenOffCheck.setVisibility(View.VISIBLE);
			}
		}
		// Every call to loadSettings counts toward the rating prompt.
		countRatingPrompt();
		// The saved state is applied before the listener is attached, so restoring it doesn't fire
		// the listener.
		this.screenOffCheck.setChecked(this.prefs.getBoolean("toggle_screen_off", false));
		this.screenOffCheck.setOnCheckedChangeListener(new CheckedChangeListener(this));
		setupFabs(rootView);
		SharedPreferences defaultPrefs = getSharedPreferences("default", MODE_PRIVATE);
		// "firstStart" lives in the shared "default" file, not in a slot file, so the how-to
		// dialog appears only once across all slots.
		if (defaultPrefs.getBoolean("firstStart", true))
		{
			SharedPreferences.Editor defaultEditor = defaultPrefs.edit();
			showHowToUse();
			defaultEditor.putBoolean("firstStart", false);
			defaultEditor.commit();
		}
	}

	/**
	 * Called from onPause. Any exception is only logged, and in that case nothing from this call
	 * is committed.
	 */
	public void saveSettings()
	{
		// Tells the backup service that preferences changed, so it schedules a backup.
		new BackupManager(this).dataChanged();
		try
		{
			// An empty title falls back to the hint. After an app is chosen, the hint is that
			// app's label.
			if (this.titleInput.getText().length() > 0)
				this.prefsEditor.putString("titel", this.titleInput.getText().toString());
			else
				this.prefsEditor.putString("titel", this.titleInput.getHint().toString());
			this.prefsEditor.putString("text", this.textInput.getText().toString());
			// Visibility 0 is View.VISIBLE. The typed text is stored only while the row is shown.
			if (this.actionLayout.getVisibility() == 0)
				this.prefsEditor.putString("intentAction", this.actionInput.getText().toString());
			this.prefsEditor.putString("last_action_text", this.actionButton.getText().toString());
			this.prefsEditor.putBoolean("toggle_screen_off", this.screenOffCheck.isChecked());
			// Commits first so that the refresh sees the new values.
			this.prefsEditor.commit();
			QualeVex.refreshAll();
		}
		catch (Exception e)
		{
			Log.e("Custom extension", "Fehler in save() beim speichern");
		}
	}

	/**
	 * Counts how often the settings screen was built and shows a rating dialog on the fifth call.
	 */
	public void countRatingPrompt()
	{
		SharedPreferences ratingPrefs = getSharedPreferences("ratingPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = ratingPrefs.edit();
		int i = ratingPrefs.getInt("ratingCount", 0);
		// The first four calls store 1, 2, 3 and 4. The fifth call sees 4 and posts the dialog one
		// second later. The count then stops increasing, so this branch is taken again on every
		// later call until something changes the value. A negative count neither prompts nor
		// increments.
		if (i == 4)
			new Handler().postDelayed(new RateAppDialogRunnable(this, editor), 1000L);
		else if (i >= 0)
		{
			i++;
			editor.putInt("ratingCount", i);
		}
		// Commits even when nothing was put. The same editor is handed to the dialog runnable for
		// its own writes.
		editor.commit();
	}

	public void showHowToUse()
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.how_to_use);
			builder.setMessage(R.string.how_to_use_explanation);
			builder.setPositiveButton("OK", null);
			// The message TextView exists only after show(), which is why it is looked up on the
			// shown dialog.
			TextView messageView = (TextView)builder.show().findViewById(android.R.id.message);
			// make links in the explanation clickable
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// Every result, whatever its code or outcome, is given to billing.a first.
			this.billing.a(requestCode, resultCode, data);
			if (resultCode == RESULT_OK)
			{
				try
				{
					// A non-empty "action_name" extra is appended to the current button label, for
					// example "App: Maps".
					String actionName = data.getStringExtra("action_name");
					if ((actionName != null) && (!actionName.isEmpty()))
						this.actionButton.setText(this.actionButton.getText() + ": " + actionName);
				}
				catch (Exception e)
				{
					Log.e("Custom Extension", "Keine Action ausgewählt");
				}
				if (requestCode == 222)
				{
					// intentAction receives the chosen package name, which is also the key for
					// getApplicationInfo below. If the package is not found, the outer catch shows
					// "Action failed!".
					prefsEditor.putString("intentAction", data.getExtras().getString("intentAction"));
					ApplicationInfo appInfo = getPackageManager().getApplicationInfo(data.getExtras().getString("intentAction"), 0);
					String appLabel = appInfo.loadLabel(getPackageManager()).toString();
					Drawable appIcon = appInfo.loadIcon(getPackageManager());
					// The app icon is saved as a URI for this slot, so the icon chooser's "app"
					// mode can use it later.
					String iconUri = QualeVex.createIconUri(slot, this, appIcon).toString();
					prefsEditor.putString("icon_uri", iconUri);
					// The new app icon is shown at once only when the slot already uses a URI
					// icon.
					if (!prefs.getBoolean("icon_id_benutzen", true))
						loadIconFromUri(iconUri);
					prefsEditor.commit();
					// This hint becomes the saved title when the title field is left empty.
					titleInput.setHint(appLabel);
				}
				else if (requestCode == 123)
				{
					prefsEditor.putString("intentAction", data.getExtras().getString("shortcut_uri"));
					prefsEditor.commit();
				}
				else if (requestCode == 456)
				{
					// A missing icon_mode makes equals throw, and the outer catch reports the
					// failure.
					String iconMode = data.getExtras().getString("icon_mode");
					if (iconMode.equals("id"))
					{
						int iconId = data.getExtras().getInt("icon_id");
						prefsEditor.putInt("icon_id", iconId);
						// -1 restores the background captured in loadSettings.
						if (iconId == -1)
							iconButton.setBackground(defaultIconBackground);
						else
						{
							// animate the chosen icon from its position in the chooser onto the icon button
							LinearLayout flyingIcon = new LinearLayout(this);
							flyingIcon.setBackgroundColor(Color.parseColor("#cfcfcf"));
							ImageView iconView = new ImageView(this);
							flyingIcon.addView(iconView);
							iconView.setBackgroundResource(iconId);
							iconView.setLayoutParams(iconButton.getLayoutParams());
							// Converts 7 dp to pixels, e.g. 14 px at density 2. It is added to the button's
							// coordinates as the animation target.
							int offset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0F, getResources().getDisplayMetrics());
							// The flying copy starts where the icon was tapped in the chooser,
							// using the posX and posY that it returned.
							flyingIcon.setX(data.getIntExtra("posX", 0));
							flyingIcon.setY(data.getIntExtra("posY", 0));
							RelativeLayout rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
							rootLayout.addView(flyingIcon);
							flyingIcon.animate().translationX(offset + iconButton.getX()).translationY(offset + iconButton.getY()).setDuration(550L).setInterpolator(new AccelerateInterpolator())
									.withEndAction(new RemoveViewRunnable(this, rootLayout, flyingIcon, iconId));
						}
						// Set after either branch, so a later load reads "icon_id" again.
						prefsEditor.putBoolean("icon_id_benutzen", true);
					}
					else if (iconMode.equals("app"))
					{
						// Switches to the app icon that the 222 branch stored earlier in
						// "icon_uri".
						prefsEditor.putBoolean("icon_id_benutzen", false);
						loadIconFromUri(prefs.getString("icon_uri", ""));
					}
					else if (iconMode.equals("gallery"))
					{
						// The gallery URI replaces any stored app-icon URI.
						prefsEditor.putString("icon_uri", data.getExtras().getString("icon_uri"));
						prefsEditor.putBoolean("icon_id_benutzen", false);
						loadIconFromUri(data.getExtras().getString("icon_uri"));
					}
					// One commit covers all three icon modes.
					prefsEditor.commit();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, "Action failed!", Toast.LENGTH_LONG).show();
		}
	}

	public void onChooseAppClicked(View view)
	{
		Intent intent = new Intent(this, AppChooserActivity.class);
		ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.dialog_animation, R.anim.dialog_animation);
		// Request code 222 routes the picked app to the matching branch in onActivityResult.
		startActivityForResult(intent, 222, options.toBundle());
	}

	public void onChooseIconClicked(View view)
	{
		Intent intent = new Intent(this, IconChooserActivity.class);
		intent.putExtra("is_pro", this.isPro);
		// True only for action type 0, the app action, because only that path has stored an app
		// icon URI.
		intent.putExtra("appicon_vorhanden", this.prefs.getInt("intentActionType", -1) == 0);
		// The chooser opens with a scale-up animation from the icon button's bounds.
		ActivityOptions options = ActivityOptions.makeScaleUpAnimation(this.iconButton, (int)this.iconButton.getX(), (int)this.iconButton.getY(), this.iconButton.getWidth(), this.iconButton.getHeight());
		startActivityForResult(intent, 456, options.toBundle());
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras with an "id" entry.
		slot = getIntent().getExtras().getInt("id");
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_LIST);
		ArrayList extensionNames = new ArrayList();
		// Six entries, so list index slot-1 selects the current slot.
		for (int i = 1; i <= 6; i++)
			extensionNames.add("Custom extension #" + i);
		ArrayAdapter navigationAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, extensionNames);
		navigationAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		actionBar.setListNavigationCallbacks(navigationAdapter, new ActionBarNavigationListener(this));
		actionBar.setSelectedNavigationItem(slot - 1);
		setTitle("");
		// The billing object is taken and handed a ProStatusListener before any settings load.
		this.billing = com.b.a.m.a();
		this.billing.a(this, new ProStatusListener(this));
		this.isTablet = getResources().getBoolean(R.bool.isTablet);
		// Slots 4 to 6 skip loadSettings, so no layout or preferences are set up here for them.
		if (slot <= 3)
			loadSettings();
	}

	public void onDestroy()
	{
		try
		{
			super.onDestroy();
			// billing.e() runs after super.onDestroy, and any exception from either call is only
			// printed.
			if (!this.billingReleased)
				this.billing.e();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onFeedbackClicked(View view)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mysite.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, "Dashclock custom extension feedback");
		startActivity(intent);
	}

	public void onHowToUseClicked(View view)
	{
		showHowToUse();
	}

	public void onIntelliScreenClicked(View view)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=eu.pyrobytestudio.intelliscreen.full"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
	}

	/**
	 * Resets the shared controls, then sets the chosen label and stores the item id as
	 * intentActionType.
	 */
	public boolean onMenuItemClick(MenuItem item)
	{
		// Cases 0 and 4 leave the row hidden, so saveSettings keeps the value their chooser
		// stores.
		this.actionLayout.setVisibility(View.INVISIBLE);
		this.toggleButton.setVisibility(View.GONE);
		this.screenOffCheck.setVisibility(View.GONE);
		// The item id doubles as the index into actionNames, as set up when the menu was built.
		this.actionButton.setText(this.actionNames[item.getItemId()]);
		this.prefsEditor.putInt("intentActionType", item.getItemId());
		switch (item.getItemId())
		{
			case 1:
			{
				this.actionInput.setHint("www.mysite.example");
				this.actionInput.setText("");
				this.actionInput.setInputType(InputType.TYPE_CLASS_TEXT);
				this.actionLayout.setVisibility(View.VISIBLE);
				this.actionInput.setAlpha(0.0F);
				this.actionInput.animate().alpha(1.0F).setDuration(1500L);
			}
			break;
			case 2:
			{
				this.actionInput.setInputType(InputType.TYPE_CLASS_PHONE);
				this.actionInput.setHint("01234567890");
				this.actionInput.setText("");
				this.actionLayout.setVisibility(View.VISIBLE);
				this.actionInput.setAlpha(0.0F);
				this.actionInput.animate().alpha(1.0F).setDuration(1500L);
			}
			break;
			case 0:
				onChooseAppClicked(null);
				break;
			case 4:
				{
					Intent intent = new Intent(this, ShortcutChooserActivity.class);
					ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.dialog_animation, R.anim.dialog_animation);
					startActivityForResult(intent, 123, options.toBundle());
					break;
				}
				case 5:
				{
					this.actionInput.setHint("person1@gmail.com; person2@gmail.com; person3@gmail.com");
					this.actionInput.setText("");
					this.actionInput.setInputType(InputType.TYPE_CLASS_TEXT);
					this.actionLayout.setVisibility(View.VISIBLE);
					this.actionInput.setAlpha(0.0F);
					this.actionInput.animate().alpha(1.0F).setDuration(1500L);
				}
				break;
			case 6:
			{
				showToggleAction(true);
				this.screenOffCheck.setVisibility(View.VISIBLE);
				break;
			}
			case 7:
			{
				// Without pro, the call below re-enters with menu item 1. That call stores type 1
				// and commits it, and then billing.b() is called.
				if (this.isPro)
				{
					Toast.makeText(this, R.string.screen_off_warning, Toast.LENGTH_LONG).show();
					requestDeviceAdmin();
				}
				else
				{
					// not available without pro: fall back to the website action and offer the upgrade
					onMenuItemClick(this.actionMenu.getMenu().getItem(1));
					this.billing.b();
				}
			}
			break;
			default:
			break;
		}
		// Commits the type chosen. For types 0 and 4, the target is written later by
		// onActivityResult.
		this.prefsEditor.commit();
		return true;
	}

	public void onNothingSelected(AdapterView parent)
	{
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The up button just finishes.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void onPause()
	{
		// Saving runs before super.onPause, so edits are committed whenever the screen is left.
		saveSettings();
		super.onPause();
	}

	public void onProClicked(View view)
	{
		this.billing.b();
	}

	public void onRateClicked(View view)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.dashclockcustomextension"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}
}
