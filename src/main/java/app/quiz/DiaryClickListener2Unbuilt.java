package app.quiz;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

import app.family.ui.GraffitiChangeFragment;

/**
 * The kind of DiaryClickListener2 that is not built (README, "Out of the build"): 1, a graffiti
 * colour of the family menu (GraffitiChangeFragment, getFamilyManager) sends its family request; it
 * goes back into DiaryClickListener2 when the family menu is joined.
 */
abstract class DiaryClickListener2Unbuilt implements View.OnClickListener {
    public int kind;
    public Object target;
    public int argument;

    @Override
    public final void onClick(View view) {
        int index = argument;
        switch (kind)
        {
            case 1: {
                GraffitiChangeFragment fragment = (GraffitiChangeFragment) target;
                // getClass throws on a null target before any request goes out.
                fragment.getClass();
                NvEventQueueActivity act = NvEventQueueActivity.getInstance();
                androidx.activity.d_2.v(act.getFamilyManager(), 11, 2, index);
                break;
            }
        }
    }
}
