package app.fraction.ui;

/**
 * The companion of a fraction page (SettingsRanksFragment.factory): it has no members; FractionManager.showRanks creates the page.
 */
public final class RanksFragmentFactory {
}
