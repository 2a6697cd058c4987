/*
 * Runs a contextual action mode on an ActionBarContextView. Title, subtitle and custom view are
 * pushed straight into that view. The mode owns a MenuBuilder whose callback points back here, so
 * menu events reach this class. Item clicks, invalidate and finish are all forwarded to the
 * ActionModeCallback given at construction, so that callback sees the prepare, click and destroy
 * events for this one mode.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import app.menu.MenuBuilder;
import app.menu.MenuBuilderCallback;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ContextActionMode extends ActionMode2 implements MenuBuilderCallback {
	
	public final Context context;

	public final ActionBarContextView contextView;

	public final ActionModeCallback callback;

	/**
	 * Set once by finish; it keeps the destroy callback from running twice.
	 */
	public boolean isFinished;
	public final MenuBuilder menu;

	/**
	 * Weak, so the mode does not keep a replaced custom view alive; null when no view was set.
	 */
	public WeakReference customViewRef;

	public ContextActionMode(Context context, ActionBarContextView view, ActionModeCallback callback) {
		this.context = context;
		contextView = view;
		this.callback = callback;
		// Built from the context view's context rather than from the context argument.
		final MenuBuilder requestFocus = new MenuBuilder(contextView.getContext());
		requestFocus.iconVisibility = 1;
		this.menu = requestFocus;
		// Registering this mode as the menu's callback lets the menu report back through the
		// MenuBuilderCallback methods below.
		this.menu.callback = this;
	}

	@Override
	final public boolean onMenuItemClicked(final MenuBuilder menu, final MenuItem item) {
		return callback.onActionItemClicked2(this, item);
	}

	@Override
	final public void finish() {
		if (isFinished) {
			return;
		}
		final ContextActionMode actionMode = this;
		// The flag is set before the callback runs, so a finish called again from inside
		// onDestroyActionMode2 returns at the check above.
		this.isFinished = true;
		this.callback.onDestroyActionMode2(actionMode);
	}

	@Override
	final public View getCustomView() {
		final Reference customViewRef = this.customViewRef;
		if (customViewRef != null) {
			// Null if the referenced view has already been collected.
			return (View) customViewRef.get();
		}
		return null;
	}

	@Override
	final public MenuBuilder getMenu() {
		return menu;
	}

	@Override
	final public MenuInflater getMenuInflater() {
		final Context context = contextView.getContext();
		// Each call makes a new inflater, built on the context view's context.
		final ContextMenuInflater contextMenuInflater = new ContextMenuInflater(context);
		return contextMenuInflater;
	}

	@Override
	final public CharSequence getSubtitle() {
		return this.contextView.getSubtitle();
	}

	@Override
	final public CharSequence getTitle() {
		return this.contextView.getTitle();
	}

	@Override
	final public void invalidate() {
		final MenuBuilder menu = this.menu;
		// Re-runs only the prepare step; the boolean the callback returns is dropped.
		this.callback.onPrepareActionMode2(this, menu);
	}

	@Override
	final public boolean isTitleOptional() {
		// Read back from the context view, not from the titleOptionalHint field that
		// setTitleOptional also sets.
		return this.contextView.s;
	}

	@Override
	final public void onMenuModeChange(MenuBuilder menuBuilder) {
		// Lets the callback re-prepare the menu before l() is called on the view's presenter, when
		// there is one.
		invalidate();
		androidx.appcompat.widget.m_2 presenter = this.contextView.d;
		if (presenter != null) {
			presenter.l();
		}
	}

	@Override
	final public void setCustomView(View view) {
		this.contextView.setCustomView(view);
		WeakReference ref;
		if (view != null) {
			ref = new WeakReference(view);
		} else {
			ref = null;
		}
		this.customViewRef = ref;
	}

	@Override
	final public void setSubtitle(int subtitle) {
		final Context context = this.context;
		// String ids are resolved with the context passed to the constructor, then handled like a
		// plain subtitle.
		setSubtitle(context.getString(subtitle));
	}

	@Override
	final public void setSubtitle(CharSequence subtitle) {
		contextView.setSubtitle(subtitle);
	}

	@Override
	final public void setTitle(int title) {
		final Context context = this.context;
		setTitle(context.getString(title));
	}

	@Override
	final public void setTitle(CharSequence title) {
		contextView.setTitle(title);
	}

	@Override
	final public void setTitleOptional(boolean isTitleOptional) {
		this.titleOptionalHint = isTitleOptional;
		// Kept in the inherited field and also pushed to the view, which is where isTitleOptional
		// reads it.
		contextView.setTitleOptional(isTitleOptional);
	}
}
