package app.fraction.ui;

/**
 * The companion of a fraction page (QuestsEditFragment.stateHolder): it has no members; FractionManager.showQuestsEditor creates the page.
 */
public final class QuestsStateFactory {
}
