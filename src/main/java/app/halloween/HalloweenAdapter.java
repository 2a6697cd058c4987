/*
 * Binds HalloweenItem entries from a list shared with HalloweenScreen into halloween_item rows.
 * Each row shows a name, price and image, and gets a press animation and a click listener. The
 * list is held by reference, so the adapter reads whatever the screen puts into it.
 */
package app.halloween;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import recycler.ViewHolderBase;

import app.views.TrackedAdapter;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public final class HalloweenAdapter extends TrackedAdapter
{
	public final ArrayList items;

	public HalloweenAdapter(ArrayList<HalloweenItem> itemsStore)
	{
		items = itemsStore;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public void onBindViewHolder(
			ViewHolderBase viewHolder,
			int index)
	{
		super.onBindViewHolder(viewHolder, index);
		final ItemViewHolder holder = (ItemViewHolder) viewHolder;
		RequestManager glide = Glide.with(NvEventQueueActivity.getInstance());
		ImageView imageView = holder.imageView;
		// A recycled row may still hold an image request from an earlier item. Clearing it and the
		// drawable keeps that image from appearing on this row.
		glide.clear(imageView);
		HalloweenItem item = (HalloweenItem) items.get(index);

		// Concatenation turns a null name into the text "null" instead of throwing.
		String name = "" + item.name;
		holder.nameView.setText(name);
		String price = "" + item.price;
		holder.priceView.setText(price);
		imageView.setImageDrawable(null);
		io.sentry.util.a_2.c(imageView, item.imageUrl, NvEventQueueActivity.getInstance());
		View itemView = holder.itemView;
		itemView.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), itemView));
		itemView.setOnClickListener(new androidx.appcompat.widget.c_2(12, this, item));
	}

	@Override
	public ViewHolderBase onCreateViewHolder(
			RecyclerView recyclerView,
			int viewType)
	{
		View view = androidx.activity.d_2.h(recyclerView, R.layout.halloween_item, recyclerView, false);
		return new ItemViewHolder(this, view);
	}
}
