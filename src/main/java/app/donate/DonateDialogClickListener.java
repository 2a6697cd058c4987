package app.donate;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * Handles the confirmation and error dialog buttons of the exchange. Action 0 confirms; every
 * other value only closes the dialog.
 */
public final class DonateDialogClickListener implements View.OnClickListener
{
    public final int action;
    public final MoneyAddClickListener owner;

    public DonateDialogClickListener(MoneyAddClickListener owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            // Подтверждаем обмен и ждём ответа
            case 0:
                // Sends the selected coin count first, then shows the wait indicator (15 s) with the
                // manager's await listener, as the shop's own exchange page does.
                NvEventQueueActivity.getInstance().getDonateManager().onExchangeValue(owner.owner.selectedCoins);
                NvEventQueueActivity.getInstance().getAwaitManager().show(15000, NvEventQueueActivity.getInstance().getDonateManager().mAwaitListener);
            break;

            // закрываем диалог
            case 1:
                NvEventQueueActivity.getInstance().getDonateManager().dialog.show();
            break;

            // закрываем диалог
            case 2:
                NvEventQueueActivity.getInstance().getDonateManager().dialog.show();
            break;

            // закрываем диалог
            default:
                NvEventQueueActivity.getInstance().getDonateManager().dialog.show();
            break;
        }
    }
}
