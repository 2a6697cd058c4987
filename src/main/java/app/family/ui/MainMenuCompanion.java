package app.family.ui;

/**
 * The main menu page's companion (MainMenuFragment.COMPANION): it has no members; the family menu's page switch (FamilyManager.showPage) creates the page.
 */
public final class MainMenuCompanion {
}
