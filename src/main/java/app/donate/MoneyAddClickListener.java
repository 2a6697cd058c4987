/*
 * Handles the coin exchange page's buttons by action code. Codes 0 (back) and 2 (cancel) close the
 * keyboard and the donate screen, code 1 accepts the sum, and any other code opens the keyboard so
 * a sum can be entered. owner is the fragment whose views and selectedCoins this listener reads.
 */
package app.donate;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

import app.dispatch.TaskDispatcher;
import com.melmemex.core.util.Util;

public final class MoneyAddClickListener implements View.OnClickListener
{
    public final int action;
    public final DonateMoneyAddFragment owner;

    public MoneyAddClickListener(DonateMoneyAddFragment owner, int action)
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
                owner.closeKeyboard();
                NvEventQueueActivity.getInstance().getDonateManager().close();
            break;

            // Принять
            case 1:
                owner.closeKeyboard();
                // Only a positive sum reaches confirmation. The ruble amount shown is coins times
                // 1000, so 5 coins reads as 5000 rubles. The dialog's buttons hold this listener
                // so that the confirm action can read selectedCoins.
                if(owner.selectedCoins > 0)
                {
                    NvEventQueueActivity.getInstance().getDonateManager().dialog.showDialog("Подтверждение", "Вы действительно {C28FFC}хотите обменять " + Util.convertToReadableValue(owner.selectedCoins) + " коинов на " + Util.convertToReadableValue(owner.selectedCoins * 1000) + " рублей?", "Обменять", "Отмена", new DonateDialogClickListener(this, 0), new DonateDialogClickListener(this, 1));
                }
                else
                {
                    NvEventQueueActivity.getInstance().getDonateManager().dialog.showDialog("Произошла ошибка!", "{C28FFC}Проверьте правильность введённых данных.", "Принять", "", new DonateDialogClickListener(this, 2), new DonateDialogClickListener(this, 3));
                }
            break;

            // Отмена
            case 2:
                owner.closeKeyboard();
                NvEventQueueActivity.getInstance().getDonateManager().close();
            break;

            // дефолт: Ввод суммы
            default:
                // Marks sumText as the field that is waiting for keyboard input before the
                // keyboard opens; closeKeyboard clears it again.
                owner.views.pendingAction = owner.views.sumText;
                NvEventQueueActivity.getInstance().getKeyboardManager().openKeyboard(null, true, false, true, false, false, new TaskDispatcher(owner, 9), null);
            break;
        }
    }
}
