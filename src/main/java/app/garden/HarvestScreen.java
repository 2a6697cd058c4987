/*
 * Builds the garden harvest layout on first use, keeps it hidden in the front UI layer, and fills
 * its text and picture when a stage arrives. createView must run before showStage, since showStage
 * writes into the views that createView finds, and isReady reports whether that has happened. Both
 * onShown and the close button go through BaseInterface.show, the button only while the layout
 * exists.
 */
package app.garden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;
import audio.ResourceUtils;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * The harvest screen owned by a GardenManagerScreen: the garden packet opens it at stage 0 (the
 * harvest gathered), and its close button closes it.
 */
public final class HarvestScreen extends BaseInterface {
    public final GardenManagerScreen manager;
    /**
     * The last stage passed to showStage, kept even for stages that change nothing on screen.
     */
    public int stage;

    public ImageView imageView;
    public TextView descView;
    public FrameLayout closeButton;

    public HarvestScreen(NvEventQueueActivity activity, GardenManagerScreen manager) {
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
        // A second call returns here, so the layout is never added to the front layer twice.
        if (hasView()) {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        view = (ViewGroup) layoutInflater.inflate(R.layout.garden_harvest, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(
                view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );

        imageView = view.findViewById(R.id.garden_image);
        descView = view.findViewById(R.id.garden_desc);
        closeButton = view.findViewById(R.id.garden_close);
        closeButton.setOnTouchListener(new ButtonAnimator(activity, closeButton));
        closeButton.setOnClickListener(v -> {
            if (hasView()) {
                show();
            }
        });

        // Starts hidden until the screen is shown.
        view.setVisibility(View.GONE);
    }

    /**
     * Stage 0 is the only one the garden packet names: the harvest gathered.
     */
    public final void showStage(int stage) {
        this.stage = stage;
        // Any other stage is stored but leaves the text and image as they were.
        if (stage == 0) {
            ResourceUtils.setTextFromResource(activity, R.string.garden_harvest_stage_0, descView);
            io.sentry.util.a_2.c(imageView, "garden_apple", activity);
        }
    }
}
