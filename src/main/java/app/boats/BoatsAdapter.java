/*
 * Binds a list of boat entries to RecyclerView rows, each showing a name, a speed formatted
 * through a string resource, an image, an action button and a settings button shown only for
 * loaded items. Images take one of two paths: a direct helper call for items of type
 * ITEM_TYPE_NONE, or a snapshot request through the activity for every other type. The second path
 * casts the activity to NvEventQueueActivity, so a plain Activity only works while all items are
 * ITEM_TYPE_NONE. Button clicks go to ColorClickListener objects built from this adapter, the item
 * and a selector number.
 */
package app.boats;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.d_2;
import androidx.fragment.app.m0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.donate.DonateItemType;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.TrackedAdapter;
import selection.SelectionListener;

import java.util.ArrayList;

public final class BoatsAdapter extends TrackedAdapter {
    public final Activity activity;
    /**
     * Kept by reference as passed to the constructor, so getItemCount and binding always see the
     * caller's current list contents.
     */
    public final ArrayList<BoatItem> items;

    public SelectionListener listener = null;

    public BoatsAdapter(ArrayList<BoatItem> data, Activity activity) {
        this.items = data;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final ViewHolderBase holder, int position) {
        super.onBindViewHolder(holder, position);

        final BoatViewHolder viewHolder = (BoatViewHolder) holder;
        final BoatItem item = this.items.get(position);
        // Stores the holder's current adapter position rather than the position argument.
        viewHolder.position = viewHolder.getAdapterPosition();
        viewHolder.itemName.setText(item.name);
        viewHolder.itemSpeed.setText(String.format(activity.getResources().getString(R.string.boats_km), item.speed));

        if (item.type == DonateItemType.ITEM_TYPE_NONE) {
            ImageView imageView = viewHolder.itemImage;
            imageView.clearAnimation();
            // The image is hidden first and then faded to full opacity over 300 ms, so a recycled
            // row does not flash its previous picture.
            imageView.setAlpha(0f);
            io.sentry.util.a_2.b(imageView, item.modelId, activity);
            imageView.animate().alpha(1f).setDuration(300);
        } else {
            ImageView imageView = viewHolder.itemImage;
            imageView.clearAnimation();
            // Only the alpha reset happens here; bringing the image back is left to the callback
            // object built with this adapter and the holder.
            imageView.setAlpha(0f);

            ((NvEventQueueActivity) activity).getSnapShotHelper().RequestSnapShot(
                    item.type.code,
                    item.modelId,
                    item.color1,
                    item.color2,
                    item.rotationX,
                    item.rotationY,
                    item.rotationZ,
                    item.zoom,
                    (int) activity.getResources().getDimension(R.dimen._40sdp),
                    (int) activity.getResources().getDimension(R.dimen._40sdp),
                    new m0_2(this, viewHolder));
        }

        // Rows are recycled, so each branch sets every field of both buttons, and the unloaded
        // branch clears the settings listeners so an earlier binding's handlers cannot fire.
        if (item.loaded) {
            viewHolder.btnActionText.setText(activity.getResources().getString(R.string.boats_unload));
            viewHolder.btnSettings.setVisibility(View.VISIBLE);
            viewHolder.btnSettings.setOnTouchListener(new ButtonAnimator(activity, viewHolder.btnSettings));
            // Selector 0 marks the settings button; the action button below uses 1 with the same
            // item.
            viewHolder.btnSettings.setOnClickListener(new ColorClickListener(this, item, 0));
        } else {
            viewHolder.btnActionText.setText(activity.getResources().getString(R.string.boats_load));
            viewHolder.btnSettings.setVisibility(View.GONE);
            viewHolder.btnSettings.setOnTouchListener(null);
            viewHolder.btnSettings.setOnClickListener(null);
        }
        viewHolder.btnAction.setOnTouchListener(new ButtonAnimator(activity, viewHolder.btnAction));
        viewHolder.btnAction.setOnClickListener(new ColorClickListener(this, item, 1));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        return new BoatViewHolder(d_2.h(recyclerView, R.layout.boats_select_item, recyclerView, false));
    }
}
