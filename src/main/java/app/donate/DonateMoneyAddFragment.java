/*
 * Runs the page that exchanges coins for rubles: it shows the coin balance, takes a sum through
 * the game keyboard and gives the back, accept, cancel and sum buttons to MoneyAddClickListener
 * with action codes 0, 1, 2 and 3. The fragment keeps coinBalance and selectedCoins across view
 * lifetimes. The MoneyAddViews holder exists only between onCreateView and onDestroyView.
 * closeKeyboard writes to the holder, so it may only run while views is set.
 */
package app.donate;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.Util;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class DonateMoneyAddFragment extends Fragment
{
    public MoneyAddViews views = null;

    public static final BlackListAdapter callbacks = new BlackListAdapter();
    public static final class BlackListAdapter {}

    /**
     * This is kept on the fragment rather than in the holder, so a balance set while no view
     * exists is shown by the next onCreateView.
     */
    public int coinBalance = 0;
    /**
     * Read by the accept click: zero or less shows an error dialog, and a positive value asks the
     * user to confirm the exchange.
     */
    public int selectedCoins = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Найдём макет
        views = new MoneyAddViews();
        views.rootView = inflater.inflate(R.layout.donate_fragment_money_add, container, false);

        // Заполняем все элементы
        views.backButton = views.rootView.findViewById(R.id.button_back);
        views.balanceText = views.rootView.findViewById(R.id.donate_rubble_add_balance);
        views.sumButton = views.rootView.findViewById(R.id.donate_rubble_sum_button);
        views.sumResultButton = views.rootView.findViewById(R.id.donate_rubble_sum_result_button);
        views.sumText = views.rootView.findViewById(R.id.donate_rubble_sum);
        views.sumResultText = views.rootView.findViewById(R.id.donate_rubble_sum_result);
        views.acceptButton = views.rootView.findViewById(R.id.donate_rubble_accept);
        views.cancelButton = views.rootView.findViewById(R.id.donate_rubble_cancel);

        // Добавляем слушатели нажатий
        views.backButton.setOnTouchListener(new ButtonAnimator(getContext(), views.backButton));
        views.backButton.setOnClickListener(new MoneyAddClickListener(this, 0));

        // Добавляем слушатели нажатий
        closeKeyboard();
        views.sumResultText.setVisibility(View.GONE);
        views.balanceText.setText(Util.convertToReadableValue(coinBalance) + " коинов");
        views.acceptButton.setOnTouchListener(new ButtonAnimator(getContext(), views.acceptButton));
        views.acceptButton.setOnClickListener(new MoneyAddClickListener(this, 1));
        views.cancelButton.setOnTouchListener(new ButtonAnimator(getContext(), views.cancelButton));
        views.cancelButton.setOnClickListener(new MoneyAddClickListener(this, 2));
        views.sumResultButton.setOnTouchListener(new ButtonAnimator(getContext(), views.sumResultButton));
        views.sumButton.setOnTouchListener(new ButtonAnimator(getContext(), views.sumButton));
        views.sumButton.setOnClickListener(new MoneyAddClickListener(this, 3));

        // Анимация перехода
        Point size = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
        views.rootView.setTranslationY(-size.y);
        views.rootView.setAlpha(0.0f);
        views.rootView.clearAnimation();
        // The view slides down from one display height above while its alpha rises.
        // ViewPropertyAnimator runs the two property animations separately, so the slide ends at
        // 150 ms and the fade at 300 ms.
        views.rootView.animate().setDuration(150).translationY(0).start();
        views.rootView.animate().setDuration(300).alpha(1.0f).start();

        // Возвращаемся к макету
        return views.rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // This runs after super but before the holder is dropped, because closeKeyboard writes to
        // views.
        closeKeyboard();

        views = null;
    }

    /**
     * Closes the game keyboard and clears pendingAction, which the sum click sets to sumText
     * before it opens the keyboard. Callers must make sure views is not null.
     */
    public final void closeKeyboard()
    {
        // Скрываем клавиатуру и сбрасываем поле ввода
        NvEventQueueActivity.getInstance().getKeyboardManager().closeKeyboard();
        views.pendingAction = null;
    }

    /**
     * Stores the balance even when there is no view. When the view exists, it also updates the
     * label, formatted with Util.convertToReadableValue and the coin suffix.
     */
    public final void setCoinBalance(int coinBalance)
    {
        this.coinBalance = coinBalance;
        if(views != null)
            views.balanceText.setText(Util.convertToReadableValue(this.coinBalance) + " коинов");
    }
}
