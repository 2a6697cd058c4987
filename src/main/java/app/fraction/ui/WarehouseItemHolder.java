/*
 * Holds the name TextView of one warehouse row, looked up once when the holder is created. Its
 * attach and detach hooks do nothing.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.TextView;

import recycler.ViewHolderBase;
import app.views.Holder;

import com.calledor.game.R;

public final class WarehouseItemHolder extends ViewHolderBase implements Holder {
    public final TextView nameView;
    
    public WarehouseItemHolder(final WarehouseAdapter warehouseAdapter, final View view) {
        super(view);
        this.nameView = view.findViewById(R.id.fam_content_warehouse_name);
    }
    
    @Override
    public final void onAttach() {
    }
    
    @Override
    public final void onDetach() {
    }
}
