package com.melmemex.core.ui.usermenu;

/**
 * Open and close animations a user-menu fragment runs on its own views.
 */
public interface IUserMenuAnimationListener {
    /**
     * Call this to animate fragment opening
     */
    public abstract void animateOpen();

    /**
     * Call this to animate fragment closing
     */
    public abstract void animateClose();
}
