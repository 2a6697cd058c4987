package app.keyboard;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * Kind 1, the only one built: a binder text row's clear button takes the row out. The keyboard,
 * which may be typing into that row, closes first.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final BinderAdapter adapter;
    public final BinderViewHolder holder;
    public final int kind;

    public ClearClickListener(final BinderAdapter adapter, final BinderViewHolder holder, final int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        final int position = this.holder.getAdapterPosition();
        if (position < 0 || position >= this.adapter.items.size()) {
            return;
        }
        NvEventQueueActivity.getInstance().getKeyboardManager().closeKeyboard();
        this.adapter.items.remove(position);
        this.adapter.notifyDataSetChanged();
    }
}
