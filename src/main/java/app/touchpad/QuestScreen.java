/*
 * Builds and drives the touchpad's quest page. createView inflates it once into the host's content
 * frame and wires three prize slots, five quest rows, and a grid of achievement rows whose column
 * count comes from calculateColumns. It then leaves the page hidden. After that, showPrize and
 * updateQuest restyle single slots or rows, and applyTheme sets the host panel state, opens the
 * quest tab and recolours the page. Every styling choice reads host.menuState: 1 picks the night
 * look, and any other value the light one. The view arrays stay null until createView runs, and
 * showPrize and updateQuest check for that.
 */
package app.touchpad;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import decoration.GridSpacingDecoration;
import com.melmemex.core.managers.ButtonAnimator;
import audio.ResourceUtils;
import app.util.EnumUtils;
import app.util.PrizeSnapshotCallback;
import app.views.BaseInterface;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public final class QuestScreen extends BaseInterface {
    public final TouchpadScreen host;
    /**
     * Holds the five quest rows, filled by updateQuest. Index 0..4 matches the quest_text_N and
     * quest_btn_N ids.
     */
    public TextView[] questTexts;
    public TextView[] questButtons;
    /**
     * The prize arrays run in parallel: one index 0..2 addresses a slot's success frame, text,
     * background and image.
     */
    public FrameLayout[] prizeSuccessFrames;
    public TextView[] prizeTexts;
    public ImageView[] prizeBackgrounds;
    public ImageView[] prizeImages;

    public TextView tasksCount;
    public LinearLayout tasksLayout;
    public LinearLayout questFrame;
    public LinearLayout achievFrame;
    public FrameLayout friendAddBtn;
    public FrameLayout innerFriendAddBtn;
    public TextView tasksBtn;

    public MemSafeRecyclerView questRecyclerView;
    public QuestAdapter questAdapter;

    /**
     * This same list object is handed to QuestAdapter, which casts each entry to ItemDetail when
     * binding, so only ItemDetail objects belong here.
     */
    public final ArrayList questItems = new ArrayList();

    public QuestScreen(NvEventQueueActivity activity, TouchpadScreen host) {
        super(activity);
        this.host = host;
    }

    @Override
    public final void onShown() {
        // Closes the page, as the other pages of the phone do.
        show();
    }

    @Override
    public final void createView() {
        // Stops a second inflation, which would add another copy of the page to the host's content
        // frame.
        if (hasView()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
        // The layout is inflated with no parent, so it has layout params only once addView
        // attaches it. The cast below relies on the content frame handing out FrameLayout params.
        this.view = (ViewGroup) inflater.inflate(R.layout.touchpad_quest, (ViewGroup) null);
        TouchpadScreen touchpadHost = this.host;
        touchpadHost.contentFrame.addView(this.view);
        // -1 is MATCH_PARENT, so the page fills the content frame in both directions.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        params.width = -1;
        params.height = -1;
        this.view.setLayoutParams(params);
        this.questRecyclerView = (MemSafeRecyclerView) this.view.findViewById(R.id.quest_grid);
        NvEventQueueActivity activity = this.activity;
        this.questAdapter = new QuestAdapter(this.questItems, activity, touchpadHost);
        // calculateColumns runs once for the layout manager and again for the spacing decoration.
        // Both calls read the same display and dimensions, so they get the same count.
        this.questRecyclerView.setLayoutManager(new GridLayoutManager(activity, calculateColumns()));
        GridSpacingDecoration decoration = new GridSpacingDecoration(calculateColumns(), activity.getResources().getDimensionPixelSize(R.dimen._3sdp));
        MemSafeRecyclerView recyclerView = this.questRecyclerView;
        recyclerView.addItemDecoration(decoration);
        this.questRecyclerView.setAdapter(this.questAdapter);
        this.prizeImages = new ImageView[3];
        this.prizeBackgrounds = new ImageView[3];
        this.prizeTexts = new TextView[3];
        this.prizeSuccessFrames = new FrameLayout[3];
        io.sentry.util.a_2.c((ImageView) this.view.findViewById(R.id.touchpad_quest_desc_img), "touchpad_quest_desc_img", activity);
        this.prizeImages[0] = (ImageView) this.view.findViewById(R.id.prize_image_0);
        this.prizeImages[1] = (ImageView) this.view.findViewById(R.id.prize_image_1);
        this.prizeImages[2] = (ImageView) this.view.findViewById(R.id.prize_image_2);
        this.prizeBackgrounds[0] = (ImageView) this.view.findViewById(R.id.prize_bg_0);
        this.prizeBackgrounds[1] = (ImageView) this.view.findViewById(R.id.prize_bg_1);
        this.prizeBackgrounds[2] = (ImageView) this.view.findViewById(R.id.prize_bg_2);
        this.prizeTexts[0] = (TextView) this.view.findViewById(R.id.prize_text_0);
        this.prizeTexts[1] = (TextView) this.view.findViewById(R.id.prize_text_1);
        this.prizeTexts[2] = (TextView) this.view.findViewById(R.id.prize_text_2);
        this.prizeSuccessFrames[0] = (FrameLayout) this.view.findViewById(R.id.prize_succ_0);
        this.prizeSuccessFrames[1] = (FrameLayout) this.view.findViewById(R.id.prize_succ_1);
        this.prizeSuccessFrames[2] = (FrameLayout) this.view.findViewById(R.id.prize_succ_2);
        this.friendAddBtn = (FrameLayout) this.view.findViewById(R.id.friend_add_button);
        this.innerFriendAddBtn = (FrameLayout) this.view.findViewById(R.id.inner_button_friend_add);
        // The outer button's touch listener is given the inner frame. The inner frame is made
        // non-clickable so taps reach the outer button's click listener.
        this.friendAddBtn.setOnTouchListener(new ButtonAnimator(activity, this.innerFriendAddBtn));
        this.friendAddBtn.setOnClickListener(new com.akexorcist.roundcornerprogressbar.a_2(this, 11));
        this.innerFriendAddBtn.setClickable(false);
        int i = 0;
        // Each prize text gets ResourceUtils touch handling and its own PrizeClickListener
        // carrying the slot index 0..2.
        while (i < 3) {
            ResourceUtils.attachTextTouch(activity, this.prizeTexts[i]);
            this.prizeTexts[i].setOnClickListener(new PrizeClickListener(i));
            i++;
        }
        this.questTexts = new TextView[5];
        this.questButtons = new TextView[5];
        this.questTexts[0] = (TextView) this.view.findViewById(R.id.quest_text_0);
        this.questTexts[1] = (TextView) this.view.findViewById(R.id.quest_text_1);
        this.questTexts[2] = (TextView) this.view.findViewById(R.id.quest_text_2);
        this.questTexts[3] = (TextView) this.view.findViewById(R.id.quest_text_3);
        this.questTexts[4] = (TextView) this.view.findViewById(R.id.quest_text_4);
        this.questButtons[0] = (TextView) this.view.findViewById(R.id.quest_btn_0);
        this.questButtons[1] = (TextView) this.view.findViewById(R.id.quest_btn_1);
        this.questButtons[2] = (TextView) this.view.findViewById(R.id.quest_btn_2);
        this.questButtons[3] = (TextView) this.view.findViewById(R.id.quest_btn_3);
        this.questButtons[4] = (TextView) this.view.findViewById(R.id.quest_btn_4);
        this.questFrame = (LinearLayout) this.view.findViewById(R.id.frame_quest);
        this.achievFrame = (LinearLayout) this.view.findViewById(R.id.frame_achiev);
        this.tasksLayout = (LinearLayout) this.view.findViewById(R.id.count_tasks_text);
        this.tasksCount = (TextView) this.view.findViewById(R.id.count_tasks);
        this.tasksBtn = (TextView) this.view.findViewById(R.id.btn_tasks);
        // The view starts hidden, and a DelayedReset is posted on it to run 1000 ms later.
        this.view.setVisibility(View.GONE);
        this.view.postDelayed(new DelayedReset(this, 4), 1000L);
    }

    @Override
    public final void hide() {
        super.hide();
    }

    /**
     * Hides both frames, then shows only the quest frame and the task count, so the achievement
     * frame ends up hidden after every call.
     */
    public final void selectTab(int position) {
        this.questFrame.setVisibility(View.GONE);
        this.achievFrame.setVisibility(View.GONE);
        if (this.host.menuState == 1) {
            this.tasksBtn.setTextColor(Color.BLACK);
        } else {
            this.tasksBtn.setTextColor(Color.BLACK);
        }
        this.tasksBtn.setBackground(this.activity.getDrawable(R.drawable.touchpad_phone_title_btn));
        this.questFrame.setVisibility(View.VISIBLE);
        this.tasksLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restyles one prize slot; index must be 0..2, the size of the prize arrays. imageIndex drives
     * the look, while state and prizeIndex choose how the image is loaded.
     */
    public final void showPrize(int index, int prizeIndex, int state, String iconName, String prizeText, int imageIndex) {
        TextView[] prizeTextsArray = this.prizeTexts;
        // Nothing happens until createView has filled the arrays.
        if (prizeTextsArray != null && prizeTextsArray[index] != null) {
            if (index == 5) {
                return;
            }
            TouchpadScreen touchpadHost = this.host;
            Context context = this.activity;
            // For imageIndex 2 the text is hidden rather than updated, and the success frame is
            // shown in its place with the theme's selected drawable.
            if (imageIndex != 2) {
                this.prizeTexts[index].setText(prizeText);
            } else {
                this.prizeTexts[index].setVisibility(View.GONE);
                this.prizeSuccessFrames[index].setVisibility(View.VISIBLE);
                if (touchpadHost.menuState == 1) {
                    this.prizeSuccessFrames[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_selected_night));
                } else {
                    this.prizeSuccessFrames[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_selected));
                }
            }
            // The image source is chosen in order. State -1 loads by iconName; otherwise
            // prizeIndex -1 loads using the numeric state; otherwise a snapshot is requested. So
            // state 7 with prizeIndex -1 takes the second path, and state 7 with prizeIndex 12
            // takes the third.
            if (state == -1) {
                io.sentry.util.a_2.c(this.prizeImages[index], iconName, NvEventQueueActivity.getInstance());
                androidx.activity.d_2.s(this.prizeImages[index], 1.0f, 300L);
            } else if (prizeIndex == -1) {
                io.sentry.util.a_2.b(this.prizeImages[index], state, NvEventQueueActivity.getInstance());
                androidx.activity.d_2.s(this.prizeImages[index], 1.0f, 300L);
            } else {
                NvEventQueueActivity inst = NvEventQueueActivity.getInstance();
                // The snapshot is _42sdp square. Its result goes to a PrizeSnapshotCallback
                // holding this slot's index, and the image is not set within this call.
                inst.getSnapShotHelper().RequestSnapShot(prizeIndex, state, 0, 0, 20.0f, 180.0f, 45.0f, 1.0f, (int) inst.getResources().getDimension(R.dimen._42sdp), (int) inst.getResources().getDimension(R.dimen._42sdp), new PrizeSnapshotCallback(this, index));
            }
            // The nesting maps imageIndex 0 to the plain reward look and 1 to the selected look
            // with a fixed text colour. It maps 2 to the plain background with the selected button
            // and the image at half opacity. Any other value leaves the earlier styling in place.
            if (imageIndex != 0) {
                if (imageIndex != 1) {
                    if (imageIndex == 2) {
                        if (touchpadHost.menuState == 1) {
                            this.prizeBackgrounds[index].setImageDrawable(context.getDrawable(R.drawable.touchpad_quest_desc_bg_night));
                            this.prizeTexts[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_selected_night));
                            this.prizeImages[index].setAlpha(0.5f);
                        } else {
                            this.prizeBackgrounds[index].setImageDrawable(context.getDrawable(R.drawable.touchpad_quest_desc_bg));
                            this.prizeTexts[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_selected));
                            this.prizeImages[index].setAlpha(0.5f);
                        }
                    }
                } else if (touchpadHost.menuState == 1) {
                    this.prizeBackgrounds[index].setImageDrawable(context.getDrawable(R.drawable.touchpad_quest_reward_bg_selected_night));
                    this.prizeTexts[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_selected_night));
                    this.prizeTexts[index].setTextColor(-16087809);
                } else {
                    this.prizeBackgrounds[index].setImageDrawable(context.getDrawable(R.drawable.touchpad_quest_reward_bg_selected));
                    this.prizeTexts[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_selected));
                    this.prizeTexts[index].setTextColor(-16087809);
                }
            } else if (touchpadHost.menuState == 1) {
                this.prizeBackgrounds[index].setImageDrawable(context.getDrawable(R.drawable.touchpad_quest_desc_bg_night));
                this.prizeTexts[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_night));
                this.prizeTexts[index].setTextColor(1275068415);
            } else {
                this.prizeBackgrounds[index].setImageDrawable(context.getDrawable(R.drawable.touchpad_quest_desc_bg));
                this.prizeTexts[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg));
                this.prizeTexts[index].setTextColor(1260330783);
            }
        }
    }

    /**
     * Restyles one quest row; index must be 0..4. imageIndex 0 fades the text to 0.2 with the
     * success button, 1 keeps full opacity with the theme's selected button, and 2 shows white
     * text on the filled button. Other values set only the texts and the theme text colour, so
     * opacity and the button keep their earlier look.
     */
    public final void updateQuest(int index, String text1, int imageIndex, String text2) {
        TextView[] questButtonsArray;
        TextView[] questTextsArray = this.questTexts;
        // Does nothing until createView has created both arrays and this row's views.
        if (questTextsArray != null && (questButtonsArray = this.questButtons) != null && questTextsArray[index] != null && questButtonsArray[index] != null) {
            questTextsArray[index].setText(text1);
            TextView button = this.questButtons[index];
            button.setText(text2);
            TouchpadScreen host = this.host;
            if (host.menuState == 1) {
                this.questTexts[index].setTextColor(Color.WHITE);
            } else {
                this.questTexts[index].setTextColor(-14737633);
            }
            Context context = this.activity;
            if (imageIndex == 0) {
                this.questTexts[index].setAlpha(0.2f);
                this.questButtons[index].setTextColor(-16087809);
                this.questButtons[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_succes));
            } else if (imageIndex == 1) {
                this.questTexts[index].setAlpha(1.0f);
                this.questButtons[index].setTextColor(-16087809);
                if (host.menuState == 1) {
                    this.questButtons[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_selected_night));
                } else {
                    this.questButtons[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_selected));
                }
            } else if (imageIndex == 2) {
                this.questTexts[index].setAlpha(1.0f);
                // This overrides the theme colour set above, so for imageIndex 2 the text is white
                // in both themes.
                this.questTexts[index].setTextColor(Color.WHITE);
                this.questButtons[index].setBackground(context.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_filled));
            }
        }
    }

    /**
     * Sets the host panel state to 4, toggles the page and opens the quest tab before recolouring.
     * It needs createView to have run, since it reads view and tasksCount directly. The night
     * branch returns early, so the light colours below apply only when menuState is not 1.
     */
    public final void applyTheme() {
        this.host.setPanelState(4);
        toggle();
        selectTab(0);
        NvEventQueueActivity activity = this.activity;
        if (this.host.menuState == 1) {
            View topImgFrame = this.view.findViewById(R.id.top_image_0);
            ColorStateList nightTint = ColorStateList.valueOf(-13882322);
            topImgFrame.setBackgroundTintList(nightTint);
            this.view.findViewById(R.id.quest_image_0).setBackgroundTintList(ColorStateList.valueOf(-13882322));
            this.view.findViewById(R.id.quest_image_1).setBackgroundTintList(ColorStateList.valueOf(-13882322));
            this.view.findViewById(R.id.quest_image_2).setBackgroundTintList(ColorStateList.valueOf(-13882322));
            this.view.findViewById(R.id.quest_image_3).setBackgroundTintList(ColorStateList.valueOf(-13882322));
            this.view.findViewById(R.id.quest_image_4).setBackgroundTintList(ColorStateList.valueOf(-13882322));
            this.view.findViewById(R.id.top_stroke).setBackgroundColor(-13092806);
            this.view.findViewById(R.id.stroke_0).setBackgroundColor(-13882322);
            this.view.findViewById(R.id.stroke_1).setBackgroundColor(-13882322);
            this.view.findViewById(R.id.stroke_2).setBackgroundColor(-13882322);
            this.view.findViewById(R.id.left_bg).setBackgroundColor(-14935010);
            this.tasksCount.setTextColor(Color.WHITE);
            ((TextView) this.view.findViewById(R.id.left_text)).setTextColor(Color.WHITE);
            this.tasksBtn.setTextColor(Color.BLACK);
            // The quest_text_N and quest_num_N views for N 0..4 are looked up by resource name and
            // recoloured.
            for (int idx = 0; idx < 5; idx++) {
                ViewGroup questTxtFrame = this.view;
                ((TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("quest_text_", idx), "id", questTxtFrame)).setTextColor(Color.WHITE);
                ViewGroup questNumFrame = this.view;
                ((TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("quest_num_", idx), "id", questNumFrame)).setTextColor(687865855);
            }
            ((TextView) this.view.findViewById(R.id.text_tasks)).setTextColor(687865855);
            return;
        }
        this.view.findViewById(R.id.top_image_0).setBackgroundTintList(ColorStateList.valueOf(-1));
        this.view.findViewById(R.id.quest_image_0).setBackgroundTintList(ColorStateList.valueOf(-1));
        this.view.findViewById(R.id.quest_image_1).setBackgroundTintList(ColorStateList.valueOf(-1));
        this.view.findViewById(R.id.quest_image_2).setBackgroundTintList(ColorStateList.valueOf(-1));
        this.view.findViewById(R.id.quest_image_3).setBackgroundTintList(ColorStateList.valueOf(-1));
        this.view.findViewById(R.id.quest_image_4).setBackgroundTintList(ColorStateList.valueOf(-1));
        this.view.findViewById(R.id.top_stroke).setBackgroundColor(-5460820);
        this.view.findViewById(R.id.stroke_0).setBackgroundColor(Color.WHITE);
        this.view.findViewById(R.id.stroke_1).setBackgroundColor(Color.WHITE);
        this.view.findViewById(R.id.stroke_2).setBackgroundColor(Color.WHITE);
        this.view.findViewById(R.id.left_bg).setBackgroundColor(-921102);
        this.tasksCount.setTextColor(-14737633);
        ((TextView) this.view.findViewById(R.id.left_text)).setTextColor(-14737633);
        this.tasksBtn.setTextColor(Color.BLACK);
        for (int idx = 0; idx < 5; idx++) {
            ViewGroup questTxtFrame = this.view;
            ((TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("quest_text_", idx), "id", questTxtFrame)).setTextColor(-14737633);
            ViewGroup questNumFrame = this.view;
            ((TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("quest_num_", idx), "id", questNumFrame)).setTextColor(673128223);
        }
        ((TextView) this.view.findViewById(R.id.text_tasks)).setTextColor(673128223);
    }

    // Columns of the quest grid that fit into the display width left after the fixed paddings.
    public final int calculateColumns() {
        NvEventQueueActivity activity = this.activity;
        Point size = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());
        // Starts from size.x minus twice _32sdp. It then feeds the width through subtractDimension
        // with six more dimensions, cutting it to an int after every step.
        size.x = (int) (size.x - activity.getResources().getDimension(R.dimen._32sdp) * 2.0F);
        size.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._23sdp, size.x);
        size.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._128sdp, size.x);
        size.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._17sdp, size.x);
        size.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._12sdp, size.x);
        size.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._9sdp, size.x);
        size.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._2sdp, size.x);
        // The division is done in floats and then floored, so a partial column is dropped. For
        // example, 900 px left with _86sdp at 200 px gives 4.5, and so 4 columns.
        return (int) Math.floor(size.x / activity.getResources().getDimension(R.dimen._86sdp));
    }
}
