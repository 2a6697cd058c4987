/*
 * A Router that reacts only to height changes and ignores text input and submit. Type 0, owned by
 * an OpenKeyboardListener, forwards the height to its adapter's heightListener. BinderPanel sets
 * that listener with type 1, whose default branch sets the list's margin. A keyboard opened from a
 * binder row thus reaches the panel in two hops, and forwarding stops once a row detach clears the
 * adapter's listener.
 */
package app.keyboard;

import android.widget.LinearLayout;

import com.calledor.game.R;

public final class HeightListener implements Router
{
    public final int type;
    public final Object owner;
    
    public HeightListener(final Object owner, final int type) {
        this.type = type;
        this.owner = owner;
    }
    
    @Override
    public void onTextInput(final String s) {
    }
    
    @Override
    public void onHeightChanged(final int n) {
        final int type = this.type;
        final Object owner = this.owner;
        switch (type) {
            default: {
                final BinderPanel binderPanel = (BinderPanel)owner;
                if (binderPanel.hasView()) {
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)binderPanel.recycler.getLayoutParams();
                    // A height of 500 px with _9sdp at 20 px gives a bottom margin of 520 px.
                    layoutParams.bottomMargin = n + binderPanel.activity.getResources().getDimensionPixelSize(R.dimen._9sdp);
                    binderPanel.recycler.setLayoutParams(layoutParams);
                    break;
                }
                break;
            }
            case 0: {
                final HeightListener listener = ((OpenKeyboardListener)owner).adapter.heightListener;
                if (listener != null) {
                    listener.onHeightChanged(n);
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public void onTextSubmit(final String s) {
    }
}
