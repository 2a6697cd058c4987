package app.fraction.ui;

/**
 * The companion of a fraction page (CarsSettingsFragment.helper): it has no members; FractionManager.showPage(6) creates the page.
 */
public final class CarsSettingsHelper {
}
