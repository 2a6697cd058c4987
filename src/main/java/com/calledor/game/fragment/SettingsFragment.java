package app.ui;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.FragmentEffectUtils;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch.TaskDispatcher;
import app.util.EnumUtils;
import com.calledor.game.MainActivity;
import com.calledor.game.R;
import f6.CustomTypefaceSpan;
import r4.TouchFeedbackListener;
import z.FontLoader;

/**
 * Settings sheet with account state, reinstall buttons and the FAQ link. handler is bound to the
 * main looper and is cleared before each slide animation.
 */
public final class SettingsScreen extends BaseScreen {
    public ImageView accountBackground;
    public ImageView accountImage;
    public FrameLayout accountLayout;
    public TextView accountText;
    public TextView authNotAuthText;
    public FrameLayout changePassButton;
    public ImageView closeButton;
    public TextView faqText;
    public ConstraintLayout footerLayout;
    public final Handler handler;
    public FrameLayout logoutButton;
    public FrameLayout reinstallClientButton;
    public FrameLayout reinstallDataButton;
    public FrameLayout reinstallDataDevButton;
    public ConstraintLayout settingsLayout;

    public SettingsScreen(MainActivity activity) {
        super(activity);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Back is always claimed here, but handleBack closes the screen only when isActive() is true.
     */
    @Override
    public final boolean isBackHandled() {
        return true;
    }

    @Override
    public final void onShow() {
        // Account id -1 shows the signed-out state. Otherwise the account area is blanked (state
        // 1) while the market page loads, and its result goes to a TaskDispatcher with mode 12.
        if (isActive()) {
            MainActivity mainActivity = this.activity;
            if (mainActivity.account.id == -1) {
                showAuthState(2, "");
            } else {
                showAuthState(1, "");
                // The screen is pushed onto the screens stack before navigate is called with this
                // screen.
                this.activity.screens.push(this);
                MainActivity ml = this.activity;
                ml.screens.navigate(this, ml.config.marketPage, null, false, true, new TaskDispatcher(this, 12), null);
            }
            // Reinstall listeners are attached again on every show, replacing earlier ones.
            FrameLayout frameLayout = this.reinstallClientButton;
            frameLayout.setOnTouchListener(new TouchFeedbackListener(this.activity, frameLayout));
            this.reinstallClientButton.setOnClickListener(new ScreenOwner(this, 2));
            FrameLayout frameLayout3 = this.reinstallDataButton;
            frameLayout3.setOnTouchListener(new TouchFeedbackListener(this.activity, frameLayout3));
            this.reinstallDataButton.setOnClickListener(new ScreenOwner(this, 3));
        }
    }

    @Override
    public final boolean handleBack() {
        if (!isActive()) {
            return false;
        }
        this.activity.closeScreen(SettingsScreen.class);
        return true;
    }

    @Override
    public final void inflateView() {
        // Builds the view only when isActive() is false.
        if (!isActive()) {
            ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.fragment_settings, (ViewGroup) null);
            this.view = viewGroup;
            this.activity.container.addView(viewGroup, -1, -1);
            // Width and height are forced to -1, MATCH_PARENT, after addView.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
            params.width = -1;
            params.height = -1;
            this.view.setLayoutParams(params);
            this.settingsLayout = (ConstraintLayout) this.view.findViewById(R.id.settings_layout);
            this.closeButton = (ImageView) this.view.findViewById(R.id.btn_close);
            this.authNotAuthText = (TextView) this.view.findViewById(R.id.account_not_auth_text);
            this.accountLayout = (FrameLayout) this.view.findViewById(R.id.account_layout);
            this.accountBackground = (ImageView) this.view.findViewById(R.id.account_background);
            this.accountImage = (ImageView) this.view.findViewById(R.id.account_image);
            this.accountText = (TextView) this.view.findViewById(R.id.account_text);
            this.reinstallClientButton = (FrameLayout) this.view.findViewById(R.id.btn_reinstall_client);
            this.reinstallDataButton = (FrameLayout) this.view.findViewById(R.id.btn_reinstall_data);
            this.reinstallDataDevButton = (FrameLayout) this.view.findViewById(R.id.btn_reinstall_data_dev);
            this.changePassButton = (FrameLayout) this.view.findViewById(R.id.btn_changepass);
            this.faqText = (TextView) this.view.findViewById(R.id.faq_text);
            this.footerLayout = (ConstraintLayout) this.view.findViewById(R.id.footer_layout);
            this.logoutButton = (FrameLayout) this.view.findViewById(R.id.btn_logout);
            ImageView imageView = this.closeButton;
            imageView.setOnTouchListener(new TouchFeedbackListener(this.activity, imageView));
            this.closeButton.setOnClickListener(new ScreenOwner(this, 0));
            SpannableString s = new SpannableString(this.activity.getResources().getString(R.string.launcher_faq_request));
            Typeface mediumFont = FontLoader.load(this.activity, R.font.ttnorms_medium);
            // The medium font and the underline both run from the resource start index to the end
            // of the string. That index must not exceed the string length, or setSpan throws. Flag
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            int integer = this.activity.getResources().getInteger(R.integer.launcher_faq_request_span_start);
            s.setSpan(new CustomTypefaceSpan(mediumFont), integer, s.length(), 33);
            int integer2 = this.activity.getResources().getInteger(R.integer.launcher_faq_request_span_start);
            s.setSpan(new UnderlineSpan(), integer2, s.length(), 33);
            this.faqText.setText(s);
            this.faqText.setOnClickListener(new ScreenOwner(this, 1));
            // 8 is GONE and 0 is VISIBLE. The dev reinstall button is hidden, client reinstall is
            // shown, and the whole view stays hidden until animated.
            this.reinstallDataDevButton.setVisibility(8);
            this.reinstallClientButton.setVisibility(0);
            this.view.setVisibility(8);
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
    }

    @Override
    public final ViewPropertyAnimator animateIn() {
        // Pending handler work is dropped so it cannot act during the animation. The view is made
        // visible so the fade can be seen.
        this.handler.removeCallbacksAndMessages(null);
        Point point = FragmentEffectUtils.getDisplaySize(this.activity.getWindowManager().getDefaultDisplay());
        this.settingsLayout.clearAnimation();
        this.settingsLayout.setTranslationY(0.0f);
        // The panel slides from rest down by the display height while the view fades from 1 to 0,
        // both over 300 ms.
        this.settingsLayout.animate().setDuration(300L).translationY((float) point.y).start();
        this.view.clearAnimation();
        this.view.setAlpha(1.0f);
        this.view.setVisibility(View.VISIBLE);
        return EnumUtils.fadeView(this.view, 0.0f, 300L);
    }

    @Override
    public final ViewPropertyAnimator animateOut() {
        this.handler.removeCallbacksAndMessages(null);
        Point point = FragmentEffectUtils.getDisplaySize(this.activity.getWindowManager().getDefaultDisplay());
        this.settingsLayout.clearAnimation();
        this.settingsLayout.setTranslationY((float) point.y);
        // The panel starts one display height below and slides up to 0 while the view fades from 0
        // to 1.
        this.settingsLayout.animate().setDuration(300L).translationY(0.0f).start();
        this.view.clearAnimation();
        this.view.setAlpha(0.0f);
        this.view.setVisibility(View.VISIBLE);
        return EnumUtils.fadeView(this.view, 1.0f, 300L);
    }

    /**
     * Every account widget and listener is reset first, so no earlier state leaves a listener or
     * visible element behind. State 1 keeps this reset result.
     */
    public final void showAuthState(int state, String text) {
        this.authNotAuthText.setVisibility(View.GONE);
        this.accountLayout.setVisibility(View.INVISIBLE);
        this.accountLayout.setOnTouchListener(null);
        this.accountLayout.setOnClickListener(null);
        this.accountBackground.setImageResource(R.drawable.auth_bg_email);
        this.accountImage.setImageResource(R.drawable.ic_launcher_mail);
        this.accountImage.setVisibility(View.GONE);
        this.accountText.setTypeface(FontLoader.load(this.activity, R.font.ttnorms_regular));
        this.accountText.setText("");
        this.changePassButton.setVisibility(View.GONE);
        this.changePassButton.setOnTouchListener(null);
        this.changePassButton.setOnClickListener(null);
        this.footerLayout.setVisibility(View.GONE);
        this.logoutButton.setOnTouchListener(null);
        this.logoutButton.setOnClickListener(null);
        // State 2 is signed out. The account area becomes an auth button that opens sign-in
        // through ScreenOwner mode 5.
        if (state == 2) {
            this.authNotAuthText.setVisibility(View.VISIBLE);
            this.accountLayout.setVisibility(View.VISIBLE);
            FrameLayout accountLayout2 = this.accountLayout;
            accountLayout2.setOnTouchListener(new TouchFeedbackListener(this.activity, accountLayout2));
            this.accountLayout.setOnClickListener(new ScreenOwner(this, 5));
            this.accountBackground.setImageResource(R.drawable.auth_bg_button);
            this.accountText.setTypeface(FontLoader.load(this.activity, R.font.ttnorms_medium));
            this.accountText.setText(R.string.launcher_auth);
        } else if (state != 1) {
            this.accountLayout.setVisibility(View.VISIBLE);
            this.accountImage.setVisibility(View.VISIBLE);
            this.accountText.setText(text);
            this.footerLayout.setVisibility(View.VISIBLE);
            FrameLayout frameLayout = this.logoutButton;
            frameLayout.setOnTouchListener(new TouchFeedbackListener(this.activity, frameLayout));
            this.logoutButton.setOnClickListener(new ScreenOwner(this, 6));
            if (state == 0) {
                throw null;
            }
            // Shifted by one, state 3 shows the email style with change password, 4 Google and 5
            // VK. Other states keep the reset email images without change password.
            switch (state - 1) {
                case 2:
                    this.accountBackground.setImageResource(R.drawable.auth_bg_email);
                    this.accountImage.setImageResource(R.drawable.ic_launcher_mail);
                    this.changePassButton.setVisibility(View.VISIBLE);
                    FrameLayout frameLayout3 = this.changePassButton;
                    frameLayout3.setOnTouchListener(new TouchFeedbackListener(this.activity, frameLayout3));
                    this.changePassButton.setOnClickListener(new ScreenOwner(this, 7));
                    return;
                case 3:
                    this.accountBackground.setImageResource(R.drawable.auth_bg_google);
                    this.accountImage.setImageResource(R.drawable.ic_launcher_google);
                    return;
                case 4:
                    this.accountBackground.setImageResource(R.drawable.auth_bg_vk);
                    this.accountImage.setImageResource(R.drawable.ic_launcher_vk);
                    return;
                default:
                    return;
            }
        }
    }
}
