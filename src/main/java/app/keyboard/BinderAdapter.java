/*
 * Feeds the binder editor's list: position 0 shows the binder's name, the next rows show its
 * texts, and one trailing row offers to add a text, with at most six rows in all. BinderPanel.edit
 * points its values at this items list and the save button reads that same list, so both work on
 * one set of strings. Each bind rebuilds a recycled holder's listeners for its new position.
 * Keyboard height changes reach heightListener through OpenKeyboardListener.
 */
package app.keyboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import recycler.ViewHolderBase;

import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;
import java.util.HashMap;

import app.views.TrackedAdapter;
import audio.ResourceUtils;

public final class BinderAdapter extends TrackedAdapter {
    /**
     * Set after the first focus task is posted from a bind, so only one row asks for the keyboard
     * while it stays true.
     */
    public boolean focusRequested;
    public ArrayList items;
    public HeightListener heightListener;
    /**
     * One watcher per holder, kept so that a later bind can detach the watcher it added before.
     */
    private final HashMap<BinderViewHolder, BinderTextWatcher> textWatchers = new HashMap<BinderViewHolder, BinderTextWatcher>();

    public BinderAdapter() {
        this.focusRequested = false;
        this.items = new ArrayList();
        this.heightListener = null;
    }

    @Override
    public int getItemCount() {
        // One row per item plus the add row, capped at six: three items give four rows, while six
        // or more items give six rows and leave no add row.
        final int size = this.items.size();
        final int n = 1 + size;
        if (n > 6) {
            return 6;
        }
        return n;
    }

    @Override
    public void onBindViewHolder(final ViewHolderBase viewHolderBase, final int n) {
        super.onBindViewHolder(viewHolderBase, n);
        final BinderViewHolder binderViewHolder = (BinderViewHolder)viewHolderBase;
        // Cleared first so a recycled holder has no listener while it is rebound; the item branch
        // sets a fresh one.
        binderViewHolder.inputView.setOnKeyboardOpenListener(null);
        if (n < this.items.size()) {
            final String s = (String) this.items.get(n);
            binderViewHolder.nameView.setVisibility(View.VISIBLE);
            binderViewHolder.inputView.setVisibility(View.VISIBLE);
            binderViewHolder.clearButton.setVisibility(View.VISIBLE);
            binderViewHolder.addLayout.setVisibility(View.GONE);
            binderViewHolder.addLayout.setOnTouchListener((View.OnTouchListener)null);
            binderViewHolder.addLayout.setOnClickListener((View.OnClickListener)null);
            binderViewHolder.addLayout.setClickable(false);
            // Position 0 is the name row, so it gets a fixed label and no clear button.
            if (n == 0) {
                binderViewHolder.nameView.setText((CharSequence) NvEventQueueActivity.getInstance().getResources().getString(R.string.fragment_keyboard_settings_name));
                binderViewHolder.clearButton.setVisibility(View.GONE);
                binderViewHolder.clearButton.setOnTouchListener((View.OnTouchListener)null);
                binderViewHolder.clearButton.setOnClickListener((View.OnClickListener)null);
                binderViewHolder.clearButton.setClickable(false);
            }
            else {
                // Text rows are labelled with their position, so the first text after the name is
                // numbered 1.
                binderViewHolder.nameView.setText((CharSequence)String.format(ResourceUtils.getStringRes(R.string.binder_cmd), new Object[] { n }));
                binderViewHolder.clearButton.setVisibility(View.VISIBLE);
                binderViewHolder.clearButton.setOnTouchListener((View.OnTouchListener)new ButtonAnimator(NvEventQueueActivity.getInstance(), (View)binderViewHolder.clearButton));
                binderViewHolder.clearButton.setOnClickListener((View.OnClickListener)new ClearClickListener(this, binderViewHolder, 1));
            }
            // The old watcher is dropped before setText so the new text doesn't reach a watcher
            // left from an earlier binding of this holder.
            final BinderTextWatcher oldWatcher = this.textWatchers.remove(binderViewHolder);
            if (oldWatcher != null) {
                binderViewHolder.inputView.removeTextChangedListener(oldWatcher);
            }
            binderViewHolder.inputView.setText((CharSequence)s);
            final BinderTextWatcher watcher = new BinderTextWatcher(this, binderViewHolder);
            this.textWatchers.put(binderViewHolder, watcher);
            binderViewHolder.inputView.addTextChangedListener(watcher);
            binderViewHolder.inputView.setOnKeyboardOpenListener(new OpenKeyboardListener(this, binderViewHolder));
            // Only rows past the name row take focus here, and the task is posted to the input so
            // it runs after this bind.
            if (!this.focusRequested && (n != 0 || this.getItemCount() == 1)) {
                binderViewHolder.inputView.post((Runnable)new KeyboardTask(this, binderViewHolder, 2));
                this.focusRequested = true;
            }
        }
        else {
            // Any position at or past the item count shows only the add row.
            binderViewHolder.nameView.setVisibility(View.GONE);
            binderViewHolder.inputView.setVisibility(View.GONE);
            binderViewHolder.clearButton.setVisibility(View.GONE);
            binderViewHolder.addLayout.setVisibility(View.VISIBLE);
            binderViewHolder.addLayout.setOnTouchListener((View.OnTouchListener)new ButtonAnimator(NvEventQueueActivity.getInstance(), (View)binderViewHolder.addLayout));
            binderViewHolder.addLayout.setOnClickListener(new PanelClickListener(this, 1));
        }
    }

    @Override
    public ViewHolderBase onCreateViewHolder(final RecyclerView recyclerView, final int n) {
        // The holder keeps this adapter so that detaching it can clear heightListener.
        return new BinderViewHolder(this, androidx.activity.d_2.h(recyclerView, R.layout.keyboard_binder_item, recyclerView, false));
    }
}
