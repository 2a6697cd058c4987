package app.family.ui;

/**
 * The graffiti map page's companion (GraffitiMapFragment.helper): it has no members; FamilyManager.showGraffitiMap creates the page.
 */
public final class GraffitiMapHelper {
}
