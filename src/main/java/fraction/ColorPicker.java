package fraction;

import android.content.Context;

import java.util.List;

/**
 * FractionManager.stageAdapter, the members page (MembersFragment): its rows as MembersListAdapter's, a tap sending ActionClickListener kind 2 (2, 1, id).
 */
public final class ColorPicker extends MembersListAdapter {

    public ColorPicker(List items, Context context) {
        super(items, context, 2);
    }
}
