package app.fraction.ui;

/**
 * The companion of a fraction page (DivisionsFragment.factory): it has no members; FractionManager.showPage(0) shows the page (it is the manager's own instance).
 */
public final class DivisionFactory {
}
