/*
 * Drives a color-picking screen for one boat item, where nine swatch buttons map slot by slot to
 * color ids. onCreateView looks up every view into a ColorViews holder and binds the item from the
 * "arguments" map. Unless "animate" is -1, it then parks the root off screen and posts a
 * SlideAnimTask to bring it in. selectedIndex is the state shared by selectSlot, refreshSnapshot
 * and the new-color label, and the selected slot's color id feeds both the label and the preview
 * snapshot request. views is null outside the view lifecycle, which posted tasks test before
 * acting.
 */
package app.boats;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m0_2;

import app.donate.DonateItemType;
import app.util.EnumUtils;
import app.views.IndexListener;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import common.ColorPalette;
import listeners.SelectionListener;
import com.melmemex.core.util.Util;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.HashMap;

public class ColorFragment extends Fragment implements IndexListener, ItemBinder {
    public static final ColorFragmentFactory companion = new ColorFragmentFactory();
    public static final class ColorFragmentFactory {}
    public BoatsController callback;
    // Color ids offered by the nine swatches, in slot order
    public final int[] colorOrder = {1, 0, 211, 3, 79, 128, 6, 2, 5};
    public ColorItem item = null;
    public int selectedIndex = 0;
    public ColorViews views = null;

    @Override // app.boats.ItemBinder
    public final void bindItem(HashMap map) {
        // Returns before touching any view when the map has no "item", leaving the layout unbound;
        // views must already be filled, which is why onCreateView calls this only after its
        // lookups.
        ColorItem item = (ColorItem) map.get("item");
        if (item == null) {
            return;
        }
        this.item = item;
        // Resets selection to slot 0 before the snapshot request and the new-color label, which
        // both read selectedIndex; the label then shows color id colorOrder[0] = 1.
        selectSlot(0);
        refreshSnapshot();
        TextView textView = this.views.newColorText;
        int colorIndex = this.colorOrder[this.selectedIndex];
        String[] strArr = ColorPalette.names;
        // Out-of-range ids fall back to names[0]; e.g. id 211 shows its own name only if
        // ColorPalette.names has at least 212 entries.
        if (colorIndex < 0 || colorIndex >= strArr.length) {
            colorIndex = 0;
        }
        textView.setText(strArr[colorIndex]);
        TextView textView2 = this.views.oldColorText;
        // The old-color label comes from the item's own colorIndex, not from the swatches, with
        // the same fallback to entry 0.
        int oldColorIndex = item.colorIndex;
        if (oldColorIndex < 0 || oldColorIndex >= strArr.length) {
            oldColorIndex = 0;
        }
        textView2.setText(strArr[oldColorIndex]);
        // Each swatch frame gets a press animator and a click listener built with its slot index.
        for (int slot = 0; slot < 9; slot++) {
            ((FrameLayout) this.views.swatches[slot].a).setOnTouchListener(new ButtonAnimator(getContext(), (FrameLayout) this.views.swatches[slot].a));
            ((FrameLayout) this.views.swatches[slot].a).setOnClickListener(new com.google.android.material.datepicker.z_2(this, slot, 4));
        }
        this.views.costText.setText(String.format(getContext().getResources().getString(R.string.boats_edit), Util.convertToReadableValue(item.cost)));
        this.views.buyButton.setOnTouchListener(new ButtonAnimator(getContext(), this.views.buyButton));
        this.views.buyButton.setOnClickListener(new FontResult(this, 1));
    }

    @Override // app.views.IndexListener
    public final void onIndexChanged(int i) {
        // -1 means no leave animation is wanted; any other value is handed on as the slide
        // direction.
        if (i == -1) {
            return;
        }
        Point displaySize = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
        // Resets the root to rest and full opacity, so SlideAnimTask mode 1 always starts its exit
        // from the same state even if an entry animation was still running.
        this.views.root.clearAnimation();
        this.views.root.setTranslationY(0.0f);
        this.views.root.setTranslationX(0.0f);
        this.views.root.setAlpha(1.0f);
        this.views.root.post(new SlideAnimTask(this, i, displaySize, 1));
    }

    /**
     * Reselecting the current slot just snaps its background card to 0.45 alpha. Choosing another
     * slot animates the old card down to 0.1 and the new one up to 0.45 over 300 ms, then records
     * it; e.g. going from slot 2 to 5, card 2 fades to 0.1 and card 5 rises to 0.45.
     */
    public final void selectSlot(int slot) {
        if (this.selectedIndex == slot) {
            ((CardView) this.views.swatches[slot].b).clearAnimation();
            ((CardView) this.views.swatches[slot].b).setAlpha(0.45f);
        } else {
            ((CardView) this.views.swatches[this.selectedIndex].b).clearAnimation();
            ((CardView) this.views.swatches[this.selectedIndex].b).animate().alpha(0.1f).setDuration(300L).start();
            ((CardView) this.views.swatches[slot].b).clearAnimation();
            ((CardView) this.views.swatches[slot].b).animate().alpha(0.45f).setDuration(300L).start();
            this.selectedIndex = slot;
        }
    }

    public final void refreshSnapshot() {
        // Items typed ITEM_TYPE_NONE skip the snapshot request and hand their image to a_2.b
        // instead.
        if (this.item.type == DonateItemType.ITEM_TYPE_NONE) {
            io.sentry.util.a_2.b(this.views.itemImage, this.item.image, getContext());
            return;
        }
        // Clears the old preview before requesting a new one. The request passes the selected
        // color id twice, the four item parts, and the _169sdp dimension as both width and height.
        this.views.itemImage.setImageDrawable(null);
        ((NvEventQueueActivity) getActivity()).getSnapShotHelper().RequestSnapShot(this.item.type.code, this.item.image, this.colorOrder[this.selectedIndex], this.colorOrder[this.selectedIndex], this.item.partA, this.item.partB, this.item.partC, this.item.partD, (int) getActivity().getResources().getDimension(R.dimen._169sdp), (int) getActivity().getResources().getDimension(R.dimen._169sdp), new SelectionListener(this, 22));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A fresh holder is built on each view creation; onDestroyView drops it again.
        this.views = new ColorViews();
        this.views.root = layoutInflater.inflate(R.layout.boats_color_fragment, viewGroup, false);
        this.views.backButton = (FrameLayout) this.views.root.findViewById(R.id.btn_back);
        this.views.itemImage = (ImageView) this.views.root.findViewById(R.id.item_image);
        for (int i = 0; i < 9; i++) {
            this.views.swatches[i] = new m0_2();
            // Swatch ids are resolved at runtime through getIdentifier, from a name built by
            // EnumUtils.concatInt with "btn_color_" and the slot.
            this.views.swatches[i].a = (FrameLayout) this.views.root.findViewById(getContext().getResources().getIdentifier(EnumUtils.concatInt("btn_color_", i), "id", getContext().getPackageName()));
            // The background card is found inside its own swatch frame, because every swatch
            // reuses the id btn_background.
            this.views.swatches[i].b = (CardView) ((FrameLayout) this.views.swatches[i].a).findViewById(R.id.btn_background);
        }
        this.views.oldColorText = (TextView) this.views.root.findViewById(R.id.text_old_color);
        this.views.newColorText = (TextView) this.views.root.findViewById(R.id.text_new_color);
        this.views.buyButton = (FrameLayout) this.views.root.findViewById(R.id.btn_buy);
        this.views.costText = (TextView) this.views.root.findViewById(R.id.text_cost);
        this.views.backButton.setOnTouchListener(new ButtonAnimator(getContext(), this.views.backButton));
        this.views.backButton.setOnClickListener(new FontResult(this, 0));
        // Binding has to follow every lookup above, since bindItem dereferences these views.
        bindItem((HashMap) getArguments().getSerializable("arguments"));
        // Direction 0 starts above the screen, 1 to the left, 2 to the right, and -1 skips the
        // entry animation. Any other value only fades in at rest. Bundle.getInt yields 0 when
        // "animate" is absent, so a missing key slides in from above.
        int direction = getArguments().getInt("animate");
        if (direction != -1) {
            Point displaySize = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
            this.views.root.clearAnimation();
            if (direction == 0) {
                // E.g. with displaySize 1080×2400, direction 0 sets translationY to -2400, a full
                // height above rest.
                this.views.root.setTranslationY(-displaySize.y);
                this.views.root.setTranslationX(0.0f);
            } else if (direction == 1) {
                this.views.root.setTranslationY(0.0f);
                this.views.root.setTranslationX(-displaySize.x);
            } else if (direction == 2) {
                this.views.root.setTranslationY(0.0f);
                this.views.root.setTranslationX(displaySize.x);
            }
            this.views.root.setAlpha(0.0f);
            // The post runs later on the root's message queue, after this method has returned.
            // SlideAnimTask mode 0 reapplies the same offset and animates to rest and alpha 1 over
            // 150 ms.
            this.views.root.post(new SlideAnimTask(this, direction, displaySize, 0));
        }
        return this.views.root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder lets pending SlideAnimTask and BitmapUpdateTask runs see null and do
        // nothing.
        this.views = null;
    }
}
