/*
 * Shows the items of one MenuBuilder as a drop-down list anchored to a view, and acts as that
 * menu's presenter from construction on. show() sets up the wrapped popup, hooks global-layout and
 * attach-state listeners on the anchor, and sizes the list from a cached measured width.
 * onDismiss() undoes that listener wiring, marks the instance dismissed and closes the menu; after
 * that, show() throws, so the instance cannot be shown again. A selected submenu opens in a
 * separate SubMenuPopup placed at this popup's offsets, and close and open events are forwarded to
 * the callback given through setCallback.
 */
package app.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.l2_2;
import androidx.appcompat.widget.r2_2;
import androidx.appcompat.widget.y1_2;

import com.appsflyer.R;

import app.view.LayoutDirectionHelper;
import app.view.TabAdapter;

import java.util.WeakHashMap;

public final class StandardMenuPopup extends Dialogs implements PopupWindow.OnDismissListener, View.OnKeyListener {
    /**
     * Called at the end of onDismiss(). It is handed over to a submenu popup, and cleared here,
     * when one opens.
     */
    public PopupWindow.OnDismissListener dismissListener;
    public View anchorView;
    public MenuCallback presenterCallback;
    /**
     * Non-null only while the global layout listener is registered. show() adds the listener only
     * when this is null, so repeated set-up does not register it twice.
     */
    public ViewTreeObserver treeObserver;
    public final MenuBuilder menu;
    public final MenuAdapter adapter;
    public final boolean forceShowIcon;
    /**
     * True while measuredWidth is valid. updateMenuView() clears it so the next show() measures
     * the adapter again.
     */
    public boolean widthMeasured;
    public final int defStyleAttr;
    public final int defStyleRes;
    public final int contentWidth;
    /**
     * The anchor captured by show(). onDismiss() removes the listeners from this view even if
     * anchorView has since been replaced through setAnchorView.
     */
    public View shownAnchor;
    public final r2_2 popup;
    /**
     * Set once in onDismiss() and never cleared, so from then on isShowing() stays false and
     * show() throws.
     */
    public boolean dismissed;
    public boolean showHeader;
    public final Context context;
    public int measuredWidth;
    public final GlobalLayoutListener globalLayoutListener = new GlobalLayoutListener(this, 1);
    public final AttachStateListener attachStateListener = new AttachStateListener(this, 1);
    public int dropDownGravity = 0;

    public StandardMenuPopup(int defStyleAttr, int defStyleRes, Context context, View anchorView, MenuBuilder menu, boolean forceShowIcon) {
        this.context = context;
        this.menu = menu;
        this.forceShowIcon = forceShowIcon;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.adapter = new MenuAdapter(menu, inflater, forceShowIcon, R.layout.abc_popup_menu_item_layout);
        this.defStyleAttr = defStyleAttr;
        this.defStyleRes = defStyleRes;
        Resources res = context.getResources();
        // Maximum width used when measuring items: half the screen width or the preference dialog
        // width dimension, whichever is larger. On a 1080 px wide screen the first term gives 540
        // px.
        this.contentWidth = Math.max(res.getDisplayMetrics().widthPixels / 2, res.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.anchorView = anchorView;
        this.popup = new r2_2(context, defStyleAttr, defStyleRes);
        menu.addMenuPresenter(this, context);
    }

    @Override
    public final boolean isShowing() {
        // The dismissed flag keeps a torn-down instance reporting false even if the wrapped
        // popup's a() returns true.
        return !this.dismissed && this.popup.a();
    }

    @Override
    public final void setCallback(MenuCallback cb) {
        this.presenterCallback = cb;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Close events for any other MenuBuilder are ignored. For this menu, the popup is
        // dismissed before the callback hears about it.
        if (menu != this.menu) {
            return;
        }
        dismiss();
        MenuCallback cb = this.presenterCallback;
        if (cb != null) {
            cb.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final void show() {
        // If the popup is already showing, nothing happens. Otherwise set-up runs only when there
        // is an anchor and no earlier dismissal; if either is missing, the IllegalStateException
        // below is thrown.
        boolean isShowing = isShowing();
        boolean success = true;
        if (!isShowing) {
            if (this.dismissed || this.anchorView == null) {
                success = false;
            } else {
                View anchor = this.anchorView;
                this.shownAnchor = anchor;
                l2_2 popupList = this.popup;
                // This popup becomes the window's dismiss listener only here, after shownAnchor is
                // set, so onDismiss() can rely on shownAnchor being non-null.
                popupList.z.setOnDismissListener(this);
                popupList.p = this;
                popupList.y = true;
                popupList.z.setFocusable(true);
                View anchor2 = this.shownAnchor;
                boolean addGlobalListener = this.treeObserver == null;
                ViewTreeObserver vto = anchor2.getViewTreeObserver();
                this.treeObserver = vto;
                if (addGlobalListener) {
                    vto.addOnGlobalLayoutListener(this.globalLayoutListener);
                }
                anchor2.addOnAttachStateChangeListener(this.attachStateListener);
                popupList.o = anchor2;
                popupList.l = this.dropDownGravity;
                // Measuring walks the adapter's items within contentWidth. The result is cached
                // until updateMenuView() clears it.
                if (!this.widthMeasured) {
                    this.measuredWidth = Dialogs.measureContentWidth(this.adapter, this.context, this.contentWidth);
                    this.widthMeasured = true;
                }
                popupList.r(this.measuredWidth);
                // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not interact
                // with the input method.
                popupList.z.setInputMethodMode(2);
                Rect epicenterBounds = this.epicenterBounds;
                // A copy of epicenterBounds is passed, so later changes to that Rect do not reach
                // the popup.
                popupList.x = epicenterBounds != null ? new Rect(epicenterBounds) : null;
                popupList.d();
                y1_2 listView = popupList.c_3;
                // Key events on the list reach onKey(), where releasing the menu key dismisses the
                // popup.
                listView.setOnKeyListener(this);
                // A header row appears only when setShowTitle(true) was called and the menu has a
                // header title. It is disabled and added as not selectable, so it cannot be picked
                // as an item.
                if (this.showHeader) {
                    MenuBuilder menuBuilder = this.menu;
                    if (menuBuilder.headerTitle != null) {
                        FrameLayout titleItemView = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.abc_popup_menu_header_item_layout, listView, false);
                        TextView titleView = (TextView) titleItemView.findViewById(android.R.id.title);
                        if (titleView != null) {
                            titleView.setText(menuBuilder.headerTitle);
                        }
                        titleItemView.setEnabled(false);
                        listView.addHeaderView(titleItemView, null, false);
                    }
                }
                popupList.p(this.adapter);
                popupList.d();
            }
        }
        if (!success) {
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
    }

    @Override
    public final void dismiss() {
        if (isShowing()) {
            this.popup.dismiss();
        }
    }

    @Override
    public final void updateMenuView() {
        // Only clears the cache; the new width takes effect the next time show() runs set-up.
        this.widthMeasured = false;
        MenuAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final y1_2 getListView() {
        return this.popup.c_3;
    }

    @Override
    public final boolean isExpanded() {
        return false;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // A submenu with no visible items returns false and nothing opens.
        if (subMenu.hasVisibleItems()) {
            Context context = this.context;
            View view = this.shownAnchor;
            boolean forceShow = this.forceShowIcon;
            int styleAttr = this.defStyleAttr;
            int styleRes = this.defStyleRes;
            // The submenu takes this popup's style, context, icon setting and shownAnchor.
            SubMenuPopup subMenuPopup = new SubMenuPopup(styleAttr, styleRes, context, view, subMenu, forceShow);
            MenuCallback callback = subMenuPopup.presenterCallback = this.presenterCallback;
            Dialogs subPopup = subMenuPopup.popup;
            if (subPopup != null) {
                subPopup.setCallback(callback);
            }
            // Icon forcing for the submenu is recomputed from the submenu itself, replacing the
            // value passed to its constructor.
            boolean showIcon = subMenuPopup.forceShowIcon = Dialogs.shouldShowIcon(subMenu);
            Dialogs iconPopup = subMenuPopup.popup;
            if (iconPopup != null) {
                iconPopup.setForceShowIcon(showIcon);
            }
            // The outer dismiss listener moves to the submenu and is cleared here, so closing this
            // popup to make way for the submenu does not fire it.
            subMenuPopup.dismissListener = this.dismissListener;
            this.dismissListener = null;
            this.menu.close(false);
            l2_2 popupList = this.popup;
            int horizontalOffset = popupList.f;
            int verticalOffset = popupList.m();
            int gravity = this.dropDownGravity;
            View anchor = this.anchorView;
            WeakHashMap weakHashMap = TabAdapter.tagMap;
            // Mask 7 keeps the horizontal gravity bits, and 5 is Gravity.RIGHT once start and end
            // are resolved by the anchor's layout direction; in that case the submenu shifts right
            // by the anchor's width. Example: END gravity in a left-to-right layout resolves to
            // RIGHT, so an offset of 0 with a 200 px anchor becomes 200.
            if ((Gravity.getAbsoluteGravity(gravity, LayoutDirectionHelper.getLayoutDirection(anchor)) & 7) == 5) {
                horizontalOffset += this.anchorView.getWidth();
            }
            boolean shown;
            // A submenu popup without an anchor is not shown, and this method returns false.
            if (subMenuPopup.isShowing()) {
                shown = true;
            } else if (subMenuPopup.anchorView == null) {
                shown = false;
            } else {
                subMenuPopup.showAt(horizontalOffset, verticalOffset, true, true);
                shown = true;
            }
            // If a callback is set, it is told which submenu opened; once the submenu is shown,
            // true is returned either way.
            if (shown) {
                MenuCallback cb = this.presenterCallback;
                if (cb != null) {
                    cb.onOpenSubMenu(subMenu);
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void addMenu(MenuBuilder builder) {
    }

    @Override
    public final void setAnchorView(View view) {
        this.anchorView = view;
    }

    @Override
    public final void setForceShowIcon(boolean forceShow) {
        this.adapter.forceShowIcon = forceShow;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // Setting dismissed first makes isShowing() false before menu.close(true) runs, so any
        // dismiss() call reached from there does nothing.
        this.dismissed = true;
        this.menu.close(true);
        ViewTreeObserver viewTreeObserver = this.treeObserver;
        if (viewTreeObserver != null) {
            // A ViewTreeObserver that is no longer alive cannot accept removals, so a fresh one is
            // fetched from shownAnchor before the layout listener is removed.
            if (!viewTreeObserver.isAlive()) {
                this.treeObserver = this.shownAnchor.getViewTreeObserver();
            }
            this.treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
            this.treeObserver = null;
        }
        this.shownAnchor.removeOnAttachStateChangeListener(this.attachStateListener);
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handles only action 1 (KeyEvent.ACTION_UP) with key code 82 (KEYCODE_MENU); every other
        // event is left to the list.
        if (event.getAction() != 1 || keyCode != 82) {
            return false;
        }
        dismiss();
        return true;
    }

    @Override
    public final void setGravity(int gravity) {
        // Read by show() and by onSubMenuSelected, which uses it to decide whether the submenu
        // shifts by the anchor's width.
        this.dropDownGravity = gravity;
    }

    @Override
    public final void setHorizontalOffset(int x) {
        // Stored in the popup's f field, which onSubMenuSelected reads as the submenu's starting
        // horizontal offset.
        this.popup.f = x;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public final void setShowTitle(boolean showTitle) {
        this.showHeader = showTitle;
    }

    @Override
    public final void setVerticalOffset(int y) {
        this.popup.h(y);
    }
}
