package app.family.ui;

/**
 * The settings access page's companion (SettingsAccessFragment.helper): it has no members; FamilyManager.showPage creates the page.
 */
public final class SettingsAccessHelper {
}
