/*
 * Garden mini-game screen with five item slots. createView inflates the layout once, hidden, and
 * records the display size into screenSize. It then sets the background image and collects each
 * slot's image, fill, text and frame views into parallel arrays indexed 0 to 4. Each item image
 * gets a ButtonAnimator touch effect and a z_2 click listener built with its slot index.
 * GardenManagerScreen.onShown calls closeAndShowHud.
 */
package app.garden;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;
import com.google.android.material.datepicker.z_2;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class GameScreen extends BaseInterface {
    public final GardenManagerScreen manager;

    /**
     * createView fills this from the default display; until then it stays 0 by 0.
     */
    public final Point screenSize = new Point();
    /**
     * Created when the screen object is constructed, not in createView, so the sound exists even
     * if the view is never inflated.
     */
    public final MediaPlayer itemSound = MediaPlayer.create(this.activity, R.raw.garden_get_item);
    public ImageView[] itemImages;
    public ImageView[] itemFills;
    public TextView[] itemTexts;
    public FrameLayout[] itemFrames;
    public int selectedIndex;

    public GameScreen(NvEventQueueActivity activity, GardenManagerScreen manager) {
        super(activity);
        this.manager = manager;
    }

    @Override
    public final boolean isReady() {
        return hasView();
    }

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void createView() {
        // Without this guard, a second call would inflate and add a duplicate layout.
        if (hasView()) {
            return;
        }

        NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        view = (ViewGroup) layoutInflater.inflate(R.layout.garden_game, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(
                view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);

        Activity mainActivity = this.activity;
        // Display.getSize writes the size in pixels into the point. It is read only once here, so
        // later size changes are not picked up.
        mainActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        io.sentry.util.a_2.c((ImageView) view.findViewById(R.id.garden_background), "garden_background", mainActivity);

        // All four arrays use the same slot order: element i of each comes from the views named
        // for item i+1.
        itemImages = new ImageView[5];
        itemImages[0] = view.findViewById(R.id.garden_game_item_1);
        itemImages[1] = view.findViewById(R.id.garden_game_item_2);
        itemImages[2] = view.findViewById(R.id.garden_game_item_3);
        itemImages[3] = view.findViewById(R.id.garden_game_item_4);
        itemImages[4] = view.findViewById(R.id.garden_game_item_5);

        itemFills = new ImageView[5];
        itemFills[0] = view.findViewById(R.id.garden_game_item_1_fill);
        itemFills[1] = view.findViewById(R.id.garden_game_item_2_fill);
        itemFills[2] = view.findViewById(R.id.garden_game_item_3_fill);
        itemFills[3] = view.findViewById(R.id.garden_game_item_4_fill);
        itemFills[4] = view.findViewById(R.id.garden_game_item_5_fill);

        itemTexts = new TextView[5];
        itemTexts[0] = view.findViewById(R.id.garden_game_item_1_text);
        itemTexts[1] = view.findViewById(R.id.garden_game_item_2_text);
        itemTexts[2] = view.findViewById(R.id.garden_game_item_3_text);
        itemTexts[3] = view.findViewById(R.id.garden_game_item_4_text);
        itemTexts[4] = view.findViewById(R.id.garden_game_item_5_text);

        itemFrames = new FrameLayout[5];
        itemFrames[0] = view.findViewById(R.id.garden_game_item_1_frame);
        itemFrames[1] = view.findViewById(R.id.garden_game_item_2_frame);
        itemFrames[2] = view.findViewById(R.id.garden_game_item_3_frame);
        itemFrames[3] = view.findViewById(R.id.garden_game_item_4_frame);
        itemFrames[4] = view.findViewById(R.id.garden_game_item_5_frame);

        // The loop bound 5 matches the array sizes. Each listener receives slot index i, so item 1
        // in the layout reports 0.
        for (int i = 0; i < 5; i++) {
            itemImages[i].setOnTouchListener(new ButtonAnimator(mainActivity, itemImages[i]));
            itemImages[i].setOnClickListener(new z_2(this, i, 24));
        }

        view.setVisibility(View.GONE);
    }

    /**
     * Returns early without a view, so the HUD is not shown in that case. Otherwise it calls
     * show() and then asks the activity to show its HUD.
     */
    public final void closeAndShowHud() {
        if (!hasView()) {
            return;
        }
        show();
        NvEventQueueActivity.getInstance().showHud();
    }
}
