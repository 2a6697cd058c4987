/*
 * Fragment for the user menu's main page. onCreateView inflates the layout and fills a
 * MainMenuViews holder. It writes level, experience and per-section counts from UserMenuManager's
 * static stats bundle into the labels, and attaches a press animator and an indexed click listener
 * to each tile. It then places the tiles off-screen and posts MainMenuAnimationTask to bring them
 * in. playCloseAnimation resets them to rest and posts the same task in exit mode. onDestroyView
 * drops the holder.
 */
package app.usermenu;

import android.content.Context;
import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.fragment.app.Fragment;

import com.nornerel.core.ui.usermenu.UserMenuManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

public class UserMenuMainFragment extends Fragment implements UserMenuPage {

    public static final MainMenuFactory factory = new MainMenuFactory();

    /**
     * Non-null only between onCreateView and onDestroyView; playCloseAnimation relies on that.
     */
    public MainMenuViews views = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new MainMenuViews();
        views.rootView = inflater.inflate(R.layout.usermenu_main_fragment, container, false);
        views.header = views.rootView.findViewById(R.id.um_header);
        views.settings = views.rootView.findViewById(R.id.um_settings);
        views.shop = views.rootView.findViewById(R.id.um_shop);
        views.help = views.rootView.findViewById(R.id.um_help);
        views.bind = views.rootView.findViewById(R.id.um_bind);
        views.promo = views.rootView.findViewById(R.id.um_promo);
        views.daily = views.rootView.findViewById(R.id.um_daily);
        views.story = views.rootView.findViewById(R.id.um_story);
        views.achive = views.rootView.findViewById(R.id.um_achive);
        views.userstats = views.rootView.findViewById(R.id.um_userstats);

        TextView settingsSubtext = views.rootView.findViewById(R.id.um_settings_subtext);
        views.shopSubtext = views.rootView.findViewById(R.id.um_shop_subtext);
        views.helpSubtext = views.rootView.findViewById(R.id.um_help_subtext);
        TextView bindSubtext = views.rootView.findViewById(R.id.um_bind_subtext);
        TextView promoSubtext = views.rootView.findViewById(R.id.um_promo_subtext);
        views.dailySubtext = views.rootView.findViewById(R.id.um_daily_subtext);
        views.storySubtext = views.rootView.findViewById(R.id.um_story_subtext);
        views.achiveSubtext = views.rootView.findViewById(R.id.um_achive_subtext);

        views.userstatsProgress = views.rootView.findViewById(R.id.um_userstats_progress);
        views.userstatsCurExp = views.rootView.findViewById(R.id.um_userstats_cur_exp);
        views.userstatsMaxExp = views.rootView.findViewById(R.id.um_userstats_max_exp);
        views.userstatsLevel = views.rootView.findViewById(R.id.um_userstats_level);

        views.exitButton = views.rootView.findViewById(R.id.um_exit);

        NvEventQueueActivity.getInstance().getUserMenuManager();
        // Every value below comes from this shared bundle. getInt returns 0 for a missing key, so
        // an absent entry shows as 0.
        BaseBundle stats = UserMenuManager.userStats;
        views.userstatsLevel.setText(String.valueOf(
                stats.getInt("level")
        ));
        views.userstatsCurExp.setText(String.valueOf(stats.getInt("exp")));
        // The leading slash makes the two labels read as a pair, for example 350 then /1000.
        views.userstatsMaxExp.setText("/" + stats.getInt("maxExp"));

        // The progress bar gets the max first and then the current exp, from the same keys as the
        // labels.
        views.userstatsProgress.setEndValue(stats.getInt("maxExp"));
        views.userstatsProgress.setValue(stats.getInt("exp"));

        // The localized format resource receives the balance as its single argument.
        views.shopSubtext.setText(String.format(
                getContext().getResources().getString(R.string.usermenu_balance),
                stats.getInt("shopBalance")
        ));

        // A count of zero or less, including a missing key, hides the helper line instead of
        // showing it.
        if (stats.getInt("helpersOnline") <= 0)
        {
            views.helpSubtext.setVisibility(View.GONE);
        }
        else
        {
            views.helpSubtext.setText(String.format(
                    getContext().getResources().getString(R.string.usermenu_helpers),
                    stats.getInt("helpersOnline")
            ));
        }


        // Each line joins a localized label, a space and count/max: storyCount 3 with
        // storyMaxCount 10 gives "<label> 3/10".
        views.storySubtext.setText(getContext().getResources().getString(R.string.usermenu_passed) + " " + stats.getInt("storyCount") + "/" + stats.getInt("storyMaxCount"));
        views.dailySubtext.setText(getContext().getResources().getString(R.string.usermenu_done) + " " + stats.getInt("dailyCount") + "/" + stats.getInt("dailyMaxCount"));
        views.achiveSubtext.setText(getContext().getResources().getString(R.string.usermenu_received) + " " + stats.getInt("achiveCount") + "/" + stats.getInt("achiveMaxCount"));

        // Each tile gets a ButtonAnimator for touches and a MainMenuClickListener with its own
        // index. Settings through userstats take 1 to 9 in the order below, and exit takes 0.
        final Context context = getContext();
        views.settings.setOnTouchListener(new ButtonAnimator(context, views.settings));
        views.settings.setOnClickListener(new MainMenuClickListener(1));

        views.shop.setOnTouchListener(new ButtonAnimator(context, views.shop));
        views.shop.setOnClickListener(new MainMenuClickListener(2));

        views.help.setOnTouchListener(new ButtonAnimator(context, views.help));
        views.help.setOnClickListener(new MainMenuClickListener(3));

        views.bind.setOnTouchListener(new ButtonAnimator(context, views.bind));
        views.bind.setOnClickListener(new MainMenuClickListener(4));

        views.promo.setOnTouchListener(new ButtonAnimator(context, views.promo));
        views.promo.setOnClickListener(new MainMenuClickListener(5));

        views.daily.setOnTouchListener(new ButtonAnimator(context, views.daily));
        views.daily.setOnClickListener(new MainMenuClickListener(6));

        views.story.setOnTouchListener(new ButtonAnimator(context, views.story));
        views.story.setOnClickListener(new MainMenuClickListener(7));

        views.achive.setOnTouchListener(new ButtonAnimator(context, views.achive));
        views.achive.setOnClickListener(new MainMenuClickListener(8));

        views.userstats.setOnTouchListener(new ButtonAnimator(context, views.userstats));
        views.userstats.setOnClickListener(new MainMenuClickListener(9));

        views.exitButton.setOnTouchListener(new ButtonAnimator(context, views.exitButton));
        views.exitButton.setOnClickListener(new MainMenuClickListener(0));

        // Animation

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The x and y of this Point set the offsets below: half of x sideways and 0.15833 of y
        // upward.
        Point size = d_2.g(display);

        // Entry start state: the header is raised and the stats tile is at zero scale. The left
        // column (settings, promo, daily, help) moves left by half of x, and the right column
        // (shop, story, achive, bind) moves right.
        views.header.clearAnimation();
        views.header.setTranslationY(-size.y * 0.15833f);

        views.userstats.clearAnimation();
        views.userstats.setScaleX(0);
        views.userstats.setScaleY(0);

        views.settings.clearAnimation();
        views.settings.setTranslationX(-size.x * 0.5f);
        views.promo.clearAnimation();
        views.promo.setTranslationX(-size.x * 0.5f);
        views.daily.clearAnimation();
        views.daily.setTranslationX(-size.x * 0.5f);
        views.help.clearAnimation();
        views.help.setTranslationX(-size.x * 0.5f);

        views.shop.clearAnimation();
        views.shop.setTranslationX(size.x * 0.5f);
        views.story.clearAnimation();
        views.story.setTranslationX(size.x * 0.5f);
        views.achive.clearAnimation();
        views.achive.setTranslationX(size.x * 0.5f);
        views.bind.clearAnimation();
        views.bind.setTranslationX(size.x * 0.5f);

        // Mode 0 is the entry. Posting runs it later on the UI thread, after this method has
        // returned the view.
        views.rootView.post(new MainMenuAnimationTask(UserMenuMainFragment.this, size, 0));

        // Animation end

        return views.rootView;
    }

    @Override
    public final void playCloseAnimation()
    {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = d_2.g(display);

        views.header.clearAnimation();
        views.header.setTranslationY(0);

        views.userstats.clearAnimation();
        views.userstats.setScaleX(1);
        views.userstats.setScaleY(1);

        views.settings.clearAnimation();
        views.settings.setTranslationX(0);
        views.promo.clearAnimation();
        views.promo.setTranslationX(0);
        views.daily.clearAnimation();
        views.daily.setTranslationX(0);
        views.help.clearAnimation();
        views.help.setTranslationX(0);

        views.shop.clearAnimation();
        views.shop.setTranslationX(0);
        views.story.clearAnimation();
        views.story.setTranslationX(0);
        views.achive.clearAnimation();
        views.achive.setTranslationX(0);
        views.bind.clearAnimation();
        views.bind.setTranslationX(0);

        views.rootView.post(new MainMenuAnimationTask(UserMenuMainFragment.this, size, 1));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Cleared once the view is gone, so the holder no longer reaches the destroyed views.
        views = null;
    }

}
