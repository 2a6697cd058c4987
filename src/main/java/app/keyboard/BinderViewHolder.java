/*
 * Holds one binder row's views, the name label, the text input, the clear button and the add row,
 * which BinderAdapter shows or hides by position. It keeps the adapter so that detaching any row
 * clears the adapter's heightListener, after which HeightListener type 0 has nothing to forward
 * to.
 */
package app.keyboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornerel.core.views.CustomEditText;
import com.calledor.game.R;

import recycler.ViewHolderBase;

import app.views.Holder;

public final class BinderViewHolder extends ViewHolderBase implements Holder {
    public final BinderAdapter adapter;
    public final CustomEditText inputView;
    public final TextView nameView;
    public final LinearLayout addLayout;
    public final ImageView clearButton;

    public BinderViewHolder(final BinderAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.addLayout = (LinearLayout)view.findViewById(R.id.new_layout);
        this.nameView = (TextView)view.findViewById(R.id.name);
        this.inputView = (CustomEditText)view.findViewById(R.id.input);
        this.clearButton = (ImageView)view.findViewById(R.id.clear);
    }

    @Override
    public void onDetach() {
        this.adapter.heightListener = null;
    }

    @Override
    public void onAttach() {
    }
}
