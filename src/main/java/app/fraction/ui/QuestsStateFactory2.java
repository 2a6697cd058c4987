package app.fraction.ui;

/**
 * The companion of a fraction page (MaterialsBuyFragment.stateHolder): it has no members; FractionManager.showMaterialsBuy creates the page.
 */
public final class QuestsStateFactory2 {
}
