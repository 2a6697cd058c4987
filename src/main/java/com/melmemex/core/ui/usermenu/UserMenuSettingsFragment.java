/*
 * Shows a settings menu screen whose panels each forward a fixed numeric code to the user menu
 * manager reached through the NvEventQueueActivity singleton, while the exit icon asks that
 * manager to open sub-fragment 0. Creating the view wires the clicks and then plays an entrance
 * animation. The header slides down from above, the centre block grows from zero scale, and four
 * panels slide in from half a screen width to the left or right. animateClose plays the same
 * motion in reverse. Both animation methods read the view fields, so they only work after
 * onCreateView has run. Instances come from Companion.newInstance.
 */
package com.melmemex.core.ui.usermenu;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

/**
 * Implements IUserMenuAnimationListener so the menu manager can ask this screen to play its open
 * or close motion.
 */
public class UserMenuSettingsFragment extends Fragment implements IUserMenuAnimationListener {

    /**
     * Shared factory object, so callers write UserMenuSettingsFragment.Companion.newInstance()
     * instead of calling the constructor directly.
     */
    public static final Companion Companion = new Companion();

    /**
     * Null until onCreateView inflates the layout; animateOpen and animateClose post to it and
     * would throw a NullPointerException if called before then.
     */
    private View mView = null;
    private ConstraintLayout mHeader;
    private ConstraintLayout mWeap;
    private ConstraintLayout mSecurity;
    private ConstraintLayout mAccessories;
    private ConstraintLayout mAddons;
    private ConstraintLayout mCenter;
    /**
     * The personal and client panels are clickable but are never moved by either animation, so
     * they stay in place while the others slide.
     */
    private FrameLayout mPersonal;
    private FrameLayout mClient;
    private ImageView mExit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates; the argument bundle set by newInstance is never read.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mView = inflater.inflate(R.layout.usermenu_settings_fragment, container, false);

        // Each lookup assumes the layout defines the id with a compatible view type; the generic
        // findViewById result is assigned without a cast check here.
        mHeader = mView.findViewById(R.id.um_settings_header);
        mWeap = mView.findViewById(R.id.um_settings_weap);
        mSecurity = mView.findViewById(R.id.um_settings_security);
        mAccessories = mView.findViewById(R.id.um_settings_accessories);
        mAddons = mView.findViewById(R.id.um_settings_addons);
        mCenter = mView.findViewById(R.id.um_settings_center);
        mPersonal = mView.findViewById(R.id.um_settings_personal);
        mClient = mView.findViewById(R.id.um_settings_client);
        mExit = mView.findViewById(R.id.um_exit);

        // Each panel gets a ButtonAnimator touch listener alongside its click listener, and each
        // click sends its own code: weap 12, security 13, accessories 14, addons 15, personal 16,
        // client 17.
        mWeap.setOnTouchListener(new ButtonAnimator(getContext(), mWeap));
        mWeap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The manager is fetched through the activity singleton on every click rather than
                // being stored in a field.
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(12);
            }
        });

        mSecurity.setOnTouchListener(new ButtonAnimator(getContext(), mSecurity));
        mSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(13);
            }
        });

        mAccessories.setOnTouchListener(new ButtonAnimator(getContext(), mAccessories));
        mAccessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(14);
            }
        });

        mAddons.setOnTouchListener(new ButtonAnimator(getContext(), mAddons));
        mAddons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(15);
            }
        });

        mPersonal.setOnTouchListener(new ButtonAnimator(getContext(), mPersonal));
        mPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(16);
            }
        });

        mClient.setOnTouchListener(new ButtonAnimator(getContext(), mClient));
        mClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(17);
            }
        });

        mExit.setOnTouchListener(new ButtonAnimator(getContext(), mExit));
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit does not send a response code; it switches the manager to sub-fragment 0
                // instead.
                NvEventQueueActivity.getInstance().getUserMenuManager().OpenSubFragmentById(0);
            }
        });


        // Runs before the view is returned and attached, so the motion itself is deferred to the
        // posted Runnable inside animateOpen.
        animateOpen();
        return mView;
    }

    @Override
    public void animateOpen() {
        // Offsets are scaled to the display size in pixels. For a 1920x1080 display, the header
        // starts 1080 * 0.15833 ≈ 171 px up and the side panels start 960 px to either side.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The hidden start state is set at once so the first frame drawn after attachment already
        // shows the panels off screen, not at rest.
        mHeader.clearAnimation();
        mHeader.setTranslationY(-size.y * 0.15833f);
        mCenter.clearAnimation();
        mCenter.setScaleX(0);
        mCenter.setScaleY(0);

        mWeap.clearAnimation();
        mWeap.setTranslationX(-size.x * 0.5f);
        mAccessories.clearAnimation();
        mAccessories.setTranslationX(-size.x * 0.5f);
        mSecurity.clearAnimation();
        mSecurity.setTranslationX(size.x * 0.5f);
        mAddons.clearAnimation();
        mAddons.setTranslationX(size.x * 0.5f);

        // The Runnable runs on the UI thread after the view is attached, which is when
        // ViewPropertyAnimator motion becomes visible.
        mView.post(new Runnable() {
            @Override
            public void run() {

                // Reapplying the start values cancels any motion begun between the two calls, so
                // every open starts from the same hidden state.
                mHeader.clearAnimation();
                mHeader.setTranslationY(-size.y * 0.15833f);
                mCenter.clearAnimation();
                mCenter.setScaleX(0);
                mCenter.setScaleY(0);

                mWeap.clearAnimation();
                mWeap.setTranslationX(-size.x * 0.5f);
                mAccessories.clearAnimation();
                mAccessories.setTranslationX(-size.x * 0.5f);
                mSecurity.clearAnimation();
                mSecurity.setTranslationX(size.x * 0.5f);
                mAddons.clearAnimation();
                mAddons.setTranslationX(size.x * 0.5f);

                // All six animations last 150 ms and end at offset 0 and scale 1, which is the
                // layout's resting position.
                mHeader.animate().setDuration(150).translationY(0).start();
                mCenter.animate().setDuration(150).scaleX(1).scaleY(1).start();

                mWeap.animate().setDuration(150).translationX(0).start();
                mAccessories.animate().setDuration(150).translationX(0).start();
                mSecurity.animate().setDuration(150).translationX(0).start();
                mAddons.animate().setDuration(150).translationX(0).start();
            }
        });
    }

    @Override
    public void animateClose() {
        // Mirror of animateOpen: it snaps to the resting state and then animates to the exact
        // offsets and scale that animateOpen starts from.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mHeader.clearAnimation();
        mHeader.setTranslationY(0);
        mCenter.clearAnimation();
        mCenter.setScaleX(1);
        mCenter.setScaleY(1);

        mWeap.clearAnimation();
        mWeap.setTranslationX(0);
        mAccessories.clearAnimation();
        mAccessories.setTranslationX(0);
        mSecurity.clearAnimation();
        mSecurity.setTranslationX(0);
        mAddons.clearAnimation();
        mAddons.setTranslationX(0);

        mView.post(new Runnable() {
            @Override
            public void run() {

                mHeader.clearAnimation();
                mHeader.setTranslationY(0);
                mCenter.clearAnimation();
                mCenter.setScaleX(1);
                mCenter.setScaleY(1);

                mWeap.clearAnimation();
                mWeap.setTranslationX(0);
                mAccessories.clearAnimation();
                mAccessories.setTranslationX(0);
                mSecurity.clearAnimation();
                mSecurity.setTranslationX(0);
                mAddons.clearAnimation();
                mAddons.setTranslationX(0);

                // The end values here match the start values in animateOpen, so a close followed
                // by an open goes back and forth along the same path.
                mHeader.animate().setDuration(150).translationY(-size.y * 0.15833f).start();
                mCenter.animate().setDuration(150).scaleX(0).scaleY(0).start();

                mWeap.animate().setDuration(150).translationX(-size.x * 0.5f).start();
                mAccessories.animate().setDuration(150).translationX(-size.x * 0.5f).start();
                mSecurity.animate().setDuration(150).translationX(size.x * 0.5f).start();
                mAddons.animate().setDuration(150).translationX(size.x * 0.5f).start();
            }
        });
    }

    public static final class Companion {
        /**
         * Attaches an empty Bundle, so the fragment has arguments even though nothing is put in
         * them.
         */
        public final UserMenuSettingsFragment newInstance() {
            final UserMenuSettingsFragment fragment = new UserMenuSettingsFragment();
            final Bundle args = new Bundle();

            fragment.setArguments(args);

            return fragment;
        }
    }
}
