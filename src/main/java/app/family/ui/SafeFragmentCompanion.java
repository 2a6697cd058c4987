package app.family.ui;

/**
 * The safe page's companion (SafeFragment.COMPANION): it has no members; FamilyManager.showPage creates the page.
 */
public final class SafeFragmentCompanion {
}
