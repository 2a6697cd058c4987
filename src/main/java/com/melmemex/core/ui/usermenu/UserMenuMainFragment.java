/*
 * Builds the main page of the user menu: it inflates a header, a stats block and a grid of tiles,
 * fills their texts from the shared Bundle that UserMenuManager.Show fills, and gives each tile a
 * touch animator and a click action. Clicking settings or help asks the manager to swap in another
 * page, while every other tile and the exit button pass a numeric button id to the manager's
 * native OnResponse. The view slides in through animateOpen as it is created. animateClose, called
 * by the manager before removal, slides everything back out over the same 150 ms that the manager
 * waits before removing the fragment. The manager's Bundle must be filled before this view is
 * created, because the values are read only once, in onCreateView.
 */
package com.melmemex.core.ui.usermenu;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CircularProgressBar;

/**
 * Implements IUserMenuAnimationListener so that UserMenuManager.CloseSubFragments can cast any
 * fragment tagged "#usermenu" to it and call animateClose.
 */
public class UserMenuMainFragment extends Fragment implements IUserMenuAnimationListener {

    //----------------------------------------------------------------------------------------------

    public static final Companion Companion = new Companion();

    /**
     * Holds the factory reached as UserMenuMainFragment.Companion.newInstance(), the form that
     * UserMenuManager.OpenSubFragmentById uses.
     */
    public static final class Companion {

        public final UserMenuMainFragment newInstance() {
            UserMenuMainFragment fragment = new UserMenuMainFragment();
            // The argument Bundle stays empty; the displayed values come from the manager's shared
            // Bundle, read in onCreateView.
            Bundle args = new Bundle();

            fragment.setArguments(args);
            return fragment;
        }
    }

    //----------------------------------------------------------------------------------------------

    private View mView = null;

    /**
     * Header strip, moved up off screen at the start of animateOpen and brought back down.
     */
    private ConstraintLayout mHeader;

    /**
     * Stats block (level and experience). It scales from zero instead of sliding and also works as
     * a button sending id 6.
     */
    private ConstraintLayout mStats;
    private CircularProgressBar mExpProgress;
    private TextView mCurExp;
    private TextView mMaxExp;
    private TextView mLevel;
    private ImageView mExit;

    /**
     * In both animations settings, promo, daily and help slide from the left, while shop, story,
     * achive and bind slide from the right.
     */
    private ConstraintLayout mSettings;
    private TextView mSettingsSubText;

    private ConstraintLayout mShop;
    private TextView mShopSubText;

    private ConstraintLayout mHelp;
    private TextView mHelpSubText;

    private ConstraintLayout mBind;
    private TextView mBindSubText;

    private ConstraintLayout mPromo;
    private TextView mPromoSubText;

    private ConstraintLayout mDaily;
    private TextView mDailySubText;

    private ConstraintLayout mStory;
    private TextView mStorySubText;

    private ConstraintLayout mAchive;
    private TextView mAchiveSubText;

    //----------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        {
            // Inflated with attachToRoot false because the FragmentManager attaches the returned
            // view to the usermenu_layout_frame container itself.
            mView = inflater.inflate(R.layout.usermenu_main_fragment, container, false);

            mHeader = mView.findViewById(R.id.um_header);

            mSettings = mView.findViewById(R.id.um_settings);
            mShop = mView.findViewById(R.id.um_shop);
            mHelp = mView.findViewById(R.id.um_help);
            mBind = mView.findViewById(R.id.um_bind);
            mPromo = mView.findViewById(R.id.um_promo);
            mDaily = mView.findViewById(R.id.um_daily);
            mStory = mView.findViewById(R.id.um_story);
            mAchive = mView.findViewById(R.id.um_achive);
            mStats = mView.findViewById(R.id.um_userstats);

            mSettingsSubText = mView.findViewById(R.id.um_settings_subtext);
            mShopSubText = mView.findViewById(R.id.um_shop_subtext);
            mHelpSubText = mView.findViewById(R.id.um_help_subtext);
            mBindSubText = mView.findViewById(R.id.um_bind_subtext);
            mPromoSubText = mView.findViewById(R.id.um_promo_subtext);
            mDailySubText = mView.findViewById(R.id.um_daily_subtext);
            mStorySubText = mView.findViewById(R.id.um_story_subtext);
            mAchiveSubText = mView.findViewById(R.id.um_achive_subtext);

            mExpProgress = mView.findViewById(R.id.um_userstats_progress);
            mCurExp = mView.findViewById(R.id.um_userstats_cur_exp);
            mMaxExp = mView.findViewById(R.id.um_userstats_max_exp);
            mLevel = mView.findViewById(R.id.um_userstats_level);

            mExit = mView.findViewById(R.id.um_exit);
        }

        // Values come from the manager's single shared Bundle, so they reflect the last Show call;
        // Bundle.getInt yields 0 for any key that was never put.
        Bundle bundle = NvEventQueueActivity.getInstance().getUserMenuManager().getBundle();

        //-----------------

        mLevel.setText(String.valueOf(bundle.getInt("level")));

        // Current and maximum experience go to two labels: exp 40 and maxExp 100 show "40" and
        // "/100".
        mCurExp.setText(String.valueOf(bundle.getInt("exp")));
        mMaxExp.setText("/" + bundle.getInt("maxExp"));

        // The progress ring gets the same two numbers, end value before current value, so the
        // example above gives 40 out of 100.
        mExpProgress.setEndValue(bundle.getInt("maxExp"));
        mExpProgress.setValue(bundle.getInt("exp"));

        // Balance is shown as stored, with no formatting beyond string concatenation.
        mShopSubText.setText("Ваш баланс: " + bundle.getInt("shopBalance") + " руб");
        // A helper count of zero or less hides the subtext line instead of showing a zero count.
        // The view is inflated fresh for each new fragment, so no earlier visibility needs
        // restoring.
        if(bundle.getInt("helpersOnline") <= 0)
            mHelpSubText.setVisibility(View.GONE);
        else mHelpSubText.setText(bundle.getInt("helpersOnline") + " хелперов в сети");

        // Same rule as the helper line: a bind count of zero or less hides the subtext.
        if(bundle.getInt("bindCount") <= 0)
            mBindSubText.setVisibility(View.GONE);
        else mBindSubText.setText("Настроено: " + bundle.getInt("bindCount"));

        // Progress lines show count/max: storyCount 3 and storyMaxCount 10 give a "3/10" line,
        // with no clamping when the count exceeds the max.
        mStorySubText.setText("Пройдено " + bundle.getInt("storyCount") + "/" + bundle.getInt("storyMaxCount"));
        mDailySubText.setText("Выполнено " + bundle.getInt("dailyCount") + "/" + bundle.getInt("dailyMaxCount"));
        mAchiveSubText.setText("Получено " + bundle.getInt("achiveCount") + "/" + bundle.getInt("achiveMaxCount"));

        //-----------------

        {
            // Each tile pairs a ButtonAnimator touch listener with a click listener.
            mSettings.setOnTouchListener(new ButtonAnimator(getContext(), mSettings));
            mSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Id 2 maps to UserMenuSettingsFragment in OpenSubFragmentById, which first
                    // animates this page out.
                    NvEventQueueActivity.getInstance().getUserMenuManager().OpenSubFragmentById(2);
                }
            });

            mShop.setOnTouchListener(new ButtonAnimator(getContext(), mShop));
            mShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tiles that do not open another page report to native code through
                    // OnResponse: shop 0, bind 1, promo 2, daily 3, story 4, achive 5, stats 6 and
                    // exit -1.
                    NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(0);
                }
            });

            mHelp.setOnTouchListener(new ButtonAnimator(getContext(), mHelp));
            mHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Id 1 maps to UserMenuHelpFragment.
                    NvEventQueueActivity.getInstance().getUserMenuManager().OpenSubFragmentById(1);
                }
            });

            mBind.setOnTouchListener(new ButtonAnimator(getContext(), mBind));
            mBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(1);
                }
            });

            mPromo.setOnTouchListener(new ButtonAnimator(getContext(), mPromo));
            mPromo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(2);
                }
            });

            mDaily.setOnTouchListener(new ButtonAnimator(getContext(), mDaily));
            mDaily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(3);
                }
            });

            mStory.setOnTouchListener(new ButtonAnimator(getContext(), mStory));
            mStory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(4);
                }
            });

            mAchive.setOnTouchListener(new ButtonAnimator(getContext(), mAchive));
            mAchive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(5);
                }
            });

            mStats.setOnTouchListener(new ButtonAnimator(getContext(), mStats));
            mStats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(6);
                }
            });

            mExit.setOnTouchListener(new ButtonAnimator(getContext(), mExit));
            mExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exit sends -1, the only negative button id.
                    NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(-1);
                }
            });
        }

        // Called before the view is returned and attached; animateOpen defers the animation itself
        // with post.
        animateOpen();

        return mView;
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public void animateOpen() {
        // Offsets use the full display size, not the fragment's bounds, so items are pushed past
        // the screen edges. On a 1080x1920 display the header moves up 1920*0.15833 ≈ 304 px and
        // side tiles move 540 px.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        final android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);

        // Start positions are set at once so the items already sit off screen if a frame is drawn
        // before the posted runnable runs.
        mHeader.clearAnimation();
        mHeader.setTranslationY(-size.y * 0.15833f);

        mStats.clearAnimation();
        mStats.setScaleX(0f);
        mStats.setScaleY(0f);

        mSettings.clearAnimation();
        mSettings.setTranslationX(-size.x * 0.5f);

        mPromo.clearAnimation();
        mPromo.setTranslationX(-size.x * 0.5f);

        mDaily.clearAnimation();
        mDaily.setTranslationX(-size.x * 0.5f);

        mHelp.clearAnimation();
        mHelp.setTranslationX(-size.x * 0.5f);

        mShop.clearAnimation();
        mShop.setTranslationX(size.x * 0.5f);

        mStory.clearAnimation();
        mStory.setTranslationX(size.x * 0.5f);

        mAchive.clearAnimation();
        mAchive.setTranslationX(size.x * 0.5f);

        mBind.clearAnimation();
        mBind.setTranslationX(size.x * 0.5f);

        // View.post holds the runnable until the view is attached. The runnable sets the start
        // positions again and animates them once the page is in the window.
        mView.post(new Runnable() {
            @Override
            public void run() {
                mHeader.clearAnimation();
                mHeader.setTranslationY(-size.y * 0.15833f);

                mStats.clearAnimation();
                mStats.setScaleX(0f);
                mStats.setScaleY(0f);

                mSettings.clearAnimation();
                mSettings.setTranslationX(-size.x * 0.5f);

                mPromo.clearAnimation();
                mPromo.setTranslationX(-size.x * 0.5f);

                mDaily.clearAnimation();
                mDaily.setTranslationX(-size.x * 0.5f);

                mHelp.clearAnimation();
                mHelp.setTranslationX(-size.x * 0.5f);

                mShop.clearAnimation();
                mShop.setTranslationX(size.x * 0.5f);

                mStory.clearAnimation();
                mStory.setTranslationX(size.x * 0.5f);

                mAchive.clearAnimation();
                mAchive.setTranslationX(size.x * 0.5f);

                mBind.clearAnimation();
                mBind.setTranslationX(size.x * 0.5f);

                // Every element returns to its resting transform in 150 ms, the same delay
                // UserMenuManager waits between closing and replacing a page.
                mHeader.animate().setDuration(150).translationY(0).start();
                mStats.animate().setDuration(150).scaleX(1).scaleY(1).start();
                mSettings.animate().setDuration(150).translationX(0).start();
                mPromo.animate().setDuration(150).translationX(0).start();
                mDaily.animate().setDuration(150).translationX(0).start();
                mHelp.animate().setDuration(150).translationX(0).start();
                mShop.animate().setDuration(150).translationX(0).start();
                mStory.animate().setDuration(150).translationX(0).start();
                mAchive.animate().setDuration(150).translationX(0).start();
                mBind.animate().setDuration(150).translationX(0).start();
            }
        });
    }

    @Override
    public void animateClose() {
        // Same display-based offsets as animateOpen, used here as end positions.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        final android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);

        // Each element is first snapped to its resting transform so the close always starts from
        // the same place.
        mHeader.clearAnimation();
        mHeader.setTranslationY(0);

        mStats.clearAnimation();
        mStats.setScaleX(1);
        mStats.setScaleY(1);

        mSettings.clearAnimation();
        mSettings.setTranslationX(0);

        mPromo.clearAnimation();
        mPromo.setTranslationX(0);

        mDaily.clearAnimation();
        mDaily.setTranslationX(0);

        mHelp.clearAnimation();
        mHelp.setTranslationX(0);

        mShop.clearAnimation();
        mShop.setTranslationX(0);

        mStory.clearAnimation();
        mStory.setTranslationX(0);

        mAchive.clearAnimation();
        mAchive.setTranslationX(0);

        mBind.clearAnimation();
        mBind.setTranslationX(0);

        // Posted like the open animation, so the reset and slide-out run on the view's message
        // queue.
        mView.post(new Runnable() {
            @Override
            public void run() {
                 mHeader.clearAnimation();
                 mHeader.setTranslationY(0);

                mStats.clearAnimation();
                mStats.setScaleX(1);
                mStats.setScaleY(1);

                mSettings.clearAnimation();
                mSettings.setTranslationX(0);

                mPromo.clearAnimation();
                mPromo.setTranslationX(0);

                mDaily.clearAnimation();
                mDaily.setTranslationX(0);

                mHelp.clearAnimation();
                mHelp.setTranslationX(0);

                mShop.clearAnimation();
                mShop.setTranslationX(0);

                mStory.clearAnimation();
                mStory.setTranslationX(0);

                mAchive.clearAnimation();
                mAchive.setTranslationX(0);

                mBind.clearAnimation();
                mBind.setTranslationX(0);

                // Reverse of animateOpen: the header moves up by 15.833% of the height, stats
                // scale to zero, left tiles go left and right tiles go right by half the width,
                // all in 150 ms.
                mHeader.animate().setDuration(150).translationY(-size.y * 0.15833f).start();
                mStats.animate().setDuration(150).scaleX(0).scaleY(0).start();
                mSettings.animate().setDuration(150).translationX(-size.x * 0.5f).start();
                mPromo.animate().setDuration(150).translationX(-size.x * 0.5f).start();
                mDaily.animate().setDuration(150).translationX(-size.x * 0.5f).start();
                mHelp.animate().setDuration(150).translationX(-size.x * 0.5f).start();
                mShop.animate().setDuration(150).translationX(size.x * 0.5f).start();
                mStory.animate().setDuration(150).translationX(size.x * 0.5f).start();
                mAchive.animate().setDuration(150).translationX(size.x * 0.5f).start();
                mBind.animate().setDuration(150).translationX(size.x * 0.5f).start();
            }
        });
    }
}
