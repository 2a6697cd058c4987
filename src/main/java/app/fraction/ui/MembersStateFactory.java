package app.fraction.ui;

/**
 * The companion of a fraction page (MembersFragment.stateHolder): it has no members; FractionManager.showPage(1) creates the page.
 */
public final class MembersStateFactory {
}
