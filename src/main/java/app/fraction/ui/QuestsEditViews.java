/*
 * Holds the view and adapter references for QuestsEditFragment's layout. The fragment fills every
 * field in onCreateView and drops the holder in onDestroyView.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.nornerel.core.views.CustomEditText;

public final class QuestsEditViews {
    public View rootView = null;
    public LinearLayout editFrame;
    /**
     * onCreateView allocates it with four slots, and showFrame indexes it from 0 to 3.
     */
    public LinearLayout[] frames;
    public MemSafeRecyclerView questRecycler, gridRecycler;
    public EditTagAdapter questAdapter;
    public EditListAdapter gridAdapter;
    public TextView gridTitle, startText, queueText, frame4Text, frame4Send, frame4Cancel;
    public FrameLayout skipButton;
    public TextView frame2Accept, frame3Accept;
    public CustomEditText frame2Input, frame3Input;

}
