/*
 * Feeds a roulette strip that appears endless. It reports Integer.MAX_VALUE rows and, on each
 * bind, shows a random entry from items. The exception is highlightPosition, where it shows
 * highlightItem and records that row's selection card. Items without a type get a static image.
 * Typed items get a snapshot rendered asynchronously, which is applied only if the holder still
 * shows the same position.
 */
package app.donate;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;
import java.util.Random;

public final class RouletteItemsAdapter extends TrackedAdapter {
    public final Activity activity;
    public final ArrayList<DonateItem> items;
    public final Random random = new Random();

    /**
     * Rows run from 0 to Integer.MAX_VALUE - 1, so the default of Integer.MAX_VALUE never matches
     * and nothing is highlighted until a real position is set.
     */
    public int highlightPosition = Integer.MAX_VALUE;
    public DonateItem highlightItem = null;
    public CardView highlightCard = null;

    public RouletteItemsAdapter(ArrayList<DonateItem> items, Activity activity) {
        // The list is kept by reference and must not be empty, since Random.nextInt(0) throws.
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolderBase onCreateViewHolder(@NonNull RecyclerView parent, int viewType) {
        View v = androidx.activity.d_2.h(parent, R.layout.donate_recycler_roulette_item, parent, false);
        return new DonateItemViewHolder2(this, v);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderBase holder, int position) {
        super.onBindViewHolder(holder, position);

        DonateItemViewHolder2 h = (DonateItemViewHolder2) holder;
        // The item is drawn anew on every bind, so a row scrolled back into view can show a
        // different item.
        DonateItem item = items.get(random.nextInt(items.size()));

        // Recycled holders may keep alpha or scale from earlier animations, so both are reset
        // here.
        h.itemView.clearAnimation();
        h.itemView.setAlpha(1f);
        h.itemView.setScaleX(1f);
        h.itemView.setScaleY(1f);
        h.frame.setOnTouchListener(new ButtonAnimator(activity, h.frame));

        if (position == highlightPosition) {
            // highlightItem must be set whenever highlightPosition is, otherwise the getName call
            // below fails on null.
            highlightCard = h.selectedCard;
            item = highlightItem;
        }
        h.selectedCard.setAlpha(0f);

        String itemName = item.getName();
        h.nameView.setText(itemName);
        h.subnameView.setText(item.getDescription());

        // Untyped items show a static image, picked by ownerIndex when imageUrl is empty and by
        // the URL otherwise.
        if (item.type == DonateItemType.ITEM_TYPE_NONE) {
            if (item.imageUrl.isEmpty()) {
                io.sentry.util.a_2.b(h.imageView, item.ownerIndex, activity);
            } else {
                io.sentry.util.a_2.c(h.imageView, item.imageUrl, activity);
            }
            h.imageView.clearAnimation();
            h.imageView.setAlpha(1f);
        } else {
            h.imageView.clearAnimation();
            // Typed items hide the image while a snapshot sized to the _68sdp dimension on both
            // sides is rendered, and the callback moves back to the UI thread.
            h.imageView.setAlpha(0f);
            ((NvEventQueueActivity) activity).getSnapShotHelper().loadSnapshot(item.type.code, item.ownerIndex, item.durationDays, item.quantity, item.turnSpeed, item.maxAngle, item.tiltAngle, item.friction, (int) activity.getResources().getDimension(R.dimen._68sdp), (int) activity.getResources().getDimension(R.dimen._68sdp), bitmap -> {
                activity.runOnUiThread(() -> {
                    // By the time the bitmap arrives the holder may have been rebound to another
                    // row, so the image is applied only if the holder still maps to this position.
                    if (h.getAdapterPosition() == position || h.getLayoutPosition() == position) {
                        h.imageView.setImageBitmap(bitmap);
                        h.imageView.setAlpha(1f);
                    }
                });
            });
        }
    }
}
