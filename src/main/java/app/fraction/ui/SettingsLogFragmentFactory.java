package app.fraction.ui;

/**
 * The companion of a fraction page (SettingsLogFragment.factory): it has no members; FractionManager.showPage(5) creates the page.
 */
public final class SettingsLogFragmentFactory {
}
