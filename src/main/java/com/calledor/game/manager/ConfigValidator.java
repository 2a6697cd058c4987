package com.calledor.game.manager;

import android.content.Context;

import com.calledor.game.MainActivity;
import com.calledor.game.fragment.DownloadFragment;

/**
 * Checks the game's config files right before the game starts.
 */
public class ConfigValidator {

    /**
     * A data update moves settings.ini and gta_sa.set aside and puts them back when it ends. A
     * backup still lying in Downloads/back means an update stopped in between, so the user's
     * settings are put back before the game reads them.
     */
    public static void validateConfigFiles(Context context) {
        MainActivity activity = (MainActivity) context;
        ((DownloadFragment) activity.GetUI(DownloadFragment.class)).popBackupFiles();
    }
}
