/*
 * Screen that lists three providers and reports itself as modal. inflateLayout builds the view
 * once, wires the close and FAQ buttons, and leaves the root gone. loadContent, once inflated,
 * hides the three provider frames and cancels this screen's requests. It then loads the social
 * bonus info, passing parallel arrays of provider codes, status images, icons, links, labels and
 * frames to i4_2 as the response handler. animateIn and animateOut move the buttons and the two
 * panels by the display height in opposite directions over 300 ms, and return EnumUtils.fadeView's
 * animator for the root.
 */
package app.ui;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.i4_2;

import app.dispatch.TaskDispatcher;
import com.melmemex.core.managers.ButtonAnimator;
import app.util.EnumUtils;

import com.calledor.game.MainActivity;
import com.calledor.game.R;

public final class SocialFragment extends BaseScreen {
    public LinearLayout socialCenter;
    public FrameLayout vkFrame;
    public ImageView vkIcon;
    public ImageView vkCheck;
    public FrameLayout telegramFrame;
    public ImageView telegramIcon;
    public ImageView telegramCheck;
    public FrameLayout googlePlayFrame;
    public ImageView googlePlayIcon;
    public ImageView googlePlayCheck;
    public ImageView closeButton;
    public ImageView faqButton;
    public LinearLayout socialBottom;

    /**
     * A field initializer runs after the BaseScreen constructor returns, so it reads activity as
     * that constructor left it. ComponentActivity needs such registrations before it reaches
     * STARTED, so this screen has to be built early.
     */
    public final ActivityResultLauncher permissionLauncher =
            activity.registerForActivityResult(new b.d_2(),
                                        new TaskDispatcher(this, 13));

    public SocialFragment(MainActivity fragment) {
        super(fragment);
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    @Override
    public final void loadContent() {
        // This does nothing until inflateLayout has built the view, because every array below
        // reads view fields.
        if (isInflated()) {
            // The arrays are parallel. Index 0, 1 and 2 each describe one provider, so their
            // orders must match.
            String[] providers = new String[]{"vk", "tg", "google"};
            FrameLayout[] layouts =
                    new FrameLayout[]{vkFrame, telegramFrame, googlePlayFrame};
            ImageView[] statuses =
                    new ImageView[]{vkCheck, telegramCheck, googlePlayCheck};
            ImageView[] buttons = new ImageView[]{vkIcon, telegramIcon, googlePlayIcon};
            String[] labels = new String[3];
            // The first two links come from config; the third is fixed in code.
            String[] links =
                    new String[]{activity.config.socialVk, activity.config.socialTelegram,
                                 "https://play.google.com/store/apps/details?id=com.appdev.gamelauncher"};
            labels[0] = activity.getResources().getString(R.string.launcher_social_1);
            labels[1] = activity.getResources().getString(R.string.launcher_social_2);
            labels[2] = activity.getResources().getString(R.string.launcher_social_3);

            // All three frames are hidden before every load, so a reload starts with no provider
            // showing.
            for (int idx = 0; idx < 3; idx++) {
                layouts[idx].setVisibility(View.GONE);
            }

            // Requests made for this screen are cancelled before the new load is queued.
            activity.requests.cancel(this);
            activity.requests.load(this, activity.config.socialBonusInfo, null, true, true,
                                new i4_2(this, providers, statuses, buttons,
                                                 links, labels, layouts, 10),
                                null);
        }
    }

    @Override
    public final boolean handleBack() {
        // Back is consumed only while the view exists. Returning false lets the caller handle it
        // otherwise.
        if (isInflated()) {
            activity.hideScreen(SocialFragment.class);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public final void inflateLayout() {
        // The guard stops a second call from inflating and adding another root to the container.
        if (isInflated()) {
            return;
        }

        root = (ViewGroup) ((LayoutInflater) activity.getSystemService(
                "layout_inflater")).inflate(R.layout.fragment_social, null);
        // -1 is MATCH_PARENT, and the params read back from the container are set to it again.
        activity.container.addView(root, -1, -1);
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) root.getLayoutParams();
        params.width = -1;
        params.height = -1;
        root.setLayoutParams(params);

        closeButton = root.findViewById(R.id.btn_close);
        faqButton = root.findViewById(R.id.btn_faq);
        socialCenter = root.findViewById(R.id.social_center);
        socialBottom = root.findViewById(R.id.social_bottom);
        vkFrame = root.findViewById(R.id.frame_vk);
        vkIcon = root.findViewById(R.id.btn_social_vk);
        vkCheck = root.findViewById(R.id.btn_social_vk_check);
        telegramFrame = root.findViewById(R.id.frame_telegram);
        telegramIcon = root.findViewById(R.id.btn_social_telegram);
        telegramCheck = root.findViewById(R.id.btn_social_telegram_check);
        FrameLayout mediaFrame = root.findViewById(R.id.frame_media);
        ImageView mediaIcon = root.findViewById(R.id.btn_social_media);
        ImageView mediaCheck = root.findViewById(R.id.btn_social_media_check);
        googlePlayFrame = root.findViewById(R.id.frame_googleplay);
        googlePlayIcon = root.findViewById(R.id.btn_social_googleplay);
        googlePlayCheck =
                root.findViewById(R.id.btn_social_googleplay_check);
        closeButton.setOnTouchListener(
                new ButtonAnimator(activity, closeButton));
        closeButton.setOnClickListener(new NavClickListener2(this, 0));
        faqButton.setOnTouchListener(new ButtonAnimator(activity, faqButton));
        faqButton.setOnClickListener(new NavClickListener2(this, 1));
        // Two frames are hidden at inflation. The third keeps its layout visibility until
        // loadContent hides all three.
        vkFrame.setVisibility(View.GONE);
        telegramFrame.setVisibility(View.GONE);

        // The root stays gone until one of the animation methods makes it visible.
        root.setVisibility(View.GONE);
    }

    @Override
    public final ViewPropertyAnimator animateIn() {
        // The y of the returned Point is the slide distance for every view below.
        Point screenSize =
                androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());

        // Each view's animation is cleared and its translation reset before starting, so a
        // repeated call does not begin mid-slide.
        closeButton.clearAnimation();
        closeButton.setTranslationY(0.0F);
        // From rest, the buttons slide up by the display height and the two panels slide down by
        // it.
        closeButton.animate().setDuration(300L)
                .translationY(-screenSize.y).start();
        faqButton.clearAnimation();
        faqButton.setTranslationY(0.0F);
        faqButton.animate().setDuration(300L)
                .translationY(-screenSize.y).start();
        socialCenter.clearAnimation();
        socialCenter.setTranslationY(0.0F);
        socialCenter.animate().setDuration(300L)
                .translationY(screenSize.y).start();
        socialBottom.clearAnimation();
        socialBottom.setTranslationY(0.0F);
        socialBottom.animate().setDuration(300L)
                .translationY(screenSize.y).start();
        root.clearAnimation();
        // The root is made visible at full alpha before fadeView gets it with a 0.0F target.
        root.setAlpha(1.0F);
        root.setVisibility(View.VISIBLE);

        // The child slides are already started; only the root's animator goes back to the caller.
        return EnumUtils.fadeView(root, 0.0F, 300L);
    }

    @Override
    public final ViewPropertyAnimator animateOut() {
        Point screenSize =
                androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());

        closeButton.clearAnimation();
        // The parts start one display height away, buttons above and panels below, and slide back
        // to rest.
        closeButton.setTranslationY(-screenSize.y);
        closeButton.animate().setDuration(300L).translationY(0.0F).start();
        faqButton.clearAnimation();
        faqButton.setTranslationY(-screenSize.y);
        faqButton.animate().setDuration(300L).translationY(0.0F).start();
        socialCenter.clearAnimation();
        socialCenter.setTranslationY(screenSize.y);
        socialCenter.animate().setDuration(300L)
                .translationY(0.0F).start();
        socialBottom.clearAnimation();
        socialBottom.setTranslationY(screenSize.y);
        socialBottom.animate().setDuration(300L)
                .translationY(0.0F).start();
        root.clearAnimation();
        // The root starts at alpha 0 and is visible, so fadeView with 1.0F starts from
        // transparent.
        root.setAlpha(0.0F);
        root.setVisibility(View.VISIBLE);

        return EnumUtils.fadeView(root, 1.0F, 300L);
    }
}
