package app.family.ui;

/**
 * The graffiti colour page's companion (GraffitiChangeFragment.COMPANION; b_2's unbuilt preview kind
 * 16 names it graffiti.GraffitiCompanion): it has no members; FamilyManager.showGraffitiChange
 * creates the page.
 */
public final class GraffitiChangeCompanion {
}
