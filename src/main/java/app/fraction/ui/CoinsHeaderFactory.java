package app.fraction.ui;

/**
 * The companion of a fraction page (FractionCoinsHeaderFragment.defaultHeaderHolder): it has no members; FractionManager.showCoinsHeader creates the header.
 */
public final class CoinsHeaderFactory {
}
