/*
 * Owns the user menu overlay: a full-screen container added to the activity's UI layer, a shared
 * Bundle of player stats, and the page fragments swapped inside it. Show takes the stats and a
 * page id and fills the Bundle before opening a page, since UserMenuMainFragment reads it while
 * creating its view. Switching or closing pages first plays each page's animateClose, and in the
 * delayed path waits 150 ms before the fragment transaction. Button presses come back through the
 * native OnResponse.
 */
package com.melmemex.core.ui.usermenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;

/**
 * onCreateView is the override that builds the container held in mView, used both as the UI layer
 * child and as the handler for delayed transactions.
 */
public class UserMenuManager extends AndroidUI {

    //----------------------------------------------------------------------------------------------

    private final Bundle mBundle;

    //----------------------------------------------------------------------------------------------

    public UserMenuManager(NvEventQueueActivity activity) {
        super(activity);

        // Created once and reused by every Show, so values stay until the next call overwrites
        // them.
        mBundle = new Bundle();
    }

    //----------------------------------------------------------------------------------------------

    public void Show(int subFragmentId,
                     int level, int exp, int maxExp,
                     int shopBalance, int helpersOnline, int bindCount,
                     int storyCount, int storyMaxCount,
                     int dailyCount, int dailyMaxCount,
                     int achiveCount, int achiveMaxCount) {
        // The await overlay is hidden and any existing pages are removed at once, not delayed,
        // before the menu is shown.
        NvEventQueueActivity.getInstance().getAwaitManager().hide();
        CloseSubFragments(false);

        super.showView();
        // If showView leaves the menu hidden, nothing is stored and no page opens.
        if(!isShow())
            return;

        // This must come before OpenSubFragmentById, because the main page reads these keys when
        // its view is created.
        mBundle.putInt("level", level);
        mBundle.putInt("exp", exp);
        mBundle.putInt("maxExp", maxExp);
        mBundle.putInt("shopBalance", shopBalance);
        mBundle.putInt("helpersOnline", helpersOnline);
        mBundle.putInt("bindCount", bindCount);
        mBundle.putInt("storyCount", storyCount);
        mBundle.putInt("storyMaxCount", storyMaxCount);
        mBundle.putInt("dailyCount", dailyCount);
        mBundle.putInt("dailyMaxCount", dailyMaxCount);
        mBundle.putInt("achiveCount", achiveCount);
        mBundle.putInt("achiveMaxCount", achiveMaxCount);

        // Any id other than 0, 1 or 2 hides the menu instead of opening a page.
        OpenSubFragmentById(subFragmentId);
    }

    public void Hide() {
        // Hide on a menu that is not showing does nothing.
        if(!isShow())
            return;

        NvEventQueueActivity.getInstance().getAwaitManager().hide();
        // Pages get their close animation and are removed 150 ms later, while hideView runs right
        // away.
        CloseSubFragments(true);
        super.hideView();
    }

    //----------------------------------------------------------------------------------------------

    public void OpenSubFragmentById(int fragmentId)
    {
        // 0 is the main page, 1 help and 2 settings; any other value, -1 included, falls through
        // to hideView.
        if(fragmentId == 0)
        {
            OpenSubFragment(UserMenuMainFragment.Companion.newInstance());
        }
        else if(fragmentId == 1)
        {
            OpenSubFragment(UserMenuHelpFragment.Companion.newInstance());
        }
        else if(fragmentId == 2)
        {
            OpenSubFragment(UserMenuSettingsFragment.Companion.newInstance());
        }
        else hideView();
    }

    public void OpenSubFragment(final Fragment fragment) {
        try {
            // A true result means an old page is animating out, so the replace waits 150 ms to
            // match the close animation; with no old page it runs at once.
            if (CloseSubFragments(true)) {
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reusing the "#usermenu" tag is what lets CloseSubFragments find this
                        // page later.
                        NvEventQueueActivity.getInstance().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.usermenu_layout_frame, fragment, "#usermenu")
                                .addToBackStack("#usermenu")
                                .commitAllowingStateLoss();
                    }
                }, 150);
            } else {
                NvEventQueueActivity.getInstance().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.usermenu_layout_frame, fragment, "#usermenu")
                        .addToBackStack("#usermenu")
                        .commitAllowingStateLoss();
            }
        }

        catch (IllegalStateException ex) { }
    }

    /**
     * Returns true if at least one fragment tagged "#usermenu" was found. Each such fragment must
     * implement IUserMenuAnimationListener for the cast; it is sent animateClose and then removed
     * after 150 ms or at once.
     */
    public boolean CloseSubFragments(boolean delayed) {
        boolean Success = false;

        try {
            for(final Fragment fragment : NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
                // Fragments without a tag are skipped before the comparison.
                if(fragment.getTag() != null && fragment.getTag().equals("#usermenu")) {
                    Success = true;
                    ((IUserMenuAnimationListener)fragment).animateClose();

                    if(delayed)
                        mView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed removal has its own catch, since it runs later,
                                // outside the outer try.
                                try {
                                    NvEventQueueActivity.getInstance().getSupportFragmentManager()
                                            .beginTransaction()
                                            .remove(fragment)
                                            .commitAllowingStateLoss();
                                } catch (IllegalStateException ex){}
                            }
                        }, 150);

                    else NvEventQueueActivity.getInstance().getSupportFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                }
            }
        } catch (IllegalStateException ex){}

        return Success;
    }

    //----------------------------------------------------------------------------------------------

    @Override
    protected void onCreateView() {
        // The container is built only when the menu is not already showing.
        if (isShow())
            return;

        mView = (ViewGroup)((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.usermenu, null);

        // The inflated layout is added to the shared AndroidUI layer filling its parent; the cast
        // below requires that layer to hand out FrameLayout.LayoutParams.
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mView.getLayoutParams();
        {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mView.setLayoutParams(params);

        // Z from GlobalViewsZ orders the menu against other overlays in the same layer.
        mView.setZ(GlobalViewsZ.USERMENU);

        // The container starts GONE.
        mView.setVisibility(View.GONE);
    }

    /**
     * Returns the live Bundle itself, which UserMenuMainFragment reads directly.
     */
    public Bundle getBundle() { return mBundle; }

    //----------------------------------------------------------------------------------------------

    public native void  OnResponse(int btnId);
}
