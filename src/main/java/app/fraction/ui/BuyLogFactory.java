package app.fraction.ui;

/**
 * The companion of a fraction page (BuyLogFragment.factory): it has no members; FractionManager.showBuyLog creates the page.
 */
public final class BuyLogFactory {
}
