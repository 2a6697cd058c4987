package app.family.ui;

/**
 * The graffiti grid page's companion (GraffitiFragment.COMPANION): it has no members; FamilyManager.showPage creates the page.
 */
public final class GraffitiFragmentCompanion {
}
