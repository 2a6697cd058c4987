package com.nornerel.core.ui.fraction;

import app.fraction.ui.ShopAdapter;

/**
 * The member of FractionManager that is not built (README, "Out of the build"): rewardAdapter, the
 * fraction shop's list over FractionManager.rewardItems, built in createView as
 * "rewardAdapter = new ShopAdapter(rewardItems, activity);". Its adapter (app.fraction.ui.ShopAdapter)
 * loads a row's 3D preview through androidx.activity.f_2 (kind 9), a dispatcher that is out of the
 * build, and no page of the fraction menu shows the shop. It goes back into FractionManager with f_2.
 */
abstract class FractionManagerUnbuilt {
    public ShopAdapter rewardAdapter;
}
