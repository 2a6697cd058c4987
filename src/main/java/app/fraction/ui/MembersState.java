package app.fraction.ui;

/**
 * The companion of a fraction page (MembersDivisionsFragment.fragmentState): it has no members; FractionManager.showDivisionMembers creates the page.
 */
public final class MembersState {
}
