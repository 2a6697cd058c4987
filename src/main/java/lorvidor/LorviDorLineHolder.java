/*
 * Builds the line page of the LorviDor screen. createView inflates the layout once into the
 * owner's root and sets its images. It sizes a horizontally scrolling content area and wires a
 * horizontal recycler to an adapter built over the items list. It sets the buy button and the
 * remaining-time text from the activity's client variables, then leaves the page hidden.
 */
package lorvidor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ClickAction;
import app.views.BaseInterface;

import audio.ResourceUtils;

import com.melmemex.core.managers.SpeedyLinearLayoutManager;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class LorviDorLineHolder extends BaseInterface {

	public final LorviDorView owner;

	public final ArrayList items = new ArrayList();
	public TextView dateText;
	public TextView buyButton;
	public MemSafeRecyclerView recycler;
	public LorviDorAdapter adapter;

	public LorviDorLineHolder(NvEventQueueActivity activity, LorviDorView owner) {
		super(activity);
		this.owner = owner;
	}

	@Override
    public final void createView() {
		// Guards against a second inflation, so repeated calls keep the first view and its
		// listeners.
		if (hasView()) return;
		view = (ViewGroup) ((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lorvidor_line, null);
		owner.root.addView(view, -1, -1);
		// The cast requires owner.root to give FrameLayout params; both sizes are then set again
		// to -1 (match parent).
		final FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
		p.width = -1;
		p.height = -1;
		view.setLayoutParams(p);
		final ImageView timeBg = (ImageView)view.findViewById(R.id.img_0);
		io.sentry.util.a_2.c(timeBg, "lorvidor_line_time_bg", activity);
		io.sentry.util.a_2.c(((ImageView)view.findViewById(R.id.img_1)), "lorvidor_line_left_bg", activity);
		io.sentry.util.a_2.c(((ImageView)view.findViewById(R.id.img_2)), "lorvidor_line_main_black_bg", activity);
		io.sentry.util.a_2.c(((ImageView)view.findViewById(R.id.img_3)), "lorvidor_line_main_bg", activity);
		io.sentry.util.a_2.c(((ImageView)view.findViewById(R.id.img_4)), "lorvidor_line_center_bg", activity);
		final HorizontalScrollView scroll = (HorizontalScrollView)view.findViewById(R.id.c_scroll);
		final View cview = view.findViewById(R.id.c_view);
		final LinearLayout.LayoutParams cp = (LinearLayout.LayoutParams) cview.getLayoutParams();
		// The content width is 128 times the _100sdp size plus one _80sdp size; with 200 px and
		// 160 px that gives 25,760 px for the scroll view to travel through.
		cp.width = (activity.getResources().getDimensionPixelSize(R.dimen._100sdp) * 128)
				+ activity.getResources().getDimensionPixelSize(R.dimen._80sdp);
		cview.setLayoutParams(cp);
		recycler = (MemSafeRecyclerView)view.findViewById(R.id.recycler);
		// Orientation 0 is horizontal and the layout is not reversed, so the recycler reports its
		// movement in dx, which the listener below passes on.
		recycler.setLayoutManager(new SpeedyLinearLayoutManager(activity, 0, false));
		adapter = new LorviDorAdapter(items);
		recycler.setAdapter(adapter);

		// Keeps the header scroll view in step with the recycler
		recycler.addOnScrollListener(new LorviDorScrollListener(0, this, scroll));
		buyButton = (TextView)view.findViewById(R.id.btn_buy);
		ResourceUtils.attachTextTouch(activity, buyButton);
		buyButton.setOnClickListener(new ClickAction(this, 9));
		// Visible only when lorvidor_buy is exactly 1; any other value hides the button and frees
		// its space.
		if (activity.getClientVars().getInt("lorvidor_buy") == 1) {
			buyButton.setVisibility(View.VISIBLE);
		} else {
			buyButton.setVisibility(View.GONE);
		}
		dateText = (TextView)view.findViewById(R.id.text_date);
		// Remaining time, given in seconds, shown as days, hours and minutes
		final long days = TimeUnit.SECONDS.toDays(activity.getClientVars().getInt("lorvidor_time"));
		final long hours = TimeUnit.SECONDS.toHours(activity.getClientVars().getInt("lorvidor_time")) - (days * 24);
		final long minutes = TimeUnit.SECONDS.toMinutes(activity.getClientVars().getInt("lorvidor_time")) - (days * 60 * 24) - (hours * 60);
		final StringBuilder builder = new StringBuilder();
		// Zero parts are skipped, so a time under 60 seconds, or a zero or negative one, leaves
		// the text empty.
		if (days > 0) {
			builder.append(days);
			builder.append("\u0434. ");
		}
		if (hours > 0) {
			builder.append(hours);
			builder.append("\u0447. ");
		}
		if (minutes > 0) {
			builder.append(minutes);
			builder.append("\u043c.");
		}
		dateText.setText(builder.toString());
		// Hidden but still attached to the owner's root.
		view.setVisibility(View.GONE);
	}
}
