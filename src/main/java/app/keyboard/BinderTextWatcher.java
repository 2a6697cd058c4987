package app.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a binder row's text in the adapter's items (the editor's values) as it changes.
 */
public final class BinderTextWatcher implements TextWatcher {
    public final BinderAdapter adapter;
    public final BinderViewHolder holder;

    public BinderTextWatcher(final BinderAdapter adapter, final BinderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // A row being rebound has no position yet; the add row has no item.
        final int position = this.holder.getAdapterPosition();
        if (position >= 0 && position < this.adapter.items.size()) {
            this.adapter.items.set(position, s.toString());
        }
    }
}
