package app.fraction.ui;

/**
 * The companion of a fraction page (LawyerQuestsFragment.helper): it has no members; FractionManager.showLawyer creates the page.
 */
public final class QuestsHelper {
}
