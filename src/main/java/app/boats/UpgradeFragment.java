/*
 * Fills an upgrade screen for one boat item from the "item" entry of its argument map: six upgrade
 * rows, four stat labels and a preview image. onCreateView resolves every view into an
 * UpgradeViews holder and calls bindItem. Unless "animate" is -1, it then offsets the root and
 * posts a ClickAction with mode 0, while onIndexChanged resets the root and posts one with mode 1.
 * bindItem assumes the holder is filled, that item.levels has at least six entries and that
 * item.stats has at least four. views is null outside the view lifecycle.
 */
package app.boats;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.i4_2;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.donate.DonateItemType;
import app.util.EnumUtils;
import app.views.IndexListener;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import common.ColorPalette;
import listeners.SelectionListener;
import com.melmemex.core.util.Util;

import java.util.HashMap;

public class UpgradeFragment extends Fragment implements IndexListener, ItemBinder {
    public static final UpgradeFragmentFactory companion = new UpgradeFragmentFactory();
    public static final class UpgradeFragmentFactory {}
    public BoatsController callback;
    public UpgradeViews views = null;

    @Override // app.boats.ItemBinder
    public final void bindItem(HashMap map) {
        // A map without "item" leaves every row, stat and image unbound.
        UpgradeItem item = (UpgradeItem) map.get("item");
        if (item == null) {
            return;
        }
        // Rows 0–2 show a level count and three pointer cards, rows 3–4 a pumped or not-pumped
        // label, and row 5 a color card. All six share the buy-button handling below.
        for (int i = 0; i < 6; i++) {
            UpgradeLevel[] levels = item.levels;
            if (i < 3) {
                ((TextView) this.views.rows[i].d).setText(levels[i].level + getContext().getResources().getString(R.string.lorvidor_level));
                for (int j = 0; j < 3; j++) {
                    // Cards below the level are opaque and the rest are dimmed to 0.2; e.g. level
                    // 2 lights cards 0 and 1 and dims card 2, while any level of 3 or more lights
                    // all three.
                    if (levels[i].level > j) {
                        ((CardView[]) this.views.rows[i].c)[j].setAlpha(1.0f);
                    } else {
                        ((CardView[]) this.views.rows[i].c)[j].setAlpha(0.2f);
                    }
                }
            } else if (i < 5) {
                TextView textView = (TextView) this.views.rows[i].d;
                Resources resources;
                int stringId;
                // Any level above 0 counts as pumped; 0 or a negative level shows not-pumped.
                if (levels[i].level > 0) {
                    resources = getContext().getResources();
                    stringId = R.string.boats_pumped;
                } else {
                    resources = getContext().getResources();
                    stringId = R.string.boats_notpumped;
                }
                textView.setText(resources.getString(stringId));
            } else {
                CardView cardView = ((CardView[]) this.views.rows[i].c)[0];
                int colorIndex = levels[i].level;
                int[] palette = ColorPalette.colors;
                // For row 5 the level is a palette index, kept within 0..255 with 0 as fallback;
                // e.g. a level of 300 shows ColorPalette.colors[0].
                if (colorIndex < 0 || colorIndex >= 256) {
                    colorIndex = 0;
                }
                cardView.setCardBackgroundColor(ColorPalette.colors[colorIndex]);
            }
            ((ImageView) this.views.rows[i].f).clearAnimation();
            ((ImageView) this.views.rows[i].f).setAlpha(0.15f);
            // A cost of -1 marks the row as maxed. Both listeners are removed so the button stops
            // responding, and the cost text shows the max string at 0.1 alpha.
            if (levels[i].cost == -1) {
                ((FrameLayout) this.views.rows[i].e).setOnTouchListener(null);
                ((FrameLayout) this.views.rows[i].e).setOnClickListener(null);
                ((TextView) this.views.rows[i].h).setText(getContext().getResources().getString(R.string.boats_max));
                ((TextView) this.views.rows[i].h).setAlpha(0.1f);
                // Row 5 is skipped here and below because onCreateView never sets its g field.
                if (i != 5) {
                    ((ImageView) this.views.rows[i].g).setVisibility(View.GONE);
                }
            } else {
                ((FrameLayout) this.views.rows[i].e).setOnTouchListener(new MenuWrapper(this, i));
                ((FrameLayout) this.views.rows[i].e).setOnClickListener(new com.google.android.material.datepicker.z_2(this, i, 7));
                ((TextView) this.views.rows[i].h).setAlpha(1.0f);
                // Rows 0–4 format the cost with boats_r and show the cost icon; row 5 uses the
                // boats_edit format, the same one ColorFragment uses for its cost.
                if (i != 5) {
                    ((TextView) this.views.rows[i].h).setText(String.format(getContext().getResources().getString(R.string.boats_r), Util.convertToReadableValue(levels[i].cost)));
                    ((ImageView) this.views.rows[i].g).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) this.views.rows[i].h).setText(String.format(getContext().getResources().getString(R.string.boats_edit), Util.convertToReadableValue(levels[i].cost)));
                }
            }
        }
        // Stats 0–2 are inserted as integers into the boats_sek, boats_km and boats_ltr formats.
        this.views.statViews[0].setText(String.format(getContext().getResources().getString(R.string.boats_sek), Integer.valueOf(item.stats[0])));
        this.views.statViews[1].setText(String.format(getContext().getResources().getString(R.string.boats_km), Integer.valueOf(item.stats[1])));
        this.views.statViews[2].setText(String.format(getContext().getResources().getString(R.string.boats_ltr), Integer.valueOf(item.stats[2])));
        Resources resources;
        int stringId;
        // Stat 3 is a rating code: 0 shows bad, 1 shows average, and any other value, negatives
        // included, shows good.
        if (item.stats[3] == 0) {
            resources = getContext().getResources();
            stringId = R.string.boats_bad;
        } else if (item.stats[3] == 1) {
            resources = getContext().getResources();
            stringId = R.string.boats_average;
        } else {
            resources = getContext().getResources();
            stringId = R.string.boats_good;
        }
        this.views.statViews[3].setText(resources.getString(stringId));
        // Both image paths zero the image's alpha first. ITEM_TYPE_NONE items pass their image to
        // a_2.b and then call d_2.s with 1.0f and 300L right away.
        if (item.type == DonateItemType.ITEM_TYPE_NONE) {
            this.views.itemImage.clearAnimation();
            this.views.itemImage.setAlpha(0.0f);
            io.sentry.util.a_2.b(this.views.itemImage, item.image, getContext());
            androidx.activity.d_2.s(this.views.itemImage, 1.0f, 300L);
            return;
        }
        // On the snapshot path the image stays at alpha 0 here, and BitmapUpdateTask's default
        // branch later sets a bitmap on this fragment's itemImage and makes the same d_2.s call.
        // The request passes six item parts and the _136sdp dimension as width and height.
        this.views.itemImage.clearAnimation();
        this.views.itemImage.setAlpha(0.0f);
        ((NvEventQueueActivity) getActivity()).getSnapShotHelper().RequestSnapShot(item.type.code, item.image, item.partA, item.partB, item.partC, item.partD, item.partE, item.partF, (int) getContext().getResources().getDimension(R.dimen._136sdp), (int) getActivity().getResources().getDimension(R.dimen._136sdp), new SelectionListener(this, 25));
    }

    @Override // app.views.IndexListener
    public final void onIndexChanged(int i) {
        // -1 means no leave animation; any other value goes to ClickAction as the direction.
        if (i == -1) {
            return;
        }
        Point displaySize = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
        // Resets the root to rest and full opacity, so ClickAction starts from a known state.
        this.views.root.clearAnimation();
        this.views.root.setTranslationY(0.0f);
        this.views.root.setTranslationX(0.0f);
        this.views.root.setAlpha(1.0f);
        this.views.root.post(new ClickAction(this, i, displaySize, 1));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.views = new UpgradeViews();
        this.views.root = layoutInflater.inflate(R.layout.boats_upgrade_fragment, viewGroup, false);
        for (int i = 0; i < 6; i++) {
            this.views.rows[i] = new i4_2(4);
            // Row containers are found through getIdentifier by a name built from "upgrade_" and
            // the row index.
            this.views.rows[i].b = (LinearLayout) this.views.root.findViewById(getContext().getResources().getIdentifier(EnumUtils.concatInt("upgrade_", i), "id", getContext().getPackageName()));
            // Only rows 0–2 have level pointer cards. Their ids repeat in every row, so they are
            // looked up inside the row container rather than the root.
            if (i < 3) {
                for (int j = 0; j < 3; j++) {
                    ((CardView[]) this.views.rows[i].c)[j] = (CardView) ((LinearLayout) this.views.rows[i].b).findViewById(getContext().getResources().getIdentifier(EnumUtils.concatInt("card_level_pointer_", j), "id", getContext().getPackageName()));
                }
            }
            // Row 5 stores its color card in slot 0 of c and gets no level text or cost icon,
            // while rows 0–4 get both. Every row then gets its buy button, buy background and cost
            // text, again looked up within the row.
            if (i == 5) {
                ((CardView[]) this.views.rows[i].c)[0] = (CardView) ((LinearLayout) this.views.rows[i].b).findViewById(R.id.card_color);
            } else {
                this.views.rows[i].d = (TextView) ((LinearLayout) this.views.rows[i].b).findViewById(R.id.text_level);
                this.views.rows[i].g = (ImageView) ((LinearLayout) this.views.rows[i].b).findViewById(R.id.image_cost);
            }
            this.views.rows[i].e = (FrameLayout) ((LinearLayout) this.views.rows[i].b).findViewById(R.id.btn_buy);
            this.views.rows[i].f = (ImageView) ((LinearLayout) this.views.rows[i].b).findViewById(R.id.btn_buy_bg);
            this.views.rows[i].h = (TextView) ((LinearLayout) this.views.rows[i].b).findViewById(R.id.text_cost);
        }
        // Stat labels are found by names built from "text_stat_" and the index and stored in index
        // order, matching the item.stats indexes bindItem reads.
        for (int i = 0; i < 4; i++) {
            this.views.statViews[i] = (TextView) this.views.root.findViewById(getContext().getResources().getIdentifier(EnumUtils.concatInt("text_stat_", i), "id", getContext().getPackageName()));
        }
        this.views.itemImage = (ImageView) this.views.root.findViewById(R.id.item_image);
        // Binding must follow all lookups, since bindItem dereferences every row view, stat label
        // and the image.
        bindItem((HashMap) getArguments().getSerializable("arguments"));
        int direction = getArguments().getInt("animate");
        // Uses the same entry offsets as ColorFragment: 0 above, 1 left and 2 right, each by a
        // full display height or width. A missing "animate" key reads as 0.
        if (direction != -1) {
            Point displaySize = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
            this.views.root.clearAnimation();
            if (direction == 0) {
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
            // ClickAction receives the direction, the display size and mode 0, and runs from the
            // root's message queue after onCreateView returns.
            this.views.root.post(new ClickAction(this, direction, displaySize, 0));
        }
        return this.views.root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder lets BitmapUpdateTask's default branch see null and drop a late
        // bitmap.
        this.views = null;
    }
}
