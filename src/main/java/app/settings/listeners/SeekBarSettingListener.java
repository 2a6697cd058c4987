package app.settings.listeners;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornerel.core.ui.settingsdialog.SettingsDialogManager;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.Locale;

/**
 * Slider listener that mirrors the progress into its bound label text view and
 * reports the change; {@code kind} selects which slider it serves.
 */
public final class SeekBarSettingListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingsDialogManager manager;
    public final TextView label;
    public final int kind;

    /**
     * Builds a settings seekbar listener.
     *
     * @param manager   the settings dialog manager.
     * @param valueText the text view showing the seekbar value.
     * @param id        which seekbar this is.
     */
    public SeekBarSettingListener(SettingsDialogManager manager, TextView valueText, int id) {
        this.kind = id;
        this.manager = manager;
        this.label = valueText;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress indexes the label arrays directly, so each slider's maximum must not exceed its
        // array's last index. fromUser is ignored, so a setProgress call from code reports the
        // change too.
        switch (kind) {
            case 0: {
                label.setText(SettingsDialogManager.resolutionLabels[progress]);
                manager.onSettingChangeInt(9, progress);
            } break;
            case 1: {
                label.setText(SettingsDialogManager.qualityLabels[progress]);
                manager.onSettingChangeInt(10, progress);
            } break;
            case 2: {
                label.setText(progress + "%");
                // Keyboard opacity is stored in the keyboard's own preferences instead of being reported as a setting.
                SharedPreferences preferences = NvEventQueueActivity.getInstance().getKeyboardManager().context
                        .getSharedPreferences("com.calledor.game.keyboard", 0);
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("keyboardAlpha", progress);
                    editor.apply();
                }
            } break;
            case 3: {
                label.setText(SettingsDialogManager.antiAliasingLabels[progress]);
                manager.onSettingChangeInt(11, progress);
            } break;
            case 4: {
                // Each step is 0.05; for example, progress 20 shows "1.00" while the raw 20 is
                // reported.
                label.setText(String.format(Locale.US, "%.2f", progress * 0.05f));
                manager.onSettingChangeInt(12, progress);
            } break;
            case 5: {
                // Progress 1..3 maps to 1.2, 1.5 and 2.0; anything else to 1.0.
                label.setText(String.format(Locale.US, "%.1f",
                        progress != 1 ? progress != 2 ? progress != 3 ? 1.0f : 2.0f : 1.5f : 1.2f));
                manager.onSettingChangeInt(5, progress);
            } break;
            case 6: {
                // The slider starts at 30 percent: progress 0 shows and reports 30. This is the
                // only case that reports the offset value instead of the raw progress.
                int percent = progress + 30;
                label.setText(String.format(Locale.US, "%d%%", percent));
                manager.onSettingChangeInt(6, percent);
            } break;
            case 7: {
                // Shows steps of 30 starting at 30, so progress 1 shows 60, but the raw progress
                // is reported.
                label.setText(String.format(Locale.US, "%d", (progress + 1) * 30));
                manager.onSettingChangeInt(7, progress);
            } break;
            // Every kind from 8 upward lands here and reports setting 8.
            default: {
                label.setText(String.format(Locale.US, "%d", progress));
                manager.onSettingChangeInt(8, progress);
            } break;
        }
    }
}
