/*
 * Adapter for list-style views over FontResult items. Each getView inflates a new row, tints its
 * price button and background, and sets the button's click listener. It then loads the item's
 * image, either right away with a fade-in or later through a task posted to the image view,
 * depending on the item's model.
 */
package app.fraction.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.f_2;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.List;

public final class ShopAdapter extends BaseAdapter {
	public final Context context;
	/**
	 * Held by reference; count, item and every row read it when asked.
	 */
	public final List<FontResult> items;

	public ShopAdapter(List<FontResult> items, Context context) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position is used as the id, so ids shift when items are inserted or removed and
		// don't stay with an item.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call; the view passed in for reuse is ignored.
		View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.fraction_content_shop_item, parent, false);

		TextView nameView = container.findViewById(R.id.fam_content_shop_name);
		TextView buttonView = container.findViewById(R.id.fam_content_shop_price);
		ImageView imageView = container.findViewById(R.id.fam_content_shop_model);
		FrameLayout frameLayout = container.findViewById(R.id.frac_content_shop_bg);
		buttonView.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
		frameLayout.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

		buttonView.setOnTouchListener(new ButtonAnimator(context, buttonView));
		buttonView.setOnClickListener(new com.google.android.material.datepicker.z_2(this, position, 19));

		// A model of -1 loads the image at once. The view starts at alpha 0 and fades to 1 over
		// 300 milliseconds, so the image appears without a flash.
		if (items.get(position).model == -1) {
			imageView.setVisibility(View.VISIBLE);
			imageView.clearAnimation();
			imageView.setAlpha(0f);
			io.sentry.util.a_2.b(imageView, items.get(position).image, context);
			imageView.animate().alpha(1.0f).setDuration(300);
		} else {
			// Any other model hands the work to a task posted to imageView. View.post runs it on
			// the UI thread after this getView call has returned.
			imageView.post(new f_2(this, position, imageView, 9));
		}

		nameView.setText(items.get(position).name);
		buttonView.setText(items.get(position).price);

		return container;
	}
}
