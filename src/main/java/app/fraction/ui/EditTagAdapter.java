/*
 * Lists CatalogItem entries as tinted submenu buttons, one label per item, in
 * SubmenuButtonViewHolder rows. Each bind sets the label, the fraction manager's tint, a press
 * animator and a click listener with code 1 for that item. The callback field is only cleared in
 * the shown code, on detachAll.
 */
package app.fraction.ui;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.List;

public final class EditTagAdapter extends TrackedAdapter {

    public MessageListOperation callback;
    public final List items;

    public EditTagAdapter(List<CatalogItem> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        SubmenuButtonViewHolder submenuButtonViewHolder = (SubmenuButtonViewHolder) viewHolder;
        super.onBindViewHolder(submenuButtonViewHolder, i);

        // The raw list is cast per element, so it must hold only CatalogItem objects.
        CatalogItem menuItem = (CatalogItem) items.get(i);

        String entry = menuItem.text;
        submenuButtonViewHolder.labelText.setText(entry);

        ColorStateList tintColors = NvEventQueueActivity.getInstance().getFractionManager().tintColors;
        View view = submenuButtonViewHolder.background;
        view.setBackgroundTintList(tintColors);
        // The press animator takes the activity singleton as its context because this adapter
        // stores no Context of its own.
        view.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), view));
        view.setOnClickListener(new ActionClickListener(1, this, menuItem));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        View view = androidx.activity.d_2.h(recyclerView, R.layout.fraction_content_quests_edit_tag_item, recyclerView, false);
        return new SubmenuButtonViewHolder(this, view);
    }

    @Override
    public final void detachAll() {
        super.detachAll();
        // The base detach runs first, then the callback reference is dropped so the adapter no
        // longer holds it.
        callback = null;
    }
}
