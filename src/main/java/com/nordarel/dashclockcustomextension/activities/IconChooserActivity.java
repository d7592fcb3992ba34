/*
 * Lets the user pick an icon for the extension from bundled drawables, from the gallery or from
 * the chosen app. onCreate adds a centred progress bar, reads the "is_pro" flag from the launching
 * intent and starts LoadIconsRunnable on a thread to fill the icon views. A tap on an icon maps
 * the view's background Drawable back to its resource id through iconIds. The activity then
 * returns that id with the tap's screen position and finishes. The custom-icon dialog offers the
 * gallery, which is started with request code 111 and whose result is handed to
 * LoadGalleryIconRunnable on a thread, and offers the app icon only when the caller allows it.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nordarel.dashclockcustomextension.R;

import java.util.ArrayList;
import java.util.HashMap;

public class IconChooserActivity extends ListActivity implements View.OnClickListener
{
	/**
	 * Keys are the Drawable instances used as view backgrounds and values are their resource ids.
	 * onClick looks up a view's current background, so every clickable ImageView's background must
	 * be one of these exact instances.
	 */
	HashMap iconIds = new HashMap();
	int firstIcon = R.drawable.ic1;
	int lastIcon = R.drawable.z99;
	ArrayList icons = new ArrayList();
	/**
	 * Stays false unless the "is_pro" extra read in onCreate says otherwise.
	 */
	boolean proUnlocked = false;
	ProgressBar progressBar;

	public void loadIcons()
	{
		new Thread(new LoadIconsRunnable(this)).start();
	}

	public void pickImageFromGallery()
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 111 is the only one that onActivityResult acts on.
		startActivityForResult(intent, 111);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code loads nothing.
		if ((resultCode == RESULT_OK) && (requestCode == 111))
			new Thread(new LoadGalleryIconRunnable(this, data)).start();
	}

	public void onClick(View view)
	{
		// Clicks from views that are not ImageViews are ignored.
		if ((view instanceof ImageView))
		{
			Drawable background = ((ImageView)view).getBackground();
			int id = ((Integer)this.iconIds.get(background)).intValue();
			// icons in this resource range are reserved for the pro version
			if ((!this.proUnlocked) && (id >= 2130837592) && (id <= 2130837674))
				Toast.makeText(this, getResources().getString(R.string.icon_pro), Toast.LENGTH_SHORT).show();
			else
			{
				int[] pos = new int[2];
				// Fills pos with the view's x and y on screen. The caller uses posX and posY as
				// the starting point of the icon's fly-in animation.
				view.getLocationOnScreen(pos);
				// "icon_mode" set to "id" tells the caller to store icon_id as a resource id, not
				// as a URI.
				Intent result = new Intent().putExtra("icon_mode", "id").putExtra("icon_id", id).putExtra("posX", pos[0]).putExtra("posY", pos[1]);
				setResult(RESULT_OK, result);
				finish();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_icon_list);
		setTitle(getResources().getString(R.string.choose_icon));
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
		this.progressBar = new ProgressBar(this);
		layout.addView(this.progressBar);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// centre the progress bar in its parent
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		this.progressBar.setLayoutParams(layoutParams);
		// Expects the launching intent to carry extras. MainActivity always puts "is_pro" when it
		// starts this screen.
		this.proUnlocked = getIntent().getExtras().getBoolean("is_pro");
		loadIcons();
	}

	public void onCustomIconClicked(View view)
	{
		// The gallery choice is always offered, as the dialog's negative button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.custom_icon_explanation)).setNegativeButton(getResources().getString(R.string.icon_gallery), new IconDialogGalleryListener(this));
		// The app-icon choice appears only when the caller passes "appicon_vorhanden" as true.
		// MainActivity does that when the current action type is 0, the app action.
		if (getIntent().getExtras().getBoolean("appicon_vorhanden", false))
			builder.setPositiveButton(getResources().getString(R.string.icon_app), new IconDialogAppListener(this));
		builder.show();
	}
}
