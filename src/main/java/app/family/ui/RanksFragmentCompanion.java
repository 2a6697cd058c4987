package app.family.ui;

/**
 * The ranks page's companion (RanksFragment.COMPANION): it has no members; FamilyManager.showRanks creates the page.
 */
public final class RanksFragmentCompanion {
}
