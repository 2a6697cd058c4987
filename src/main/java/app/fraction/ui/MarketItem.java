package app.fraction.ui;

/**
 * The companion of a fraction page (FractionInformationFragment.defaultInfoHolder): it has no members; FractionManager.showInformation creates the page.
 */
public final class MarketItem {
}
