package seekbar;

import android.widget.SeekBar;

import market.MarketStackDialog;

/**
 * A seek bar's listener; the kind says whose bar it is: 2 the market's stack dialog, where the
 * position is the count to sell (shown beside the bar, kept in selectedCount for confirm).
 */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Object owner;
    public final int kind;

    public SeekListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 2:
                MarketStackDialog dialog = (MarketStackDialog) owner;
                dialog.selectedCount = progress;
                dialog.countText.setText(String.valueOf(progress));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
