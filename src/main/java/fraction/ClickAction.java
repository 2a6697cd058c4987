package fraction;

import android.content.Context;

import java.util.List;

/**
 * FractionManager.timeAdapter, a division's members (MembersDivisionsFragment): its rows as MembersListAdapter's, a tap sending ActionClickListener kind 4 (12, 2, id).
 */
public final class ClickAction extends MembersListAdapter {

    public ClickAction(List items, Context context) {
        super(items, context, 4);
    }
}
