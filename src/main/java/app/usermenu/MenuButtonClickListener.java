/*
 * Click handler that maps a fixed button index to a call on the activity's user menu manager.
 * Indices 0 to 5 send OnResponse codes 12 to 17, which is the index plus 12, and every other index
 * opens page 0.
 */
package app.usermenu;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class MenuButtonClickListener implements View.OnClickListener
{
    /**
     * Set at construction. UserMenuSettingsFragment passes 0 to 6, so its exit button (6) reaches
     * the openPage(0) branch.
     */
    public final int index;

    public MenuButtonClickListener(int index)
    {
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (index)
        {
            case 0:
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(12);
                break;

            case 1:
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(13);
                break;

            case 2:
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(14);
                break;

            case 3:
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(15);
                break;

            case 4:
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(16);
                break;

            case 5:
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(17);
                break;

            // Negative indices also land here.
            default:
                NvEventQueueActivity.getInstance().getUserMenuManager().openPage(0);
                break;
        }
    }
}
