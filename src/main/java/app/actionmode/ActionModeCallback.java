/*
 * Callbacks an ActionMode2 makes on its owner: create and prepare get its MenuBuilder, clicks get
 * the item, destroy gets only the mode.
 */
package app.actionmode;

import android.view.MenuItem;

import app.menu.MenuBuilder;

public interface ActionModeCallback {
	
	boolean onPrepareActionMode2(ActionMode2 mode, MenuBuilder menu);

	boolean onActionItemClicked2(ActionMode2 mode, MenuItem item);

	void onDestroyActionMode2(ActionMode2 mode);

	boolean onCreateActionMode2(ActionMode2 mode, MenuBuilder menu);
}
