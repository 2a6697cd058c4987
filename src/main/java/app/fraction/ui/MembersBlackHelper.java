package app.fraction.ui;

/**
 * The companion of a fraction page (MembersBlackFragment.helper): it has no members; FractionManager.showPage(2) creates the page.
 */
public final class MembersBlackHelper {
}
