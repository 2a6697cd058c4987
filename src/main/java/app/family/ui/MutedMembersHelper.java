package app.family.ui;

/**
 * The muted members page's companion (MutedMembersFragment.helper): it has no members; FamilyManager.showPage creates the page.
 */
public final class MutedMembersHelper {
}
