package app.fraction.ui;

/**
 * The companion of a fraction page (MaterialsQuestFragment.factory): it has no members; FractionManager.showMaterialsQuest creates the page.
 */
public final class QuestsFragmentFactory {
}
