package app.family.ui;

/**
 * The top players page's companion (TopPlayersFragment.helper): it has no members; FamilyManager.showPage creates the page.
 */
public final class TopPlayersHelper {
}
