package app.family.ui;

/**
 * The graffiti colour page's companion (GraffitiChangeFragment.COMPANION, which b_2's preview kind
 * 16 reads): it has no members; FamilyManager.showGraffitiChange creates the page.
 */
public final class GraffitiChangeCompanion {
}
