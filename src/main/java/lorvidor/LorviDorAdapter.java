/*
 * Binds a RecyclerView list where each position shows a level number, two slots (name, icon,
 * background, selection mark, get button) and a buy button with a price. Positions above 127 show
 * a single reset button instead, priced from client vars. onCreateViewHolder inflates one row
 * layout and wraps it in a LorviDorItemHolder. onBindViewHolder takes the ButtonClickListener at
 * that position and sets every view from its level, name1/2, price, icon1/2, status1/2, gold1/2
 * and nut1/2 fields. Holders are reused, so each bind sets visibility, alpha and listeners again
 * instead of relying on layout defaults.
 */
package lorvidor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;
import app.util.ClickAction;
import app.views.TrackedAdapter;

import java.util.ArrayList;
import java.util.Locale;

public final class LorviDorAdapter extends TrackedAdapter {
    /**
     * Raw list whose elements bind casts to ButtonClickListener; the constructor keeps the
     * caller's list object, so later edits to it change what getItemCount and bind see.
     */
    public final ArrayList items;

    public LorviDorAdapter(ArrayList<ButtonClickListener> arrayList) {
        items = arrayList;
    }

    @Override // app.views.TrackedAdapter
    public final int getItemCount() {
        // An empty list shows no rows; the reset row can only appear once the list holds more than
        // 128 entries, since the largest bound position is size - 1.
        return items.size();
    }

    @Override // app.views.TrackedAdapter
    public final void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        // Base class bind runs before any view here is touched.
        super.onBindViewHolder(viewHolder, i);
        LorviDorItemHolder lorviDorItemHolder = (LorviDorItemHolder) viewHolder;
        // Throws ClassCastException if the list holds anything other than a ButtonClickListener.
        ButtonClickListener buttonClickListener = (ButtonClickListener) items.get(i);
        ImageView imageView = lorviDorItemHolder.progress;
        io.sentry.util.a_2.c(imageView, "lorvidor_line_item_progress_gray", NvEventQueueActivity.getInstance());
        ImageView imageView2 = (ImageView) lorviDorItemHolder.itemView.findViewById(R.id.number_bg);
        io.sentry.util.a_2.c(imageView2, "lorvidor_line_item_number_bg", NvEventQueueActivity.getInstance());
        FrameLayout frameLayout = lorviDorItemHolder.marginFrame;
        TextView textView = lorviDorItemHolder.number;
        FrameLayout frameLayout2 = lorviDorItemHolder.frameTop;
        FrameLayout frameLayout3 = lorviDorItemHolder.frameBottom;
        TextView textView2 = lorviDorItemHolder.clear;
        TextView textView3 = lorviDorItemHolder.get1;
        ImageView imageView3 = lorviDorItemHolder.progress;
        TextView textView4 = lorviDorItemHolder.get2;
        // Reset row: only the clear text stays.
        if (i > 127) {
            // For example i = 128: number, both slots and progress are hidden but keep their
            // space, while marginFrame is removed from layout (GONE). The return below skips all
            // normal setup, so the normal branch must re-show what this branch hides.
            textView3.setVisibility(View.INVISIBLE);
            textView4.setVisibility(View.INVISIBLE);
            frameLayout3.setVisibility(View.INVISIBLE);
            frameLayout2.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
            frameLayout.setVisibility(View.GONE);
            textView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.INVISIBLE);
            // Touch and click handlers exist only on this branch; the normal branch clears them so
            // a reused holder does not keep a tappable clear text.
            textView2.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), textView2));
            textView2.setOnClickListener(new ClickAction(this, 8));
            // Price is read from client vars on every bind and formatted with Locale.US, so the
            // digits stay ASCII whatever the device locale.
            textView2.setText(String.format(Locale.US, "сбросить уровни за %dР", Integer.valueOf(NvEventQueueActivity.getInstance().getClientVars().getInt("lorvidor_clear_line"))));
            return;
        }
        io.sentry.util.a_2.c(lorviDorItemHolder.nut1, "lorvidor_nut", NvEventQueueActivity.getInstance());
        io.sentry.util.a_2.c(lorviDorItemHolder.nut2, "lorvidor_nut", NvEventQueueActivity.getInstance());
        io.sentry.util.a_2.c((ImageView) lorviDorItemHolder.itemView.findViewById(R.id.img_btn_bg_0), "lorvidor_shop_item_text_bg", NvEventQueueActivity.getInstance());
        io.sentry.util.a_2.c((ImageView) lorviDorItemHolder.itemView.findViewById(R.id.img_btn_bg_1), "lorvidor_shop_item_text_bg", NvEventQueueActivity.getInstance());
        // These four lines undo the reset branch; a holder last used for the reset row would
        // otherwise keep number, top frame and progress hidden.
        textView.setVisibility(View.VISIBLE);
        frameLayout2.setVisibility(View.VISIBLE);
        imageView3.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.INVISIBLE);
        textView2.setOnTouchListener(null);
        textView2.setOnClickListener(null);
        // Only position 0 shows the margin frame; other positions set GONE explicitly because a
        // recycled holder may still carry VISIBLE from position 0.
        if (i == 0) {
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        // Concatenating with "" makes a string; passing the int straight to setText would be read
        // as a string resource id.
        textView.setText("" + buttonClickListener.level);
        String str = buttonClickListener.name1;
        TextView textView5 = lorviDorItemHolder.name1;
        textView5.setText(str);
        // Both name views receive name1 (and below both receive name2), so the nut switch later
        // only changes which view shows, not the text.
        String str2 = buttonClickListener.name1;
        TextView textView6 = lorviDorItemHolder.nutName1;
        textView6.setText(str2);
        String str3 = buttonClickListener.name2;
        TextView textView7 = lorviDorItemHolder.nutName2;
        textView7.setText(str3);
        String str4 = buttonClickListener.name2;
        TextView textView8 = lorviDorItemHolder.name2;
        textView8.setText(str4);
        String str5 = buttonClickListener.price + " Р";
        TextView textView9 = lorviDorItemHolder.buy;
        textView9.setText(str5);
        // The animator is built around buy_frame, while the touch listener sits on buyBg.
        ButtonAnimator touchFeedbackListener = new ButtonAnimator(NvEventQueueActivity.getInstance(), lorviDorItemHolder.itemView.findViewById(R.id.buy_frame));
        ImageView imageView4 = lorviDorItemHolder.buyBg;
        imageView4.setOnTouchListener(touchFeedbackListener);
        // Slot code 0 belongs to the buy button; the get buttons below pass 1 and 2.
        imageView4.setOnClickListener(new LorviDorBuyListener(buttonClickListener, 0));
        // 8 and 0 are View.GONE and View.VISIBLE: price 0 gives 8 and hides both the buy
        // background and the price text, while price 50 gives 0 and shows "50 Р".
        int i2 = buttonClickListener.price == 0 ? 8 : 0;
        imageView4.setVisibility(i2);
        textView9.setVisibility(i2);
        ImageView imageView5 = lorviDorItemHolder.icon1;
        // Cleared first so a recycled row starts without the drawable of the item it showed
        // before.
        imageView5.setImageDrawable(null);
        io.sentry.util.a_2.a(imageView5, buttonClickListener.icon1, NvEventQueueActivity.getInstance());
        ImageView imageView6 = lorviDorItemHolder.icon2;
        imageView6.setImageDrawable(null);
        io.sentry.util.a_2.a(imageView6, buttonClickListener.icon2, NvEventQueueActivity.getInstance());
        // Progress starts green and the status checks below may turn it gray, so this must run
        // before them.
        io.sentry.util.a_2.c(imageView3, "lorvidor_line_item_progress_green", NvEventQueueActivity.getInstance());
        // Per-bind defaults: both get buttons hidden with no listeners, bottom frame shown, both
        // frames fully opaque, both selection marks shown; the checks below change only what
        // differs.
        textView3.setVisibility(View.INVISIBLE);
        textView4.setVisibility(View.INVISIBLE);
        frameLayout3.setVisibility(View.VISIBLE);
        frameLayout2.setAlpha(1.0f);
        frameLayout3.setAlpha(1.0f);
        textView3.setOnTouchListener(null);
        textView4.setOnTouchListener(null);
        textView3.setOnClickListener(null);
        textView4.setOnClickListener(null);
        ImageView imageView7 = lorviDorItemHolder.selected1;
        imageView7.setVisibility(View.VISIBLE);
        ImageView imageView8 = lorviDorItemHolder.selected2;
        imageView8.setVisibility(View.VISIBLE);
        // Only status 1 makes the get button visible and clickable; any other value leaves it
        // hidden from the defaults above.
        if (buttonClickListener.status1 == 1) {
            textView3.setVisibility(View.VISIBLE);
            textView3.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), textView3));
            textView3.setOnClickListener(new LorviDorBuyListener(buttonClickListener, 1));
        }
        if (buttonClickListener.status2 == 1) {
            textView4.setVisibility(View.VISIBLE);
            textView4.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), textView4));
            textView4.setOnClickListener(new LorviDorBuyListener(buttonClickListener, 2));
        }
        ImageView imageView9 = lorviDorItemHolder.background1;
        int i3 = buttonClickListener.gold1;
        // Only gold flag 1 selects the gold background; every other value falls back to the plain
        // one.
        if (i3 == 1) {
            io.sentry.util.a_2.c(imageView9, "lorvidor_line_item_bg_gold", NvEventQueueActivity.getInstance());
        } else {
            io.sentry.util.a_2.c(imageView9, "lorvidor_line_item_bg", NvEventQueueActivity.getInstance());
        }
        ImageView imageView10 = lorviDorItemHolder.background2;
        int i4 = buttonClickListener.gold2;
        if (i4 == 1) {
            io.sentry.util.a_2.c(imageView10, "lorvidor_line_item_bg_gold", NvEventQueueActivity.getInstance());
        } else {
            io.sentry.util.a_2.c(imageView10, "lorvidor_line_item_bg", NvEventQueueActivity.getInstance());
        }
        // Status 0 hides the selection mark, dims the frame to 30% and grays the shared progress.
        // With status1 = 1 and status2 = 0, get1 stays tappable and only the bottom frame dims,
        // yet progress still turns gray.
        if (buttonClickListener.status1 == 0) {
            imageView7.setVisibility(View.GONE);
            io.sentry.util.a_2.c(imageView3, "lorvidor_line_item_progress_gray", NvEventQueueActivity.getInstance());
            frameLayout2.setAlpha(0.3f);
        }
        if (buttonClickListener.status2 == 0) {
            imageView8.setVisibility(View.GONE);
            io.sentry.util.a_2.c(imageView3, "lorvidor_line_item_progress_gray", NvEventQueueActivity.getInstance());
            frameLayout3.setAlpha(0.3f);
        }
        ImageView imageView11 = lorviDorItemHolder.nut1;
        // Flag 1 hides the plain name and shows the nut icon with nutName1; both text views hold
        // the same string, so the visible text stays the same.
        if (buttonClickListener.nut1 == 1) {
            imageView11.setVisibility(View.VISIBLE);
            textView6.setVisibility(View.VISIBLE);
            textView5.setVisibility(View.GONE);
        } else {
            imageView11.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
            textView5.setVisibility(View.VISIBLE);
        }
        ImageView imageView12 = lorviDorItemHolder.nut2;
        if (buttonClickListener.nut2 == 1) {
            imageView12.setVisibility(View.VISIBLE);
            textView7.setVisibility(View.VISIBLE);
            textView8.setVisibility(View.GONE);
        } else {
            imageView12.setVisibility(View.GONE);
            textView7.setVisibility(View.GONE);
            textView8.setVisibility(View.VISIBLE);
        }
        // Runs last so it overrides the VISIBLE set on frameBottom above; status 3 hides the whole
        // second slot while keeping its space.
        if (buttonClickListener.status2 == 3) {
            frameLayout3.setVisibility(View.INVISIBLE);
            textView4.setVisibility(View.INVISIBLE);
        }
    }

    @Override // app.views.TrackedAdapter
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        // Every position uses this one layout and holder type.
        View inflateView = androidx.activity.d_2.h(recyclerView, R.layout.lorvidor_line_item, recyclerView, false);
        return new LorviDorItemHolder(this, inflateView);
    }
}
