/*
 * A help screen inside the user menu: five option blocks and an exit icon, each with a
 * ButtonAnimator touch effect, sit in a layout whose pieces slide or scale into place. Each option
 * block sends its own fixed code to the user menu manager's OnResponse, and the exit icon asks
 * that manager to open sub-fragment 0. animateOpen runs at the end of onCreateView: it moves the
 * header up, two blocks left and two right, scales the commands block to zero, then animates all
 * of them back to rest over 150 ms. animateClose plays the same motion in reverse and needs the
 * views that onCreateView finds.
 */
package com.melmemex.core.ui.usermenu;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

public class UserMenuHelpFragment extends Fragment implements IUserMenuAnimationListener {

    /**
     * Static holder styled after a companion object; newInstance returns a fragment with an empty
     * argument Bundle.
     */
    public static final Companion Companion = new Companion();

    public final static class Companion {
        public final UserMenuHelpFragment newInstance() {
            UserMenuHelpFragment fragment = new UserMenuHelpFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

    /**
     * Set in onCreateView; animateOpen and animateClose post their runnables through it, so
     * neither may run before onCreateView.
     */
    private View mView = null;

    private ConstraintLayout mHeader;
    private ConstraintLayout mReport;
    private ConstraintLayout mName;
    private ConstraintLayout mAsk;
    private ConstraintLayout mRules;
    private ConstraintLayout mCommands;
    private ImageView mExit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mView = inflater.inflate(R.layout.usermenu_help_fragment, container, false);

        mHeader = mView.findViewById(R.id.um_help_header);
        mReport = mView.findViewById(R.id.um_help_report);
        mName = mView.findViewById(R.id.um_help_name);
        mAsk = mView.findViewById(R.id.um_help_ask);
        mRules = mView.findViewById(R.id.um_help_rules);
        mCommands = mView.findViewById(R.id.um_help_commands);
        mExit = mView.findViewById(R.id.um_exit);

        // report
        mReport.setOnTouchListener(new ButtonAnimator(getContext(), mReport));
        // The five blocks send codes 7 to 11 to OnResponse, in the order report, name, ask, rules,
        // commands.
        mReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(7);
            }
        });

        // name
        mName.setOnTouchListener(new ButtonAnimator(getContext(), mName));
        mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(8);
            }
        });

        // ask
        mAsk.setOnTouchListener(new ButtonAnimator(getContext(), mAsk));
        mAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(9);
            }
        });

        // rules
        mRules.setOnTouchListener(new ButtonAnimator(getContext(), mRules));
        mRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(10);
            }
        });

        // commands
        mCommands.setOnTouchListener(new ButtonAnimator(getContext(), mCommands));
        mCommands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(11);
            }
        });

        // exit
        mExit.setOnTouchListener(new ButtonAnimator(getContext(), mExit));
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit sends no code; it switches the user menu to sub-fragment 0.
                NvEventQueueActivity.getInstance().getUserMenuManager().OpenSubFragmentById(0);
            }
        });

        // Called before the returned view is attached, which is why animateOpen defers its motion
        // with post.
        animateOpen();

        return mView;
    }

    @Override
    public void animateOpen() {
        // Offsets come from the full display size, not the fragment's own size. Example on a 1080
        // by 1920 display: the header starts 1920 × 0.15833 ≈ 304 px up, report and ask start 540
        // px left, and name and rules start 540 px right.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Applied at once so the views are already off their rest places when first drawn, before
        // the posted runnable runs.
        mHeader.clearAnimation();
        mHeader.setTranslationY(-size.y * 0.15833f);
        mCommands.clearAnimation();
        mCommands.setScaleX(0.0f);
        mCommands.setScaleY(0.0f);
        mReport.clearAnimation();
        mReport.setTranslationX(-size.x * 0.5f);
        mAsk.clearAnimation();
        mAsk.setTranslationX(-size.x * 0.5f);
        mName.clearAnimation();
        mName.setTranslationX(size.x * 0.5f);
        mRules.clearAnimation();
        mRules.setTranslationX(size.x * 0.5f);


        // A runnable posted to a view that is not yet attached runs once it is attached. The start
        // state is set again there so all six animations begin from the same offsets, then each
        // moves to rest in 150 ms.
        mView.post(new Runnable() {
            @Override
            public void run() {
                mHeader.clearAnimation();
                mHeader.setTranslationY(-size.y * 0.15833f);
                mCommands.clearAnimation();
                mCommands.setScaleX(0.0f);
                mCommands.setScaleY(0.0f);
                mReport.clearAnimation();
                mReport.setTranslationX(-size.x * 0.5f);
                mAsk.clearAnimation();
                mAsk.setTranslationX(-size.x * 0.5f);
                mName.clearAnimation();
                mName.setTranslationX(size.x * 0.5f);
                mRules.clearAnimation();
                mRules.setTranslationX(size.x * 0.5f);

                mHeader.animate().setDuration(150).translationY(0.0f).start();
                mCommands.animate().setDuration(150).scaleX(1.0f).scaleY(1.0f).start();
                mReport.animate().setDuration(150).translationX(0.0f).start();
                mAsk.animate().setDuration(150).translationX(0.0f).start();
                mName.animate().setDuration(150).translationX(0.0f).start();
                mRules.animate().setDuration(150).translationX(0.0f).start();
            }
        });
    }

    @Override
    public void animateClose() {
        // Uses the same offsets as animateOpen, so closing ends where opening starts.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Snaps every view to its rest state, which is where the closing motion begins.
        mHeader.clearAnimation();
        mHeader.setTranslationY(0.0f);
        mCommands.clearAnimation();
        mCommands.setScaleX(1.0f);
        mCommands.setScaleY(1.0f);
        mReport.clearAnimation();
        mReport.setTranslationX(0.0f);
        mAsk.clearAnimation();
        mAsk.setTranslationX(0.0f);
        mName.clearAnimation();
        mName.setTranslationX(0.0f);
        mRules.clearAnimation();
        mRules.setTranslationX(0.0f);


        mView.post(new Runnable() {
            @Override
            public void run() {
                mHeader.clearAnimation();
                mHeader.setTranslationY(0.0f);
                mCommands.clearAnimation();
                mCommands.setScaleX(1.0f);
                mCommands.setScaleY(1.0f);
                mReport.clearAnimation();
                mReport.setTranslationX(0.0f);
                mAsk.clearAnimation();
                mAsk.setTranslationX(0.0f);
                mName.clearAnimation();
                mName.setTranslationX(0.0f);
                mRules.clearAnimation();
                mRules.setTranslationX(0.0f);

                // Each view ends at the offset animateOpen starts from: the header up, report and
                // ask left, name and rules right, and commands scaled to zero.
                mHeader.animate().setDuration(150).translationY(-size.y * 0.15833f).start();
                mCommands.animate().setDuration(150).scaleX(0.0f).scaleY(0.0f).start();
                mReport.animate().setDuration(150).translationX(-size.x * 0.5f).start();
                mAsk.animate().setDuration(150).translationX(-size.x * 0.5f).start();
                mName.animate().setDuration(150).translationX(size.x * 0.5f).start();
                mRules.animate().setDuration(150).translationX(size.x * 0.5f).start();
            }
        });
    }
}
