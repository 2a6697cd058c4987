/*
 * Shows the donate shop's goods section as a tab strip over a non-swiping pager of four child
 * pages: discounts, vehicles, skins and VIP. onCreateView builds the pager and a custom view for
 * each tab. It then replaces TabLayout's default listener with one that restyles tab text, jumps
 * the pager to the chosen page and calls animateFragments. animateFragments finds the matching
 * page among the child fragment manager's fragments, slides it up from below the screen while
 * fading it in, and asks that page to animate its own content. onOpenDelayed replays this for the
 * current tab.
 */
package com.melmemex.core.donate;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.calledor.game.R;
import com.calledor.game.ViewPagerWithoutSwipe;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DonateGoodsPageFragment extends Fragment implements DonateFragmentInterface {

    /**
     * Maps pager positions 0 to 3 to new page instances and titles. These positions must agree
     * with the instanceof checks in animateFragments and with the tab labels set in onCreateView.
     */
    public final static class DonateGoodsPager extends FragmentStatePagerAdapter {

        private final DonateGoodsPageFragment owner;

        public DonateGoodsPager(DonateGoodsPageFragment owner, FragmentManager fm, int behavior) {
            super(fm, behavior);
            this.owner = owner;
        }

        private final int DISCOUNTS_PAGE = 0;
        private final int VEHICLES_PAGE = 1;
        private final int SKINS_PAGE = 2;
        private final int VIP_PAGE = 3;
        /**
         * getItem and getPageTitle cover exactly positions 0 to PAGE_COUNT - 1, and any other
         * position falls into their last branch.
         */
        private final int PAGE_COUNT = 4;

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int i) {
            // Each call builds a fresh page, and the state pager adapter keeps it in the child
            // fragment manager passed to its constructor.
            if (i == this.DISCOUNTS_PAGE) {
                return DonateGoodsDiscountsPageFragment.Companion.newInstance();
            } else if (i == this.VEHICLES_PAGE) {
                return DonateGoodsVehiclesPageFragment.Companion.newInstance();
            } else if (i == this.SKINS_PAGE) {
                return DonateGoodsSkinsPageFragment.Companion.newInstance();
            } else if (i == this.VIP_PAGE) {
                return DonateGoodsVipPageFragment.Companion.newInstance();
            } else {
                // Fall back to the discounts page for unknown positions.
                return DonateGoodsDiscountsPageFragment.Companion.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager reads these titles, but onCreateView then covers each tab with a
            // custom view carrying the same labels, so a label change has to be made in both
            // places.
            if (position == this.DISCOUNTS_PAGE) {
                return "Акции";
            } else if (position == this.VEHICLES_PAGE) {
                return "Транспорт";
            } else if (position == this.SKINS_PAGE) {
                return "Скины";
            } else if (position == this.VIP_PAGE) {
                return "VIP";
            } else {
                return "Неизвестно";
            }
        }

    }

    private Activity mContext = null;
    private Animation mAnimScale = null;

    private ConstraintLayout mDonateGoodsPage = null;
    private AnimatorSet mReducer = null;
    private AnimatorSet mRegainer = null;

    public static final DonateGoodsPageFragment.Companion Companion = new DonateGoodsPageFragment.Companion();

    public final static class Companion {
        public final DonateGoodsPageFragment newInstance() {
            DonateGoodsPageFragment donateGoodsPageFragment = new DonateGoodsPageFragment();
            // Empty arguments bundle.
            Bundle args = new Bundle();
            donateGoodsPageFragment.setArguments(args);
            return donateGoodsPageFragment;
        }
    }

    ViewPagerWithoutSwipe mPager;

    /**
     * Plays the open animation for the page at tabIndex. For example, tabIndex 2 with delayMs 0
     * animates only the skins page, sliding it over 150 ms and fading it over 300 ms, and passes
     * 150 to that page. A tabIndex outside 0 to 3 matches no page, so nothing runs. It reads
     * mContext, so it can only work after onCreateView.
     */
    final void animateFragments(final int tabIndex, final int delayMs) {
        final FragmentManager fragmentManager = getChildFragmentManager();
        // Get instantiated pages only.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (final Fragment fragment : fragments) {
            // Only pages currently added to this fragment are animated.
            if (!fragment.isAdded()) {
                continue;
            }

            if (!((fragment instanceof DonateGoodsDiscountsPageFragment && tabIndex == 0) ||
                    (fragment instanceof DonateGoodsVehiclesPageFragment && tabIndex == 1) ||
                    (fragment instanceof DonateGoodsSkinsPageFragment && tabIndex == 2) ||
                    (fragment instanceof DonateGoodsVipPageFragment && tabIndex == 3))) {
                continue;
            }

            final View fragmentView = fragment.getView();
            if (fragmentView != null) {
                // Let the page animate its own content once posted.
                fragment.getView().post(new Runnable() {

                    public void run() {
                        ((DonateFragmentInterface)fragment).onOpenDelayed(delayMs + 150);
                    }

                });

                // The screen height in pixels is the starting offset, so the page begins one full
                // screen below its resting place.
                Display display = mContext.getWindowManager().getDefaultDisplay();

                Point size = new Point();
                display.getSize(size);

                // Prepare animated fragment.
                fragmentView.setTranslationY(size.y);
                fragmentView.setAlpha(0);

                // Any running view Animation is cleared first so it does not overlap the property
                // animations. Translation and alpha are started separately so that the fade lasts
                // 150 ms longer than the slide.
                fragmentView.clearAnimation();
                fragmentView.animate().setDuration(delayMs + 150).translationY(0).start();
                fragmentView.animate().setDuration(delayMs + 300).alpha(1.0f).start();
            }
        }
    }

    /**
     * Switches a tab label between highlighted and plain styling. Highlighted text gets a
     * blue-to-purple gradient shader and its color tweens to the first gradient color, while plain
     * text drops the shader and tweens to white. Both tweens are linear, take 250 ms and use
     * ArgbEvaluator, because textColor is a packed ARGB int.
     */
    final void setTabTextEnabled(TextView tabText, boolean isEnabled) {
        TextPaint paint = tabText.getPaint();

        ObjectAnimator textAnimator;
        AnimatorSet textAnimatorSet;

        if (isEnabled) {
            float width = paint.measureText(tabText.getText().toString());

            // The gradient runs diagonally from the top-left corner to the point (measured text
            // width, text size), and beyond those ends it is clamped.
            Shader textShader = new LinearGradient(0, 0, width, tabText.getTextSize(),
                    new int[]{
                            Color.parseColor("#0085FF"),
                            Color.parseColor("#A700FF"),
                    }, null, Shader.TileMode.CLAMP);
            tabText.getPaint().setShader(textShader);

            textAnimator = ObjectAnimator.ofInt(tabText, "textColor", tabText.getCurrentTextColor(), Color.parseColor("#0085FF"));
            textAnimator.setInterpolator(new LinearInterpolator());
            textAnimator.setDuration(250);
            textAnimator.setEvaluator(new ArgbEvaluator());
            textAnimatorSet = new AnimatorSet();
        } else {
            // Reset "enabled" tab text setting shader.
            paint.setShader(null);

            textAnimator = ObjectAnimator.ofInt(tabText, "textColor", tabText.getCurrentTextColor(), Color.parseColor("#FFFFFF"));
            textAnimator.setInterpolator(new LinearInterpolator());
            textAnimator.setDuration(250);
            textAnimator.setEvaluator(new ArgbEvaluator());
            textAnimatorSet = new AnimatorSet();
        }
        textAnimatorSet.play(textAnimator);
        textAnimatorSet.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.mContext = getActivity();

        this.mDonateGoodsPage = (ConstraintLayout) inflater.inflate(R.layout.donate_fragment_goods, container, false);

        this.mAnimScale = AnimationUtils.loadAnimation(mContext, R.anim.scale);

        this.mReducer = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.reduce_size);
        this.mRegainer = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.regain_size);

        mPager = mDonateGoodsPage.findViewById(R.id.donate_goods_pager);
        mPager.setOnTouchListener(null);
        // The child fragment manager ties the pages to this page's lifecycle, and animateFragments
        // finds them there. Only the current page is resumed.
        mPager.setAdapter(new DonateGoodsPager(this, getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        // The pager's position is not restored from the parent's saved state.
        mPager.setSaveFromParentEnabled(false);
        // A limit of 10 is above the four pages, so each created page stays alive next to the
        // current one and animateFragments can find it in the child fragment manager.
        mPager.setOffscreenPageLimit(10);

        TabLayout tabLayout = mDonateGoodsPage.findViewById(R.id.donate_goods_tabs);

        tabLayout.setupWithViewPager(mPager);

        // There is one tab per adapter page. The TextView of each custom tab is kept in tabsText
        // at that tab's index, and the listener below uses it to restyle the tab.
        final int count = tabLayout.getTabCount();
        final ArrayList<TextView> tabsText = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final int index = i;

            // Let's define custom tab for each page.
            View view = LayoutInflater.from(mContext).inflate(R.layout.donate_tab_item, tabLayout, false);

            // Setup custom view here.
            TextView tabText = view.findViewById(R.id.donate_tab_text);

            // An index past 3 would keep this first label.
            String tabTextStr = "Акции";
            if (index == 0)
                tabTextStr = "Акции";
            else if (index == 1)
                tabTextStr = "Транспорт";
            else if (index == 2)
                tabTextStr = "Скины";
            else if (index == 3)
                tabTextStr = "VIP";
            tabText.setText(tabTextStr);

            // Every label starts plain, and only the listener highlights the selected one.
            setTabTextEnabled(tabText, false);

            Objects.requireNonNull(tabLayout.getTabAt(index)).setCustomView(view);

            tabsText.add(tabText);
        }

        // Removes the listener that setupWithViewPager added, so the one below is the only one
        // that reacts to tab changes.
        tabLayout.clearOnTabSelectedListeners();

        // All three callbacks are overridden without calling super, so the pager moves only
        // through the explicit setCurrentItem call here.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager) {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                final TextView tabText = tabsText.get(tab.getPosition());

                setTabTextEnabled(tabText, true);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final TextView tabText = tabsText.get(tab.getPosition());

                setTabTextEnabled(tabText, true);

                // Jumps without smooth scrolling; the page then slides in through animateFragments
                // with no extra delay.
                mPager.setCurrentItem(tab.getPosition(), false);

                animateFragments(tab.getPosition(), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final TextView textView = tabsText.get(tab.getPosition());

                setTabTextEnabled(textView, false);
            }

        });

        // Select the first tab once the layout has been laid out.
        tabLayout.post(new Runnable() {
           public void run() {
               // setupWithViewPager has normally already made this tab current, so select()
               // arrives as onTabReselected. That callback is what gives the first tab its
               // highlighted label.
               tabLayout.getTabAt(0).select();
           }
        });

        return this.mDonateGoodsPage;
    }

    @Override
    public void onOpenDelayed(int delayMs) {
        // Does nothing until onCreateView has set mPager; after that it replays the open animation
        // for whichever page is current.
        if (this.mPager != null) {
            animateFragments(this.mPager.getCurrentItem(), delayMs);
        }
    }

}
