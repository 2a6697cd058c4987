package app.fraction.ui;

/**
 * The companion of a fraction page (WantedFragment.factory): it has no members; FractionManager.showWanted creates the page.
 */
public final class WantedFactory {
}
