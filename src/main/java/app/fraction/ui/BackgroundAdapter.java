package app.fraction.ui;

/**
 * The companion of a fraction page (PaydayFragment.factory): it has no members; FractionManager.showPage(3) creates the page.
 */
public final class BackgroundAdapter {
}
