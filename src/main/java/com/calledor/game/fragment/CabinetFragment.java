package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.cache.ConfigCache;
import app.config.GameSettings;
import app.touch.TouchFeedbackListener;
import com.calledor.game.MainActivity;
import com.calledor.game.R;

import java.util.ArrayList;

/**
 * Shows the selected server and, when that server has a character, the character's details. The
 * view fields are null until buildView runs. animateIn, animateOut and updateInfo use them without
 * checking isCreated.
 */
public final class CabinetScreen extends BaseScreen {
    // Internal object instances.
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Bundle savedState = new Bundle();
    public final ConfigCache cache = new ConfigCache();

    // Viewable resource UI elements.
    public LinearLayout headerLayout;
    public ConstraintLayout serverLayout;
    public ScrollView detailsScroll;
    public ConstraintLayout footerLayout;
    public ImageView settingsButton;
    public ImageView faqButton;
    public FrameLayout selectServerLayout;
    public ImageView serverBackground;
    public LinearLayout selectLayout;
    public LinearLayout serverInfoLayout;
    public ImageView serverItemImage;
    public LinearLayout serverAlert;
    public TextView serverInfoName;
    public CardView personCard;
    public TextView personText;
    public TextView personName;
    public ImageView skinImage;
    public TextView levelText;
    public TextView expText;
    public TextView moneyText;
    public TextView bankText;
    public TextView fractionText;
    public TextView houseText;
    public TextView biz1Text;
    public View biz2Divider;
    public LinearLayout biz2Layout;
    public TextView biz2Text;
    public TextView donateText;
    public TextView phoneText;
    public FrameLayout backButton;

    public CabinetScreen(MainActivity activity) {
        super(activity);
    }

    @Override
    public final boolean shouldRetain() {
        return false;
    }

    @Override
    public final void reload() {
        if (!this.isCreated()) {
            return;
        }

        // The cache is reset before the new request. The cast needs cache.servers to be an
        // ArrayList at runtime; otherwise it throws ClassCastException.
        this.cache.selectedIndex = 0;
        ((ArrayList) this.cache.servers).clear();

        this.selectServerLayout.clearAnimation();
        // INVISIBLE keeps the panel's space, so the layout does not shift when the mode-0 reply
        // fades it back in. The details panel is GONE until the character reply arrives.
        this.selectServerLayout.setVisibility(View.INVISIBLE);

        this.detailsScroll.clearAnimation();
        this.detailsScroll.setVisibility(View.GONE);

        // Requests made for this screen are cancelled before the new cabinet request is sent.
        // ProfileResponseHandler handles its reply in mode 0.
        this.activity.network.cancelRequests(this);
        this.activity.network.request(this, this.activity.urls.cabinetUrl, null, true, true, new ProfileResponseHandler(this, 0), null);
    }

    @Override
    public final boolean onBack() {
        // Before buildView the back press is not consumed. After it, back always leads to
        // CharacterScreen.
        if (!this.isCreated()) {
            return false;
        }

        this.activity.showScreen(CharacterScreen.class);
        return true;
    }

    @Override
    public final void buildView() {
        // This guard makes buildView run only once per view tree.
        if (this.isCreated()) {
            return;
        }

        // Inflating with a null parent drops the root's XML layout params. addView with -1, -1
        // (MATCH_PARENT) supplies new ones.
        this.root = (ViewGroup) ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_cabinet, null);
        this.activity.container.addView(this.root, -1, -1);

        // addView gives the child params of its container's type, so this cast requires
        // activity.container to produce FrameLayout.LayoutParams, as a FrameLayout does.
        FrameLayout.LayoutParams fittingParams = (FrameLayout.LayoutParams) this.root.getLayoutParams();
        fittingParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fittingParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.root.setLayoutParams(fittingParams);

        this.headerLayout = this.root.findViewById(R.id.header_layout);
        this.serverLayout = this.root.findViewById(R.id.server_layout);
        this.detailsScroll = this.root.findViewById(R.id.details_layout);
        this.footerLayout = this.root.findViewById(R.id.footer_layout);
        this.settingsButton = this.root.findViewById(R.id.btn_settings);
        this.faqButton = this.root.findViewById(R.id.btn_faq);
        this.selectServerLayout = this.root.findViewById(R.id.select_server_layout);
        this.serverBackground = this.root.findViewById(R.id.server_background);
        this.selectLayout = this.root.findViewById(R.id.select_layout);
        this.serverInfoLayout = this.root.findViewById(R.id.serverinfo_layout);
        this.serverItemImage = this.root.findViewById(R.id.server_item_image);
        this.serverAlert = this.root.findViewById(R.id.server_alert);
        this.serverInfoName = this.root.findViewById(R.id.serverinfo_name);
        this.personCard = this.root.findViewById(R.id.serverinfo_person_card);
        this.personText = this.root.findViewById(R.id.serverinfo_person_text);
        this.personName = this.root.findViewById(R.id.serverinfo_person_name);
        this.skinImage = this.root.findViewById(R.id.info_skin);
        this.levelText = this.root.findViewById(R.id.info_level);
        this.expText = this.root.findViewById(R.id.info_exp);
        this.moneyText = this.root.findViewById(R.id.info_money);
        this.bankText = this.root.findViewById(R.id.info_bank);
        this.fractionText = this.root.findViewById(R.id.info_fraction);
        this.houseText = this.root.findViewById(R.id.info_house);
        this.biz1Text = this.root.findViewById(R.id.info_biz1);
        this.biz2Divider = this.root.findViewById(R.id.info_biz2_divider);
        this.biz2Layout = this.root.findViewById(R.id.info_biz2_layout);
        this.biz2Text = this.root.findViewById(R.id.info_biz2);
        this.donateText = this.root.findViewById(R.id.info_donate);
        this.phoneText = this.root.findViewById(R.id.info_phone);
        this.backButton = this.root.findViewById(R.id.btn_back);

        // Each button gets touch feedback plus a MenuClickListener. Modes 0 to 3 are settings,
        // FAQ, server selection and back.
        this.settingsButton.setOnTouchListener(new TouchFeedbackListener(this.activity, this.settingsButton));
        this.settingsButton.setOnClickListener(new MenuClickListener(this, 0));
        this.faqButton.setOnTouchListener(new TouchFeedbackListener(this.activity, this.faqButton));
        this.faqButton.setOnClickListener(new MenuClickListener(this, 1));
        this.selectServerLayout.setOnTouchListener(new TouchFeedbackListener(this.activity, this.selectServerLayout));
        this.selectServerLayout.setOnClickListener(new MenuClickListener(this, 2));
        this.backButton.setOnTouchListener(new TouchFeedbackListener(this.activity, this.backButton));
        this.backButton.setOnClickListener(new MenuClickListener(this, 3));

        // The screen starts in the same no-server state that updateInfo applies when cache.get
        // returns null. root stays GONE until animateIn shows it.
        this.serverBackground.setColorFilter(0xff7c33d9);
        this.selectLayout.setVisibility(View.VISIBLE);
        this.serverInfoLayout.setVisibility(View.GONE);

        this.detailsScroll.setVisibility(View.GONE);
        this.root.setVisibility(View.GONE);

        this.savedState.clear();
    }

    @Override
    public final void onDestroy() {
        // Pending AnimateTasks are dropped before super.onDestroy, so none runs after the screen
        // is destroyed.
        this.handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public final ViewPropertyAnimator animateIn() {
        // This clears tasks left by an earlier animateIn or animateOut, so the two sequences never
        // interleave.
        this.handler.removeCallbacksAndMessages(null);

        this.headerLayout.clearAnimation();
        this.headerLayout.setAlpha(1.0f);
        this.headerLayout.setTranslationY(0f);
        this.handler.post(new AnimateTask(this, 0));

        this.serverLayout.clearAnimation();
        this.serverLayout.setAlpha(1.0f);
        this.serverLayout.setTranslationY(0f);
        this.serverLayout.animate().setDuration(150L).alpha(0.0f).start();

        this.detailsScroll.clearAnimation();
        this.detailsScroll.setAlpha(1.0f);
        this.detailsScroll.setTranslationY(0f);
        this.detailsScroll.animate().setDuration(150L).alpha(0.0f).start();

        this.footerLayout.clearAnimation();
        this.footerLayout.setAlpha(1.0f);
        this.footerLayout.setTranslationY(0f);
        this.handler.post(new AnimateTask(this, 1));

        this.root.clearAnimation();
        this.root.setVisibility(View.VISIBLE);
        // No property is set and nothing is started here. The 150 ms duration applies to whatever
        // the caller adds.
        return this.root.animate().setDuration(150L);
    }

    @Override
    public final ViewPropertyAnimator animateOut() {
        this.handler.removeCallbacksAndMessages(null);

        this.headerLayout.clearAnimation();
        this.headerLayout.setAlpha(0.0f);
        this.handler.post(new AnimateTask(this, 2));

        this.serverLayout.clearAnimation();
        this.serverLayout.setAlpha(0.0f);
        // The serverLayout task runs 150 ms after the header and footer tasks, which are posted
        // without delay.
        this.handler.postDelayed(new AnimateTask(this, 3), 150L);

        this.footerLayout.clearAnimation();
        this.footerLayout.setAlpha(0.0f);
        this.handler.post(new AnimateTask(this, 4));

        this.root.clearAnimation();
        this.root.setVisibility(View.VISIBLE);
        return this.root.animate().setDuration(300L);
    }

    public final void updateInfo() {
        // A null from cache.get means there is no server to show. That branch restores the state
        // buildView sets up.
        GameSettings server = this.cache.get();

        if (server == null) {
            this.serverBackground.setColorFilter(0xff7c33d9);
            this.selectLayout.setVisibility(View.VISIBLE);
            this.serverInfoLayout.setVisibility(View.GONE);
            this.serverAlert.setVisibility(View.GONE);
        } else {
            // Server colors are plain RGB; subtracting 0x1000000 makes them fully opaque.
            this.serverBackground.setColorFilter(server.backgroundColor - 0x1000000);
            // Example: 0x336699 - 0x1000000 wraps to 0xFF336699 in a 32-bit int. This holds only
            // for colors from 0 to 0xFFFFFF.
            this.serverItemImage.setColorFilter(server.accentColor - 0x1000000);

            this.selectLayout.setVisibility(View.GONE);
            this.serverInfoLayout.setVisibility(View.VISIBLE);

            this.serverInfoName.setText(server.title);

            if (server.width == 3) {
                this.serverAlert.setVisibility(View.VISIBLE);
                this.serverAlert.setBackgroundTintList(ColorStateList.valueOf(server.accentColor - 0x1000000));
            } else {
                this.serverAlert.setVisibility(View.GONE);
            }

            // An empty label shows the create-character prompt and sends no request. Otherwise the
            // name is shown and the character details are requested in mode 1. personName is
            // cleared as well as hidden, so a later server does not briefly show the old name.
            if (server.label.isEmpty()) {
                this.personCard.setCardBackgroundColor(0x99ffc120);
                this.personText.setText(R.string.launcher_click_and_create_char);

                this.personName.setText("");
                this.personName.setVisibility(View.GONE);
            } else {
                this.personCard.setCardBackgroundColor(0x99259223);
                this.personText.setText(R.string.launcher_character);

                this.personName.setText(server.label);
                this.personName.setVisibility(View.VISIBLE);

                this.activity.network.request(this, this.activity.urls.characterUrl, null, false, true, new ProfileResponseHandler(this, 1), null);
            }
        }
    }
}
