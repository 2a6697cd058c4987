/*
 * Routes vehicle preview clicks: action 0 closes the donate screen, and any other code buys
 * owner.item in the color at owner.selectedColor.
 */
package app.donate;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class VehiclePreviewClickListener implements View.OnClickListener
{
    public final int action;
    public final DonateVehiclePreviewFragment owner;

    public VehiclePreviewClickListener(DonateVehiclePreviewFragment owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            // Завершить работу меню
            case 0:
                NvEventQueueActivity.getInstance().getDonateManager().close();
            break;

            // дефолт: Покупка
            default:
                // Passes the index of the chosen color, not its palette value from colorIndices.
                NvEventQueueActivity.getInstance().getDonateManager().purchaseVehicle(owner.item, owner.selectedColor);
            break;
        }
    }
}
