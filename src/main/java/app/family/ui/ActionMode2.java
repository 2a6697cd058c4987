package app.family.ui;

/**
 * The diplomacy page's companion (DiplomacyFragment.helper): it has no members; FamilyManager.showPage creates the page.
 */
public final class ActionMode2 {
}
