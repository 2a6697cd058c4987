/*
 * Runnable that performs one fragment transaction for the user menu when it runs, chosen by
 * action. Action 0 targets the usermenu_layout_frame container with the given fragment under the
 * "#usermenu" tag, and any other value runs a different transaction on the same fragment. Both
 * branches do nothing unless the menu manager reports a view. Each run builds a fresh
 * BackStackRecord on the singleton activity's support fragment manager.
 */
package app.usermenu;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nornerel.core.ui.usermenu.UserMenuManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class FragmentSwitchTask implements Runnable {

    /**
     * Only 0 selects the first branch; every other value, negatives included, falls to default.
     */
    public final int action;
    public final UserMenuManager menuManager;
    public final Fragment fragment;

    public FragmentSwitchTask(UserMenuManager manager, Fragment fragment, int action)
    {
        this.action = action;
        this.menuManager = manager;
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        switch (action) {
            case 0:
                if (menuManager.hasView()) {
                    FragmentManager fragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                    BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
                    // The tag is passed again on the next call, so both calls use the same
                    // "#usermenu" name.
                    fragmentTransaction.e(R.id.usermenu_layout_frame, fragment, "#usermenu");
                    fragmentTransaction.c("#usermenu");
                    fragmentTransaction.g();
                }
                break;
            default:
                if (menuManager.hasView())
                {
                    try {
                        FragmentManager fragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
                        fragmentTransaction.l(fragment);
                        fragmentTransaction.g();
                    }
                    catch (IllegalStateException e) {
                        // ignored
                    }
                }
                break;
        }
    }
}
