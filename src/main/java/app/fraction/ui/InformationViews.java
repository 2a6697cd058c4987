/*
 * Keeps the views of the fraction information page as plain public fields for the fragment to fill
 * and use; with no constructor or logic here, each field stays null until the fragment assigns it.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View cache of FractionInformationFragment, valid while its view exists.
 */
public final class InformationViews {
    public View mainView;
    public ImageView fractionIcon;
    public TextView fractionText, moneyText, materialsText, onlineText, offlineText, nameText, rankText, impactText,
            daysText, hoursText, leaderText, leaderDateText, descriptionText, moneyFrameText;
    public FrameLayout craftButton, craftFractionButton, craftMaterialsButton, craftPillsButton, craftBulletsButton, craftAmmoButton;
    public LinearLayout myMaterials, ourMaterials;
}
