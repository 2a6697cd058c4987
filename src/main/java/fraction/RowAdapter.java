package fraction;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.fraction.ui.ActionRowHolder;
import recycler.ViewHolderBase;

import com.calledor.game.R;

import java.util.List;

/**
 * FractionManager.rowList, the cars settings grid (CarsSettingsFragment): a car's name a cell; a tap
 * sends the cell's position (ActionRowHolder).
 */
public final class RowAdapter extends LineAdapter {

    public RowAdapter(List items, Context context) {
        super(items, context);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new ActionRowHolder(androidx.activity.d_2.h(parent, R.layout.fraction_entry_item, parent, false));
    }
}
