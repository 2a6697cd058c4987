package app.family.ui;

/**
 * The graffiti text page's companion (GraffitiTextFragment.helper): it has no members; FamilyManager.showGraffitiText creates the page.
 */
public final class BuyLogViews {
}
