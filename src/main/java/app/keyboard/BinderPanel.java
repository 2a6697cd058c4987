/*
 * Full-screen editor for one binder. createView builds the layout once, wiring delete, cancel and
 * save to BinderButtonClickListener kinds 0, 1 and 2 and the list to a BinderAdapter. edit then
 * loads a BinderItem into the adapter's items, which values points at, so the rows and the save
 * handler share one list. Height changes arrive through a HeightListener of type 1, which sets the
 * list's bottom margin to the reported height plus _9sdp.
 */
package app.keyboard;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.views.BaseInterface;

public final class BinderPanel extends BaseInterface {
    public FrameLayout deleteButton;
    public FrameLayout cancelButton;
    public FrameLayout saveButton;
    public MemSafeRecyclerView recycler;
    /**
     * The binder being edited: save writes the name and texts back into it, and delete uses its
     * id.
     */
    public BinderItem current;
    /**
     * The same list as adapter.items once edit has run, with the name at index 0.
     */
    public ArrayList values;
    public BinderAdapter adapter;

    public BinderPanel(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public final void createView() {
        // A second call keeps the existing view and its listeners.
        if (this.hasView()) {
            return;
        }
        this.view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater")).inflate(R.layout.keyboard_binder, (ViewGroup)null);
        // -1 and -1 are MATCH_PARENT for width and height.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, -1, -1);
        this.deleteButton = (FrameLayout)this.view.findViewById(R.id.btn_delete);
        this.cancelButton = (FrameLayout)this.view.findViewById(R.id.btn_cancel);
        this.saveButton = (FrameLayout)this.view.findViewById(R.id.btn_save);
        this.recycler = (MemSafeRecyclerView)this.view.findViewById(R.id.recycler);
        this.deleteButton.setOnTouchListener((View.OnTouchListener)new ButtonAnimator(this.activity, (View)this.deleteButton));
        this.deleteButton.setOnClickListener((View.OnClickListener)new BinderButtonClickListener(this, 0));
        androidx.activity.d_2.x(this.activity, this.cancelButton);
        this.cancelButton.setOnClickListener((View.OnClickListener)new BinderButtonClickListener(this, 1));
        androidx.activity.d_2.x(this.activity, this.saveButton);
        this.saveButton.setOnClickListener((View.OnClickListener)new BinderButtonClickListener(this, 2));
        final SimpleItemAnimator itemAnimator = (SimpleItemAnimator)this.recycler.getItemAnimator();
        if (itemAnimator != null) {
            // Change animations are off so that notifyDataSetChanged redraws rows without
            // cross-fading them.
            itemAnimator.setSupportsChangeAnimations(false);
            this.recycler.setItemAnimator(itemAnimator);
        }
        // Vertical list (1), not reversed.
        this.recycler.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
        this.adapter = new BinderAdapter();
        this.adapter.items = new ArrayList();
        this.adapter.notifyDataSetChanged();
        // Type 1 falls to HeightListener's default branch, which adjusts this panel's list.
        this.adapter.heightListener = new HeightListener(this, 1);
        this.recycler.setAdapter(this.adapter);
    }

    /**
     * Opens the editor on a binder: its name in the first row and its texts in the rows under it; a
     * new binder (no name yet) starts with the add row alone. Save and delete then act on it.
     */
    public final void edit(final BinderItem item) {
        this.toggle();
        this.current = item;
        this.values = this.adapter.items;
        this.values.clear();
        if (item.name != null) {
            this.values.add(item.name);
            try {
                final JSONArray texts = new JSONArray(item.textsJsonArray);
                // Each array element becomes one row after the name, in array order.
                for (int i = 0; i < texts.length(); ++i) {
                    this.values.add(texts.getString(i));
                }
            }
            catch (final JSONException ignored) {
                // A binder whose texts can't be read opens with its name alone.
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public ViewPropertyAnimator fadeOutAnimator() {
        // Fades to transparent while moving down by the returned point's y over 300 ms; clickable
        // is cleared first so taps don't land during the exit.
        final Point displaySize = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
        this.view.setClickable(false);
        this.view.clearAnimation();
        this.view.setAlpha(1.0f);
        this.view.setTranslationY(0.0f);
        return this.view.animate().setDuration(300L).alpha(0.0f).translationY((float)displaySize.y);
    }

    @Override
    public ViewPropertyAnimator fadeInAnimator() {
        // The reverse of the fade-out: it starts transparent and offset down by the same y, then
        // returns into place over 300 ms.
        final Point displaySize = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
        this.view.setVisibility(View.VISIBLE);
        this.view.clearAnimation();
        this.view.setAlpha(0.0f);
        this.view.setTranslationY((float)displaySize.y);
        return this.view.animate().setDuration(300L).alpha(1.0f).translationY(0.0f);
    }
}
