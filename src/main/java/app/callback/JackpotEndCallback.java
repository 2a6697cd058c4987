package app.callback;

import android.view.View;

import androidx.activity.d_2;

import com.melmemex.core.util.Util;

import anim.EventListener;
import app.casino.JackpotDialog;
import app.util.EnumUtils;
import io.sentry.util.a_2;

/**
 * The end of a jackpot spin (CASINO_JACKPOT sub-code 2): the reels have stopped, the bet field and
 * start button come back, and the server's result shows: the win, when there is one, and the
 * symbol that was forced onto the middle line (-1: none).
 */
public final class JackpotEndCallback implements EventListener {
    public final JackpotDialog dialog;
    public final int win;
    public final int symbol;

    public JackpotEndCallback(JackpotDialog dialog, int win, int symbol) {
        this.dialog = dialog;
        this.win = win;
        this.symbol = symbol;
    }

    @Override
    public void onFinish() {
        if (!dialog.hasView()) {
            return;
        }
        // setSpinning hides the win and the symbol, so the result is shown after it.
        dialog.setSpinning(false);
        if (win > 0) {
            dialog.winText.setText(Util.convertToReadableValue(win));
            dialog.winLayout.setVisibility(View.VISIBLE);
        }
        if (symbol != -1) {
            a_2.c(dialog.selectedImage, EnumUtils.concatInt("jackpot_icon_", symbol), dialog.activity);
            dialog.selectedImage.clearAnimation();
            d_2.z(dialog.selectedImage, 1.0F, 300L);
        }
    }

    @Override
    public void onCancel() {
    }
}
