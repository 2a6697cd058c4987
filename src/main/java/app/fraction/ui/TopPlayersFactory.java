package app.fraction.ui;

/**
 * The companion of a fraction page (TopPlayersFragment.factory): it has no members; FractionManager.showPage(4) creates the page.
 */
public final class TopPlayersFactory {
}
