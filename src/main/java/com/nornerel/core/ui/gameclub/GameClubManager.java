/*
 * Builds the game club screen once: it inflates its layout to fill the activity's front UI layer,
 * sets the nine game images, and looks up each game's player, bonus and button labels by index.
 * Each game button and the close button get a GameClubClickListener with its own code. The screen
 * starts hidden, and onShown calls show(). isReady and isRetained both turn true as soon as
 * createView has built the view.
 */
package com.nornerel.core.ui.gameclub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.d_2;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.util.EnumUtils;

import audio.ResourceUtils;

import gameclub.GameClubClickListener;

import io.sentry.util.a_2;

import app.views.BaseInterface;

public class GameClubManager extends BaseInterface {
    /**
     * The three arrays run in parallel: index i (0 to 8) holds the labels of game i+1, matching
     * the ids gc_players_1 to gc_players_9 and so on. Each slot stays null until createView fills
     * it.
     */
    public final TextView[] playerLabels = new TextView[9];
    public final TextView[] bonusLabels = new TextView[9];
    public final TextView[] buttonLabels = new TextView[9];
    public FrameLayout closeButton;

    public GameClubManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Both this check and isRetained look only at whether the view exists, not at whether it is
     * visible.
     */
    @Override
    public final boolean isReady() {
        return hasView();
    }

    @Override
    public final boolean isRetained() {
        return hasView();
    }

    /**
     * Native method, implemented outside Java and taking one button id.
     */
    public native void SendResponse(int buttonId);

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void createView() {
        // Makes repeat calls harmless: without this return, a second call would inflate another
        // copy, add it to the front layout and rebind the arrays and buttons to that copy.
        if (hasView()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
        view = (ViewGroup) inflater.inflate(R.layout.gameclub, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
        // The -1 values are MATCH_PARENT. The params are set again after addView so the view fills
        // the front layout in both directions.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        view.setLayoutParams(layoutParams);
        // Runs from 1 to 9 inclusive because the resource names count from 1. For example, i = 1
        // looks up game_bg_image_1 and passes "gameclub_game1_image".
        for (int i = 1; i < 10; i++) {
            ImageView iv = (ImageView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("game_bg_image_", i), "id", view);
            a_2.c(iv, "gameclub_game" + i + "_image", activity);
        }
        closeButton = (FrameLayout) view.findViewById(R.id.gc_button_close);
        playerLabels[0] = (TextView) view.findViewById(R.id.gc_players_1);
        playerLabels[1] = (TextView) view.findViewById(R.id.gc_players_2);
        playerLabels[2] = (TextView) view.findViewById(R.id.gc_players_3);
        playerLabels[3] = (TextView) view.findViewById(R.id.gc_players_4);
        playerLabels[4] = (TextView) view.findViewById(R.id.gc_players_5);
        playerLabels[5] = (TextView) view.findViewById(R.id.gc_players_6);
        playerLabels[6] = (TextView) view.findViewById(R.id.gc_players_7);
        playerLabels[7] = (TextView) view.findViewById(R.id.gc_players_8);
        playerLabels[8] = (TextView) view.findViewById(R.id.gc_players_9);
        bonusLabels[0] = (TextView) view.findViewById(R.id.gc_bonus_1);
        bonusLabels[1] = (TextView) view.findViewById(R.id.gc_bonus_2);
        bonusLabels[2] = (TextView) view.findViewById(R.id.gc_bonus_3);
        bonusLabels[3] = (TextView) view.findViewById(R.id.gc_bonus_4);
        bonusLabels[4] = (TextView) view.findViewById(R.id.gc_bonus_5);
        bonusLabels[5] = (TextView) view.findViewById(R.id.gc_bonus_6);
        bonusLabels[6] = (TextView) view.findViewById(R.id.gc_bonus_7);
        bonusLabels[7] = (TextView) view.findViewById(R.id.gc_bonus_8);
        bonusLabels[8] = (TextView) view.findViewById(R.id.gc_bonus_9);
        buttonLabels[0] = (TextView) view.findViewById(R.id.gc_button_1);
        buttonLabels[1] = (TextView) view.findViewById(R.id.gc_button_2);
        buttonLabels[2] = (TextView) view.findViewById(R.id.gc_button_3);
        buttonLabels[3] = (TextView) view.findViewById(R.id.gc_button_4);
        buttonLabels[4] = (TextView) view.findViewById(R.id.gc_button_5);
        buttonLabels[5] = (TextView) view.findViewById(R.id.gc_button_6);
        buttonLabels[6] = (TextView) view.findViewById(R.id.gc_button_7);
        buttonLabels[7] = (TextView) view.findViewById(R.id.gc_button_8);
        buttonLabels[8] = (TextView) view.findViewById(R.id.gc_button_9);
        // Every one of the nine button labels gets touch handling here, before any click listener
        // is attached.
        for (int i = 0; i < 9; i++) {
            ResourceUtils.attachTextTouch(activity, buttonLabels[i]);
        }
        d_2.x(activity, closeButton);
        closeButton.setOnClickListener(new GameClubClickListener(this, 1));
        // The close button has code 1, buttons one to eight have codes 2 to 9, and the ninth
        // button has 0, so the codes 0 to 9 each appear once. For example, buttonLabels[3], the
        // fourth game, has code 5.
        buttonLabels[0].setOnClickListener(new GameClubClickListener(this, 2));
        buttonLabels[1].setOnClickListener(new GameClubClickListener(this, 3));
        buttonLabels[2].setOnClickListener(new GameClubClickListener(this, 4));
        buttonLabels[3].setOnClickListener(new GameClubClickListener(this, 5));
        buttonLabels[4].setOnClickListener(new GameClubClickListener(this, 6));
        buttonLabels[5].setOnClickListener(new GameClubClickListener(this, 7));
        buttonLabels[6].setOnClickListener(new GameClubClickListener(this, 8));
        buttonLabels[7].setOnClickListener(new GameClubClickListener(this, 9));
        buttonLabels[8].setOnClickListener(new GameClubClickListener(this, 0));
        // Hidden here; only onShown's show() makes the screen visible.
        this.view.setVisibility(View.GONE);
    }

}
