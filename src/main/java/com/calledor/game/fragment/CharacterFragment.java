/*
 * Runs a multi-step character creation screen: onCreateView inflates and wires the form, and
 * transactionShow resets every field and hands defaultStep to setStep. Taps on continue, password
 * recovery or resend reach onClick, which checks the name, then sends every field value plus
 * extraParams to the character URL. onCharacterResponse marks erroneous fields or shows a dialog,
 * runs the listed actions, and ends in setStep with next_type or the current step. setStep
 * reattaches the submit listeners that onClick detached and animates rows through expandView,
 * collapseView and applyFormFieldState. delayHandler and stepHandler hold the delayed link toggle
 * and the resend countdown, and all handlers are emptied in onDestroyView.
 */
package com.calledor.game.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.NameValuePair;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;
import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.NetworkManager;
import com.melmemex.core.managers.ButtonAnimator;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import anim.HeightAnimation;

/**
 * Character creation form that walks through the steps MAIN to NEW_CHAR and sends the whole form
 * to the character URL on each submit; the step NONE means leaving the screen.
 */
public final class CharacterFragment extends LauncherUI implements View.OnClickListener {

    /**
     * Form steps; the server names the next one in next_type.
     */
    public enum eState {
        NONE,
        /**
         * Each name is sent lower-cased as type, and next_type is upper-cased before valueOf, so
         * an unknown step name raises IllegalArgumentException.
         */
        MAIN,
        PASSWORD,
        PASSWORD_CODE,
        NEW_CHAR
    }

    /**
     * Actions the server can send with a reply.
     */
    public enum eAction {
        /**
         * Matched by upper-casing the reply's type field; RESEND_TIME brings a seconds value and
         * SAVE_TEMP_DATA a data object.
         */
        RESEND_TIME,
        CLEAR_TEMP_DATA,
        SAVE_TEMP_DATA,
        SAVE_CHAR
    }

    /**
     * The sex sent with the form; TRANSGENDER stands for none chosen yet.
     */
    public enum eSex {
        /**
         * Sent lower-cased as sex, so a form with no choice made sends transgender.
         */
        TRANSGENDER,
        MALE,
        FEMALE
    }

    /**
     * Rows that applyFormFieldState styles; NICKNAME covers the name and the surname inputs
     * together.
     */
    public enum FormField {
        NICKNAME,
        PASS,
        CODE,
        PROMO,
        SEX,
        SKIN,
        RULES
    }

    /**
     * Skins offered for any sex other than FEMALE; selectedSkin indexes this table, not the ids.
     */
    public static final int[] SKIN_IDS = new int[] {
        98, 97, 35, 71, 113
    };
    // Skins offered when the female sex is selected
    public static final int[] SKIN_IDS_ALT = new int[] {
        40, 63
    };

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Carries only postStepChange's delayed link toggle, so emptying it cancels a pending toggle
     * without touching the resend countdown.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * Carries only the resend countdown of startResendCooldown, kept apart from delayHandler so a
     * step change does not stop the countdown.
     */
    public final Handler stepHandler = new Handler(Looper.getMainLooper());

    public LinearLayout headerLayout;
    public ImageView closeButton;
    public ImageView faqButton;
    public LinearLayout characterLayout;
    public TextView captionLine1;
    public TextView captionLine2;
    public ViewGroup nicknameLayout;
    public ImageView nicknameBg;
    public ImageView nicknameBgSecond;
    public ImageView nicknameImage;
    public EditText nicknameInput;
    public EditText surnameInput;
    public ViewGroup nicknameErrorLayout;
    public TextView nicknameErrorText;
    public ViewGroup passLayout;
    public ImageView passBg;
    public ImageView passImage;
    public EditText passInput;
    public ViewGroup passErrorLayout;
    public TextView passErrorText;
    public TextView passRecoverText;
    public ViewGroup codeLayout;
    public ImageView codeBg;
    public ImageView codeImage;
    public EditText codeInput;
    public ViewGroup codeErrorLayout;
    public TextView codeErrorText;
    public TextView codeSendText;
    public ViewGroup promoLayout;
    public ImageView promoBg;
    public ImageView promoImage;
    public EditText promoInput;
    public ViewGroup promoErrorLayout;
    public TextView promoErrorText;
    public ViewGroup sexLayout;
    public ViewGroup maleLayout;
    public ImageView maleBg;
    public ViewGroup femaleLayout;
    public ImageView femaleBg;
    public ViewGroup skinLayout;
    public ImageView skinImage;
    public ViewGroup skinLeftLayout;
    public ViewGroup skinRightLayout;
    public ViewGroup rulesLayout;
    public CheckBox rulesCheckBox;
    public ViewGroup continueLayout;

    /**
     * NONE stands for no step shown, and setStep(NONE) closes the screen.
     */
    public eState currentStep = eState.NONE;
    /**
     * The step that transactionShow opens with; only showCreation sets it in this class, and NONE
     * here would make opening close the screen at once.
     */
    public eState defaultStep = eState.NONE;

    /**
     * Extra request parameters, sent in key order after the fixed ones; cleared on each
     * onCreateView.
     */
    public final TreeMap<String, String> extraParams = new TreeMap<String, String>();
    /**
     * Seconds left before the code may be sent again; stepHandler counts it down.
     */
    public int resendCooldown = 0;

    /**
     * Changing it redraws nothing; the sex click handlers update it only after applyFormFieldState
     * has read the old value, and changeSkin reads it to pick the skin table.
     */
    public eSex selectedSex = eSex.TRANSGENDER;
    /**
     * Kept in range by changeSkin, and onClick sends this index as skin.
     */
    public int selectedSkin = 0;

    public CharacterFragment(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    /**
     * Consumes back only while the screen is shown; requestExit then decides whether to ask before
     * leaving.
     */
    @Override
    public boolean onBackPressed() {
        if (isShow()) {
            requestExit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the form at its first step, the name and surname.
     */
    public void showCreation() {
        // Set before showView because transactionShow reads it to choose the first step.
        defaultStep = eState.MAIN;
        showView();
    }

    @Override
    protected void onCreateView() {
        // Returns when already shown, so a second open does not inflate another copy over the live
        // one.
        if (isShow()) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the root receives its layout params only from addView
        // below.
        mView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_create_character, null);
        // -1 is MATCH_PARENT for both width and height, so the form covers the launcher root.
        mContext.getLauncherUI().addView(mView, -1, -1);
        // The cast to FrameLayout.LayoutParams requires the launcher container to be a
        // FrameLayout.
        FrameLayout.LayoutParams layoutParams0 = (FrameLayout.LayoutParams) mView.getLayoutParams();
        layoutParams0.width = -1;
        layoutParams0.height = -1;
        mView.setLayoutParams(layoutParams0);

        headerLayout = mView.findViewById(R.id.header_layout);
        closeButton = mView.findViewById(R.id.btn_close);
        faqButton = mView.findViewById(R.id.btn_faq);
        characterLayout = mView.findViewById(R.id.character_layout);
        captionLine1 = mView.findViewById(R.id.char_caption_1);
        captionLine2 = mView.findViewById(R.id.char_caption_2);
        nicknameLayout = mView.findViewById(R.id.char_layout_nickname);
        nicknameBg = mView.findViewById(R.id.char_layout_nickname_bg);
        nicknameBgSecond = mView.findViewById(R.id.char_layout_nickname_bg2);
        nicknameImage = mView.findViewById(R.id.char_layout_nickname_image);
        nicknameInput = mView.findViewById(R.id.char_layout_nickname_input);
        surnameInput = mView.findViewById(R.id.char_layout_nickname_input2);
        nicknameErrorLayout = mView.findViewById(R.id.char_layout_nickname_error);
        nicknameErrorText = mView.findViewById(R.id.char_layout_nickname_error_text);
        passLayout = mView.findViewById(R.id.char_layout_pass);
        passBg = mView.findViewById(R.id.char_layout_pass_bg);
        passImage = mView.findViewById(R.id.char_layout_pass_image);
        passInput = mView.findViewById(R.id.char_layout_pass_input);
        passErrorLayout = mView.findViewById(R.id.char_layout_pass_error);
        passErrorText = mView.findViewById(R.id.char_layout_pass_error_text);
        passRecoverText = mView.findViewById(R.id.char_layout_pass_recover);
        codeLayout = mView.findViewById(R.id.char_layout_code);
        codeBg = mView.findViewById(R.id.char_layout_code_bg);
        codeImage = mView.findViewById(R.id.char_layout_code_image);
        codeInput = mView.findViewById(R.id.char_layout_code_input);
        codeErrorLayout = mView.findViewById(R.id.char_layout_code_error);
        codeErrorText = mView.findViewById(R.id.char_layout_code_error_text);
        codeSendText = mView.findViewById(R.id.char_layout_code_send);
        promoLayout = mView.findViewById(R.id.char_layout_promo);
        promoBg = mView.findViewById(R.id.char_layout_promo_bg);
        promoImage = mView.findViewById(R.id.char_layout_promo_image);
        promoInput = mView.findViewById(R.id.char_layout_promo_input);
        promoErrorLayout = mView.findViewById(R.id.char_layout_promo_error);
        promoErrorText = mView.findViewById(R.id.char_layout_promo_error_text);
        sexLayout = mView.findViewById(R.id.char_layout_sex);
        maleLayout = mView.findViewById(R.id.char_layout_sex_male);
        maleBg = mView.findViewById(R.id.char_layout_sex_bg_male);
        femaleLayout = mView.findViewById(R.id.char_layout_sex_female);
        femaleBg = mView.findViewById(R.id.char_layout_sex_bg_female);
        skinLayout = mView.findViewById(R.id.char_layout_skin);
        skinImage = mView.findViewById(R.id.char_layout_skin_image);
        skinLeftLayout = mView.findViewById(R.id.char_layout_skin_left);
        skinRightLayout = mView.findViewById(R.id.char_layout_skin_right);
        rulesLayout = mView.findViewById(R.id.char_layout_rules);
        rulesCheckBox = mView.findViewById(R.id.char_layout_rules_checkbox);
        continueLayout = mView.findViewById(R.id.char_layout_continue);

        closeButton.setOnTouchListener(new ButtonAnimator(mContext, closeButton));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestExit();
            }
        });

        faqButton.setOnTouchListener(new ButtonAnimator(mContext, faqButton));
        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so it does not stay over the FAQ screen opened
                // next.
                hideKeyboard();
                mContext.OpenUI(FaqFragment.class);
            }
        });

        // All optional rows start hidden; setStep later expands the ones a step needs, and
        // expandView only acts on rows that are not VISIBLE.
        nicknameLayout.setVisibility(View.GONE);
        passLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        promoLayout.setVisibility(View.GONE);
        sexLayout.setVisibility(View.GONE);
        skinLayout.setVisibility(View.GONE);
        rulesLayout.setVisibility(View.GONE);

        // The rules text is HTML with a link; LinkMovementMethod makes that link tappable inside
        // the checkbox, and the white link color with a transparent highlight keeps a tap from
        // tinting it.
        rulesCheckBox.setText(Html.fromHtml(mContext.getResources().getString(R.string.launcher_accept_rules_link)));
        rulesCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        rulesCheckBox.setLinkTextColor(0xffffffff);
        rulesCheckBox.setHighlightColor(0x00000000);

        SpannableString spannableString = new SpannableString(mContext.getResources().getString(R.string.launcher_forgot_pass));
        // The whole recovery text is underlined so it reads as a link.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        passRecoverText.setText(spannableString);

        spannableString = new SpannableString(mContext.getResources().getString(R.string.launcher_resend_code));
        // Only the part from the integer resource's offset to the end is underlined, so the resend
        // text can begin with plain words.
        spannableString.setSpan(new UnderlineSpan(), mContext.getResources().getInteger(R.integer.launcher_resend_code_span_start), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeSendText.setText(spannableString);

        // Name and surname get their own watcher type with an index for the input it watches; the
        // other text inputs use createFieldTextWatcher.
        nicknameInput.addTextChangedListener(new NameTextWatcher(this, 0));
        surnameInput.addTextChangedListener(new NameTextWatcher(this, 1));
        passInput.addTextChangedListener(createFieldTextWatcher(FormField.PASS));
        codeInput.addTextChangedListener(createFieldTextWatcher(FormField.CODE));
        promoInput.addTextChangedListener(createFieldTextWatcher(FormField.PROMO));

        maleLayout.setOnTouchListener(new ButtonAnimator(mContext, maleLayout));
        maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the option that is already selected does nothing. The female background
                // is faded as well only when a sex was chosen before.
                if (selectedSex != eSex.MALE) {
                    // Runs before selectedSex changes, so it still sees the old choice when
                    // deciding which backgrounds to fade.
                    applyFormFieldState(FormField.SEX, 1, false, null);
                    fadeBackground(maleBg, R.drawable.auth_bg_selected);
                    if (selectedSex != eSex.TRANSGENDER) {
                        fadeBackground(femaleBg, R.drawable.auth_bg_email);
                    }
                    selectedSex = eSex.MALE;
                    // The current index is kept and changeSkin wraps it into the new sex's table;
                    // e.g. MALE at index 3 switched to FEMALE wraps 3 to 0 and loads skin 40.
                    changeSkin(selectedSkin, true, true);
                }
            }
        });

        femaleLayout.setOnTouchListener(new ButtonAnimator(mContext, femaleLayout));
        femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the male option. Here the male background is left alone when no sex was
                // chosen before.
                if (selectedSex != eSex.FEMALE) {
                    applyFormFieldState(FormField.SEX, 1, false, null);
                    if (selectedSex != eSex.TRANSGENDER) {
                        fadeBackground(maleBg, R.drawable.auth_bg_email);
                    }
                    fadeBackground(femaleBg, R.drawable.auth_bg_selected);
                    selectedSex = eSex.FEMALE;
                    changeSkin(selectedSkin, true, true);
                }
            }
        });

        skinLeftLayout.setOnTouchListener(new ButtonAnimator(mContext, skinLeftLayout));
        skinLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From index 0 this asks for -1, which changeSkin wraps to the last index, e.g. 4
                // and skin 113 in the male table; forward false slides the old image out to the
                // right.
                changeSkin(selectedSkin - 1, false, true);
            }
        });
        skinRightLayout.setOnTouchListener(new ButtonAnimator(mContext, skinRightLayout));
        skinRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Past the last index this wraps back to 0; forward true slides the old image out
                // to the left.
                changeSkin(selectedSkin + 1, true, true);
            }
        });

        rulesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Any change of the box drops its error look.
                applyFormFieldState(FormField.RULES, 1, false, null);
            }
        });

        // State from an earlier session is reset here. The root stays hidden until
        // transactionShow shows it.
        extraParams.clear();
        // Zeroing is enough to unblock resend taps; a countdown still posted on stepHandler finds
        // 0 on its next tick and stops.
        resendCooldown = 0;

        selectedSex = eSex.TRANSGENDER;
        selectedSkin = 0;

        currentStep = eState.NONE;
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView() {
        // All three handlers are emptied so no delayed step or animation callback touches the
        // views after they are destroyed.
        super.onDestroyView();
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        stepHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        mainHandler.removeCallbacksAndMessages(null);
        Point size = new Point();
        // The screen height is the slide distance, enough to move each panel fully off screen.
        mContext.getWindowManager().getDefaultDisplay().getSize(size);

        headerLayout.clearAnimation();
        headerLayout.setTranslationY(0.0f);
        // The header slides up and the character panel down by a full screen height, over the same
        // 300 ms as the fade.
        headerLayout.animate().setDuration(300).translationY(-size.y).start();

        characterLayout.clearAnimation();
        characterLayout.setTranslationY(0.0f);
        characterLayout.animate().setDuration(300).translationY(size.y).start();

        mView.clearAnimation();
        mView.setAlpha(1.0f);
        // Forced to VISIBLE at alpha 1 so the fade below starts from a fully shown root, whatever
        // state an interrupted show left.
        mView.setVisibility(View.VISIBLE);

        // Returned so the caller can attach its own handling to the 300 ms fade.
        return mView.animate().alpha(0.0f).setDuration(300);
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        // Mirror of transactionHide: the header and character panel start size.y away and slide to
        // 0 while the root fades in over 300 ms.
        mainHandler.removeCallbacksAndMessages(null);
        Point size = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(size);

        headerLayout.clearAnimation();
        headerLayout.setTranslationY(-size.y);
        headerLayout.animate().setDuration(300).translationY(0).start();

        characterLayout.clearAnimation();
        characterLayout.setTranslationY(size.y);
        characterLayout.animate().setDuration(300).translationY(0).start();

        // Captions are set directly, so when setStep(MAIN) compares them nothing differs and no
        // caption slide runs.
        captionLine1.setText(R.string.launcher_enter_name_surname);
        captionLine2.setText(R.string.launcher_enter_name_surname2);

        // The name row is made visible directly, so MAIN's expandView(nicknameLayout) finds it
        // VISIBLE and skips the grow animation.
        nicknameLayout.setVisibility(View.VISIBLE);
        // Every field starts in state 1 with clearFlag, which also resets the sex, the skin to
        // index 0 and unchecks the rules.
        applyFormFieldState(FormField.NICKNAME, 1, true, null);
        applyFormFieldState(FormField.PASS, 1, true, null);
        applyFormFieldState(FormField.CODE, 1, true, null);
        applyFormFieldState(FormField.PROMO, 1, true, null);
        applyFormFieldState(FormField.SEX, 1, true, null);
        applyFormFieldState(FormField.SKIN, 1, true, null);
        applyFormFieldState(FormField.RULES, 1, true, null);

        // Since setStep(NONE) closes the screen, defaultStep has to be another step for the form
        // to stay open. onCreateView reset currentStep to NONE, so any other default counts as a
        // change and runs the step animations.
        setStep(defaultStep);

        mView.clearAnimation();
        mView.setAlpha(0.0f);
        mView.setVisibility(View.VISIBLE);

        return mView.animate().alpha(1.0f).setDuration(300);
    }

    /**
     * Does nothing when the arrays differ in length or every text already matches. Otherwise every
     * view slides left by its own width while fading out over 150 ms, then comes back from the
     * right with its new text.
     */
    public void fadeOutTextsIfChanged(final TextView[] textViews, final String[] newTexts) {
        if (textViews.length != newTexts.length) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < textViews.length; i++) {
            // contentEquals compares the characters of the string and the view's CharSequence, so
            // styled text with the same letters counts as unchanged.
            if (!newTexts[i].contentEquals(textViews[i].getText())) {
                changed = true;
                break;
            }
        }
        if (!changed) {
            return;
        }
        for (int i = 0; i < textViews.length; i++) {
            final TextView textView = textViews[i];
            final String newText = newTexts[i];
            // Position and alpha are reset first, so an interrupted slide restarts from rest
            // instead of from where it stopped.
            textView.clearAnimation();
            textView.setTranslationX(0.0f);
            textView.setAlpha(1.0f);
            // Each view slides by its own width, e.g. a 200 px caption goes to -200; newText is
            // captured per index for the end action.
            textView.animate().alpha(0).translationX(-textView.getWidth()).setDuration(150).withEndAction(new Runnable() {
                @Override
                public void run() {
                    textView.setText(newText);
                    // After the jump to +width, e.g. +200, the return slide brings the new text in
                    // from the right, 300 ms in all.
                    textView.setTranslationX(textView.getWidth());
                    textView.animate().alpha(1.0f).translationX(0.0f).setDuration(150).start();
                }
            }).start();
        }
    }

    /**
     * Leaves the form, asking first on the password and new character steps; the close button and
     * the back press both come here.
     */
    public void requestExit() {
        // Returns while any dialog is up, so repeated back presses or close taps cannot stack
        // questions.
        final DialogFragment dialog = (DialogFragment) mContext.GetUI(DialogFragment.class);
        if (dialog.isShow()) {
            return;
        }
        hideKeyboard();
        // NONE and MAIN leave without asking, since setStep(NONE) closes the screen. The password
        // steps ask with one message, the new character step with another.
        if (currentStep == eState.MAIN || currentStep == eState.NONE) {
            setStep(eState.NONE);
        } else {
            String messageText = null;
            if (currentStep == eState.PASSWORD || currentStep == eState.PASSWORD_CODE) {
                messageText = mContext.getResources().getString(R.string.launcher_createchar_exit_request1);
            } else {
                messageText = mContext.getResources().getString(R.string.launcher_createchar_exit_request2);
            }
            // Yes closes the dialog and leaves through setStep(NONE); no only closes it and keeps
            // the step and the values entered.
            dialog.showDialog(R.drawable.ic_launcher_question, messageText,
                mContext.getResources().getString(R.string.launcher_yes), mContext.getResources().getString(R.string.launcher_no),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.closeDialog();
                        setStep(eState.NONE);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.closeDialog();
                    }
                }
            );
        }
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is done.
        if (mContext.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Acts only on views that are currently visible; expandView is its counterpart for hidden
     * ones. Text views are measured at wrap-content and animated toward height 0, other views
     * toward _12sdp, and the view is hidden at the end.
     */
    public void collapseView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A running height animation is stopped first so its last frame cannot undo the state set
        // here.
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        view.clearAnimation();
        // Set VISIBLE so the measure and the height animation below work on a shown view.
        view.setVisibility(View.VISIBLE);

        boolean isText = view instanceof TextView;
        // The measured height is the starting height, e.g. a 40 px text link shrinks from 40 to 0.
        measureView(view, isText);

        int newHeight = 0;
        if (!isText) {
            newHeight = mContext.getResources().getDimensionPixelSize(R.dimen._12sdp);
        }
        HeightAnimation heightAnimation = new HeightAnimation(view, view.getMeasuredHeight(), newHeight, true);
        heightAnimation.setDuration(300L);
        heightAnimation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(heightAnimation);
    }

    /**
     * Acts only on views that are not visible yet, makes them visible and grows them from height 0
     * (text views) or _12sdp (others) to their measured height. Text views get 150 ms, others
     * 300 ms.
     */
    public void expandView(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);

        boolean isText = view instanceof TextView;
        // Measuring after VISIBLE gives the full height to grow to; a row whose parent is laid out
        // is measured at that width, so wrapped content gets its real height.
        measureView(view, isText);

        int newHeight = 0;
        if (!isText) {
            newHeight = mContext.getResources().getDimensionPixelSize(R.dimen._12sdp);
        }
        HeightAnimation heightAnimation = new HeightAnimation(view, view.getMeasuredHeight(), newHeight, false);
        heightAnimation.setDuration(isText ? 150L : 300L);
        heightAnimation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(heightAnimation);
    }

    /**
     * Measures a text view at wrap-content, any other view at its parent's width, both with an
     * unbounded height.
     */
    void measureView(View view, boolean isText) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The parent is cast to View, so the view must sit in a view hierarchy; a parent width of
        // 0 means no layout pass yet, and the row is then measured unbounded too.
        int parentWidth = ((View) view.getParent()).getWidth();
        if (isText || parentWidth <= 0) {
            view.measure(unspecified, unspecified);
        } else {
            // EXACTLY at the parent width makes wrapping content report its true height, e.g. a
            // row under a 600 px parent is measured 600 px wide.
            view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY), unspecified);
        }
    }

    /**
     * Handles continue, password recovery and resend taps, which setStep registers with this as
     * listener; it checks the name and then sends the whole form.
     */
    @Override
    public void onClick(View v) {
        // While the countdown runs, resend taps do nothing, but continue and recovery taps still
        // submit.
        if (v == codeSendText && resendCooldown > 0) {
            return;
        }
        // Both name parts are required before any request; the error goes on the name row and the
        // listeners stay attached, so the user can fix the name and tap again.
        if (nicknameInput.length() <= 0 || surnameInput.length() <= 0) {
            FormField errorField = FormField.NICKNAME;
            if (nicknameInput.length() <= 0 && surnameInput.length() <= 0) {
                applyFormFieldState(errorField, 2, false, mContext.getResources().getString(R.string.launcher_input_name_surname));
            } else if (nicknameInput.length() <= 0) {
                applyFormFieldState(errorField, 2, false, mContext.getResources().getString(R.string.launcher_input_name));
            } else if (surnameInput.length() <= 0) {
                applyFormFieldState(errorField, 2, false, mContext.getResources().getString(R.string.launcher_input_surname));
            }
            return;
        }
        hideKeyboard();
        // All three submit listeners are detached so no second request can start until a handled
        // reply calls setStep, which reattaches them.
        continueLayout.setOnClickListener(null);
        passRecoverText.setOnClickListener(null);
        codeSendText.setOnClickListener(null);
        // Stays none if onClick is reached from a view other than the three submit views.
        String actionName = "none";
        if (v == continueLayout) {
            actionName = "continue";
        } else if (v == passRecoverText) {
            actionName = "pass_recover";
        } else if (v == codeSendText) {
            actionName = "code_resend";
        }
        List<NameValuePair> queryParams = new LinkedList<NameValuePair>();
        // The step is sent lower-case, e.g. PASSWORD_CODE as password_code, telling the server
        // which step the values belong to.
        queryParams.add(new BasicNameValuePair("type", currentStep.name().toLowerCase(Locale.ROOT)));
        queryParams.add(new BasicNameValuePair("action", actionName));

        // Name and surname are joined with an underscore, e.g. ab and cd become ab_cd.
        String nicknameText = nicknameInput.getText().toString() + "_" + surnameInput.getText().toString();
        queryParams.add(new BasicNameValuePair("nickname", nicknameText));
        queryParams.add(new BasicNameValuePair("pass", passInput.getText().toString()));
        queryParams.add(new BasicNameValuePair("code", codeInput.getText().toString()));
        queryParams.add(new BasicNameValuePair("promo", promoInput.getText().toString()));
        // With no choice made this sends transgender; skin below is the table index, e.g. 2, not
        // the skin id 35.
        queryParams.add(new BasicNameValuePair("sex", selectedSex.name().toLowerCase(Locale.ROOT)));
        queryParams.add(new BasicNameValuePair("skin", String.valueOf(selectedSkin)));
        // The checkbox goes as the text true or false.
        queryParams.add(new BasicNameValuePair("rules", String.valueOf(rulesCheckBox.isChecked())));

        // Extras follow the fixed pairs in the TreeMap's key order, e.g. keys b and a are sent as
        // a, then b.
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            queryParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        mContext.getNetworkManager().removeAllObjectRequests(this);
        // Replies come back through onCharacterResponse, and each of its paths ends in setStep.
        mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getCharacterUrl(), queryParams, false, true, 1000L, new NetworkManager.StringResponseListener() {
            @Override
            public void onResponse(String response) {
                onCharacterResponse(response);
            }
        }, null);
    }

    /**
     * Applies the server's reply to a character request to the form. A body that is not valid
     * JSON is logged and dropped, and the screen stays on its current step.
     */
    void onCharacterResponse(String response) {
        JSONObject body;
        try {
            body = new JSONObject(response);
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Re-applying the same step only restores the submit listeners, because setStep
            // returns early when the step is unchanged.
            setStep(currentStep);
            return;
        }

        try {
            // A missing, null or empty errors list counts as no errors, and handling goes on to
            // the actions.
            if (body.has("errors") && !body.isNull("errors")) {
                JSONArray errors = body.getJSONArray("errors");
                if (errors.length() > 0) {
                    for (int i = 0; i < errors.length(); i++) {
                        JSONObject obj = errors.getJSONObject(i);
                        // isNull is also true for a missing key, so a missing type becomes a
                        // dialog and a missing text the generic error string; types matching no
                        // case are ignored.
                        String type = obj.isNull("type") ? "dialog" : obj.getString("type");
                        String text = obj.isNull("text") ? mContext.getResources().getString(R.string.launcher_unk_error) : obj.getString("text");
                        // State 2 marks the field as erroneous
                        switch (type) {
                            case "dialog":
                                final DialogFragment dialog = (DialogFragment) mContext.GetUI(DialogFragment.class);
                                // The second label is empty and its handler null; the first button
                                // only closes the dialog.
                                dialog.showDialog(R.drawable.ic_launcher_alert, text,
                                    mContext.getResources().getString(R.string.launcher_understand), "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.closeDialog();
                                        }
                                    }, null);
                                break;
                            case "nickname":
                                applyFormFieldState(FormField.NICKNAME, 2, false, text);
                                break;
                            case "pass":
                                applyFormFieldState(FormField.PASS, 2, false, text);
                                break;
                            case "code":
                                applyFormFieldState(FormField.CODE, 2, false, text);
                                break;
                            case "promo":
                                applyFormFieldState(FormField.PROMO, 2, false, text);
                                break;
                            case "sex":
                                applyFormFieldState(FormField.SEX, 2, false, text);
                                break;
                            case "skin":
                                // applyFormFieldState ignores the state and text for SKIN, so this
                                // replays the skin slide at the current index.
                                applyFormFieldState(FormField.SKIN, 2, false, text);
                                break;
                            case "rules":
                                applyFormFieldState(FormField.RULES, 2, false, text);
                                break;
                            default:
                                break;
                        }
                    }
                    // Re-applying the current step reattaches the submit listeners that onClick
                    // detached, so the corrected form can be sent again.
                    setStep(currentStep);
                    return;
                }
            }
            if (body.has("actions") && !body.isNull("actions")) {
                // Actions run in array order, so CLEAR_TEMP_DATA followed by SAVE_TEMP_DATA keeps
                // only the new data, while the reverse order ends with nothing saved.
                JSONArray actions = body.getJSONArray("actions");
                for (int i = 0; i < actions.length(); i++) {
                    JSONObject obj = actions.getJSONObject(i);
                    // A missing type throws JSONException and an unknown name
                    // IllegalArgumentException; both land in the catch below.
                    eAction type = eAction.valueOf(obj.getString("type").toUpperCase(Locale.ROOT));
                    if (type == eAction.RESEND_TIME) {
                        // seconds must be present or getInt throws; the countdown restarts from
                        // the new value.
                        startResendCooldown(obj.getInt("seconds"));
                    } else if (type == eAction.CLEAR_TEMP_DATA) {
                        extraParams.clear();
                    } else if (type == eAction.SAVE_TEMP_DATA) {
                        JSONObject data = obj.getJSONObject("data");
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String k = keys.next();
                            // Keys merge into extraParams, so a repeated key overwrites its saved
                            // value and other saved keys stay; getString turns non-string values
                            // into text.
                            extraParams.put(k, data.getString(k));
                        }
                    } else if (type == eAction.SAVE_CHAR) {
                        // The same createchar event name goes to all three analytics services.
                        YandexMetrica.reportEvent("createchar");
                        AppsFlyerLib.getInstance().logEvent(
                                mContext.getApplicationContext(), "createchar", new HashMap<String, Object>());
                        FirebaseAnalytics.getInstance(mContext.getApplicationContext()).logEvent(
                                "createchar", null);
                        // The server list is requested again, so the home screen and the cabinet
                        // show the new character.
                        mContext.getNetworkManager().removeCacheFromUrl(mContext.getNetworkDatabase().getServersUrl());
                        mContext.notifyDataChangedByUI(MainFragment.class);
                        mContext.notifyDataChangedByUI(CabinetFragment.class);
                    }
                }
            }

            // next_type is upper-cased for valueOf, e.g. new_char gives NEW_CHAR and none gives
            // NONE, which closes the screen; a missing or null next_type keeps the current step.
            eState nextStep = body.has("next_type") && !body.isNull("next_type")
                ? eState.valueOf(body.getString("next_type").toUpperCase(Locale.ROOT))
                : currentStep;

            setStep(nextStep);
        } catch (JSONException | IllegalArgumentException ex) {
            // A malformed field or unknown name stops the rest of the handling, but actions applied
            // earlier in the loop stay in effect and the current step is applied again.
            ex.printStackTrace();
            setStep(currentStep);
        }
    }

    /**
     * Blocks the resend text for the given seconds, counting down once a second.
     */
    void startResendCooldown(int seconds) {
        // E.g. 3: the ticks after 1, 2 and 3 s leave 2, 1 and 0, and posting stops at 0; a value
        // of 0 or less gets one tick that changes nothing.
        resendCooldown = seconds;
        // A countdown already posted is dropped so two never run at once.
        stepHandler.removeCallbacksAndMessages(null);
        stepHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resendCooldown > 0) {
                    resendCooldown--;
                }
                if (resendCooldown > 0) {
                    // Re-posting the same Runnable keeps one tick per second on stepHandler.
                    stepHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Picks the skin table by selectedSex, wraps desiredSkin into it and stores the result in
     * selectedSkin. Without animation the image is cleared and reloaded at once, e.g. MALE and
     * index 2 loads skin 35. With animation the current image slides out over 150 ms and the new
     * one comes in from the other side.
     */
    public void changeSkin(int desiredSkin, final boolean forward, boolean animate) {
        int[] skinArray = SKIN_IDS;
        if (selectedSex == eSex.FEMALE) {
            skinArray = SKIN_IDS_ALT;
        }
        int skin = desiredSkin;
        // Any negative index becomes the last one and any index past the end becomes 0, e.g. -1
        // gives 1 and 7 gives 0 in the two-entry female table.
        if (skin < 0) {
            skin = skinArray.length - 1;
        } else if (skin >= skinArray.length) {
            skin = 0;
        }
        selectedSkin = skin;
        if (!animate) {
            // The old drawable is removed first so it does not stay shown while the new image
            // loads.
            skinImage.setImageDrawable(null);
            loadSkinImage(skinArray[selectedSkin]);
            return;
        }
        // The id is taken now, so the end action loads the skin this call chose even if
        // selectedSkin changes during the slide.
        final int skinId = skinArray[selectedSkin];
        skinImage.clearAnimation();
        skinImage.setTranslationX(0.0f);
        skinImage.setAlpha(1.0f);
        ViewPropertyAnimator animate2 = skinImage.animate().alpha(0.0f);
        // forward slides the old image out to -width and the new one in from +width; backward does
        // the reverse.
        int i = forward ? -1 : 1;
        animate2.translationX(i * skinImage.getWidth()).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                skinImage.setImageDrawable(null);
                skinImage.setTranslationX((forward ? 1 : -1) * skinImage.getWidth());
                // Loading starts while the empty image slides in, and the drawable appears
                // whenever its reply arrives.
                loadSkinImage(skinId);
                skinImage.animate().alpha(1.0f).translationX(0.0f).setDuration(150).start();
            }
        }).start();
    }

    void loadSkinImage(int skinId) {
        mContext.getNetworkManager().addImageRequestToQueue(this, mContext.getNetworkDatabase().getSkinUrl(skinId), new NetworkManager.ImageResponseListener() {
            @Override
            public void onResponse(Drawable response) {
                // Each reply overwrites the image, so with quick taps the reply that arrives last
                // stays shown.
                skinImage.setImageDrawable(response);
            }
        });
    }

    /**
     * Fades a sex option's background out over 150 ms, swaps the image and fades it back in.
     */
    void fadeBackground(final ImageView background, final int drawable) {
        background.clearAnimation();
        background.animate().alpha(0).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The image swap happens at alpha 0 so the change is not seen; the whole swap
                // takes 300 ms.
                background.setImageResource(drawable);
                background.animate().alpha(1.0f).setDuration(150L).start();
            }
        }).start();
    }

    /**
     * A watcher that drops the field's error look as soon as its text changes.
     */
    TextWatcher createFieldTextWatcher(final FormField formField) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change, including text set in code, resets the row to state 1 without
                // clearing it; the null text keeps the last message for the next time the error
                // slides in.
                applyFormFieldState(formField, 1, false, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Styles one form row by state: 1 normal, 2 error with its message slid into view, 3 dimmed
     * and locked; other values only clear inputs and set the message. clearFlag applies values at
     * once and empties the inputs, otherwise changes animate. SEX, SKIN and RULES take their own
     * branches and return early, and a null errorText keeps the old message.
     */
    public void applyFormFieldState(FormField formField, int fieldState, boolean clearFlag, String errorText) {
        ImageView[] bgImages = null;
        ImageView mainImage = null;
        TextView[] editTexts = null;
        ViewGroup errorLayout = null;
        TextView errorTextView = null;
        if (formField == FormField.NICKNAME) {
            // NICKNAME styles both backgrounds and both inputs together, so an error on the name
            // or the surname marks the whole row.
            bgImages = new ImageView[] { nicknameBg, nicknameBgSecond };
            mainImage = nicknameImage;
            editTexts = new TextView[] { nicknameInput, surnameInput };
            errorLayout = nicknameErrorLayout;
            errorTextView = nicknameErrorText;
        } else if (formField == FormField.PASS) {
            bgImages = new ImageView[] { passBg };
            mainImage = passImage;
            editTexts = new TextView[] { passInput };
            errorLayout = passErrorLayout;
            errorTextView = passErrorText;
        } else if (formField == FormField.CODE) {
            bgImages = new ImageView[] { codeBg };
            mainImage = codeImage;
            editTexts = new TextView[] { codeInput };
            errorLayout = codeErrorLayout;
            errorTextView = codeErrorText;
        } else if (formField == FormField.PROMO) {
            bgImages = new ImageView[] { promoBg };
            mainImage = promoImage;
            editTexts = new TextView[] { promoInput };
            errorLayout = promoErrorLayout;
            errorTextView = promoErrorText;
        } else if (formField == FormField.SEX) {
            // With clearFlag no sex is chosen any more and both backgrounds switch at once.
            // Without it, the background of each option not currently selected fades out over
            // 150 ms and AuthBackgroundUpdater finishes the change, so with no sex chosen both
            // fade.
            if (clearFlag) {
                selectedSex = eSex.TRANSGENDER;
                maleBg.setImageResource(fieldState == 2 ? R.drawable.auth_bg_error : R.drawable.auth_bg_email);
                femaleBg.setImageResource(fieldState == 2 ? R.drawable.auth_bg_error : R.drawable.auth_bg_email);
            } else {
                if (selectedSex != eSex.MALE) {
                    maleBg.clearAnimation();
                    maleBg.animate().alpha(0).setDuration(150).withEndAction(new AuthBackgroundUpdater(this, fieldState, 0)).start();
                }
                if (selectedSex != eSex.FEMALE) {
                    femaleBg.clearAnimation();
                    femaleBg.animate().alpha(0).setDuration(150).withEndAction(new AuthBackgroundUpdater(this, fieldState, 1)).start();
                }
            }
            return;
        } else if (formField == FormField.SKIN) {
            if (clearFlag) {
                // A reset goes to index 0 with no animation, showing the first skin of the current
                // table at once.
                selectedSkin = 0;
            }
            changeSkin(selectedSkin, true, !clearFlag);
            return;
        } else if (formField == FormField.RULES) {
            if (clearFlag) {
                // When the box was checked, unchecking fires its listener, which applies state 1
                // first; the drawable below then sets the requested state.
                rulesCheckBox.setChecked(false);
            }
            // Only state 2 gets the error checkbox; every other state gets the normal one.
            int i = R.drawable.checkbox_launcher;
            if (fieldState == 2) {
                i = R.drawable.checkbox_launcher_error;
            }
            rulesCheckBox.setButtonDrawable(i);
            return;
        }
        if (clearFlag) {
            // Clearing runs before the styling below, so whatever the text watchers do in reaction
            // is overridden by the requested state.
            for (TextView textView : editTexts) {
                textView.setText("");
            }
        }
        if (errorText != null) {
            errorTextView.setText(errorText);
        }
        if (fieldState == 1) {
            for (ImageView imageView : bgImages) {
                imageView.setImageResource(R.drawable.auth_bg_email);
            }
            mainImage.clearAnimation();
            if (clearFlag) {
                // With clearFlag the alpha is set at once, as on opening, instead of fading in
                // over 150 ms.
                mainImage.setAlpha(1.0f);
            } else {
                mainImage.animate().alpha(1.0f).setDuration(150L).start();
            }
            for (TextView textView : editTexts) {
                textView.setEnabled(true);
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
                textView.setTextColor(0xffffffff);
            }
            // The error row stays visible; pushed down by _11sdp it leaves its clipping frame.
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.clearAnimation();
            if (clearFlag) {
                errorLayout.setTranslationY(mContext.getResources().getDimensionPixelSize(R.dimen._11sdp));
            } else {
                errorLayout.animate().translationY(mContext.getResources().getDimensionPixelSize(R.dimen._11sdp)).setDuration(300).start();
            }
        } else if (fieldState == 3) {
            for (ImageView imageView : bgImages) {
                imageView.setImageResource(R.drawable.auth_bg_email);
            }
            mainImage.clearAnimation();
            if (clearFlag) {
                // Dimmed to 0.2, with the text color's alpha at 0x33, showing a value from an
                // earlier step that cannot be edited.
                mainImage.setAlpha(0.2f);
            } else {
                mainImage.animate().alpha(0.2f).setDuration(150L).start();
            }
            for (TextView textView : editTexts) {
                // Disabled and unfocusable, so a name or password already sent cannot be changed
                // on later steps.
                textView.setEnabled(false);
                textView.setFocusable(false);
                textView.setFocusableInTouchMode(false);
                textView.setTextColor(0x33ffffff);
            }
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.clearAnimation();
            if (clearFlag) {
                errorLayout.setTranslationY(mContext.getResources().getDimensionPixelSize(R.dimen._11sdp));
            } else {
                errorLayout.animate().translationY(mContext.getResources().getDimensionPixelSize(R.dimen._11sdp)).setDuration(300).start();
            }
        } else if (fieldState == 2) {
            for (ImageView imageView : bgImages) {
                imageView.setImageResource(R.drawable.auth_bg_error);
            }
            mainImage.clearAnimation();
            if (clearFlag) {
                mainImage.setAlpha(1.0f);
            } else {
                mainImage.animate().alpha(1.0f).setDuration(150L).start();
            }
            for (TextView textView : editTexts) {
                textView.setEnabled(true);
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
                textView.setTextColor(0xffffffff);
            }
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.clearAnimation();
            if (clearFlag) {
                // Translation 0 brings the error row back into view with the message set above.
                errorLayout.setTranslationY(0.0f);
            } else {
                errorLayout.animate().translationY(0.0f).setDuration(300).start();
            }
        }
    }

    /**
     * 300 ms after the last call, shows or hides the password-recovery link and the resend link.
     * Every call first drops whatever is still pending, so when setStep posts twice in one pass
     * only the later one runs.
     */
    public void postStepChange(final boolean showPassRecover, final boolean showCodeSend) {
        delayHandler.removeCallbacksAndMessages(null);
        // 300 ms equals the rows' height animation time, so the links change once those animations
        // are done.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showPassRecover) {
                    expandView(passRecoverText);
                } else {
                    collapseView(passRecoverText);
                }
                if (showCodeSend) {
                    expandView(codeSendText);
                } else {
                    collapseView(codeSendText);
                }
            }
        }, 300);
    }

    /**
     * NONE closes the screen instead of showing a step. Only PASSWORD enables the
     * password-recovery link and only PASSWORD_CODE the resend link.
     */
    public void setStep(eState desiredStep) {
        if (desiredStep == eState.NONE) {
            // Leaving goes through HideUI and skips the rest of setStep, so currentStep keeps its
            // old value until the next onCreateView.
            mContext.HideUI(CharacterFragment.class);
            return;
        }
        hideKeyboard();
        mContext.getNetworkManager().removeAllObjectRequests(this);
        eState previousStep = currentStep;
        currentStep = desiredStep;
        // Continue is re-enabled on every call, even when the step does not change.
        continueLayout.setVisibility(View.VISIBLE);
        // A new ButtonAnimator replaces the touch listener on each call.
        continueLayout.setOnTouchListener(new ButtonAnimator(mContext, continueLayout));
        continueLayout.setOnClickListener(this);

        passRecoverText.setOnClickListener(desiredStep == eState.PASSWORD ? this : null);
        codeSendText.setOnClickListener(desiredStep == eState.PASSWORD_CODE ? this : null);

        // Same step: only listeners are restored, while rows, captions and field states stay as
        // they are, so error marks from the reply remain visible.
        if (desiredStep == previousStep) {
            return;
        }
        // PASSWORD_CODE and PASSWORD replace this delayed change with their own postStepChange
        // call further down; MAIN and NEW_CHAR keep the (false, false) variant.
        postStepChange(false, false);
        switch (desiredStep) {
            // Name and password are locked at state 3 and the code row is emptied for entry.
            case PASSWORD_CODE:
                fadeOutTextsIfChanged(new TextView[] { captionLine1, captionLine2 },
                    new String[] {
                        mContext.getResources().getString(R.string.launcher_this_name_occup),
                        mContext.getResources().getString(R.string.launcher_this_name_occup2)
                    });
                expandView(nicknameLayout);
                expandView(passLayout);
                expandView(codeLayout);
                collapseView(promoLayout);
                collapseView(sexLayout);
                collapseView(skinLayout);
                collapseView(rulesLayout);
                postStepChange(false, true);
                applyFormFieldState(FormField.NICKNAME, 3, false, null);
                applyFormFieldState(FormField.PASS, 3, false, null);
                applyFormFieldState(FormField.CODE, 1, true, null);
                break;
            // The name is locked; promo, sex, skin and rules are reset, which also clears the sex
            // choice, unchecks the rules and shows the first skin.
            case NEW_CHAR:
                fadeOutTextsIfChanged(new TextView[] { captionLine1, captionLine2 },
                    new String[] {
                        mContext.getResources().getString(R.string.launcher_this_name_free),
                        mContext.getResources().getString(R.string.launcher_this_name_free2)
                    });
                expandView(nicknameLayout);
                collapseView(passLayout);
                collapseView(codeLayout);
                expandView(promoLayout);
                expandView(sexLayout);
                expandView(skinLayout);
                expandView(rulesLayout);
                applyFormFieldState(FormField.NICKNAME, 3, false, null);
                applyFormFieldState(FormField.PROMO, 1, true, null);
                applyFormFieldState(FormField.SEX, 1, true, null);
                applyFormFieldState(FormField.SKIN, 1, true, null);
                applyFormFieldState(FormField.RULES, 1, true, null);
                break;
            // The name is locked and the password row emptied for entry, while the code row
            // collapses.
            case PASSWORD:
                fadeOutTextsIfChanged(new TextView[] { captionLine1, captionLine2 },
                    new String[] {
                        mContext.getResources().getString(R.string.launcher_this_name_occup),
                        mContext.getResources().getString(R.string.launcher_this_name_occup2)
                    });
                expandView(nicknameLayout);
                expandView(passLayout);
                collapseView(codeLayout);
                collapseView(promoLayout);
                collapseView(sexLayout);
                collapseView(skinLayout);
                collapseView(rulesLayout);
                postStepChange(true, false);
                applyFormFieldState(FormField.NICKNAME, 3, false, null);
                applyFormFieldState(FormField.PASS, 1, true, null);
                break;
            // Back to the first step: every extra row collapses and the name row is emptied and
            // editable again.
            case MAIN:
                fadeOutTextsIfChanged(new TextView[] { captionLine1, captionLine2 },
                    new String[] {
                        mContext.getResources().getString(R.string.launcher_enter_name_surname),
                        mContext.getResources().getString(R.string.launcher_enter_name_surname2)
                    });
                expandView(nicknameLayout);
                collapseView(passLayout);
                collapseView(codeLayout);
                collapseView(promoLayout);
                collapseView(sexLayout);
                collapseView(skinLayout);
                collapseView(rulesLayout);
                applyFormFieldState(FormField.NICKNAME, 1, true, null);
                break;
            // NONE already returned at the top, so no step is left for default.
            default:
        }
    }
}
