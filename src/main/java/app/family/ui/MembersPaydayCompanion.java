package app.family.ui;

/**
 * The payday page's companion (MembersPaydayFragment.COMPANION): it has no members; FamilyManager.showPage creates the page.
 */
public final class MembersPaydayCompanion {
}
