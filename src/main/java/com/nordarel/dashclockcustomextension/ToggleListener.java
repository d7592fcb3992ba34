/*
 * Callback that receives the label and stored value of the toggle picked in a ToggleMenu.
 */
package com.nordarel.dashclockcustomextension;

public interface ToggleListener{
	void onToggleSelected(String label, String value);
}
