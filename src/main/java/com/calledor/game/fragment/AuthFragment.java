package com.calledor.game.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.NameValuePair;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;
import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.NetworkManager;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CustomTypefaceSpan;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.Collections;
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
 * Sign-in screen: a main menu (e-mail, Google, VK) and an e-mail form whose steps (login,
 * registration with a code, password recovery, password change) the auth endpoint drives through
 * its errors / actions / next_type answers.
 */
public final class AuthFragment extends LauncherUI implements View.OnClickListener {
    /** Screens: NONE means closed, MAIN the sign-in menu, EMAIL the e-mail form. */
    public enum eState { NONE, MAIN, EMAIL }

    /**
     * Steps of the e-mail form. Captions: MAIN enter by e-mail, AUTH login, REGISTER and
     * REGISTER_CODE registration, RECOVERY..RECOVERY_NEW_PASS recovery, CHANGEPASS_* password
     * change.
     */
    public enum eEmailState { NONE, MAIN, AUTH, REGISTER, REGISTER_CODE, RECOVERY, RECOVERY_CODE, RECOVERY_NEW_PASS, CHANGEPASS_OLD, CHANGEPASS_NEW }

    /** Action types of the auth endpoint's "actions" list. */
    public enum eAction { RESEND_TIME, CLEAR_TEMP_DATA, SAVE_TEMP_DATA, SAVE_AUTH }

    /** The input rows of the e-mail form. */
    public enum FieldType { EMAIL, PASS, PASS_REPEAT, CODE }

    /**
     * Each handler is cleared on its own: mainHandler by the show and hide animations,
     * delayHandler by scheduleAction, resetHandler by a new resend time, and all three in
     * onDestroyView.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final Handler resetHandler = new Handler(Looper.getMainLooper());
    public eState screenState = eState.NONE;
    public eEmailState subState = eEmailState.NONE;
    public LinearLayout bottomLayout;
    public ImageView closeButton;
    public ImageView faqButton;
    public TextView faqText;
    public LinearLayout mainLayout;
    public FrameLayout mainEmailButton;
    public FrameLayout mainGoogleButton;
    public FrameLayout mainVkButton;
    public TextView policyText;
    public LinearLayout emailLayout;
    public TextView emailCaption1;
    public TextView emailCaption2;
    public TextView emailInfo;
    public ViewGroup emailLayoutEmail;
    public ImageView emailBg;
    public ImageView emailImage;
    public EditText emailInput;
    public ViewGroup emailErrorLayout;
    public TextView emailErrorText;
    public ViewGroup passLayout;
    public ImageView passBg;
    public ImageView passImage;
    public EditText passInput;
    public ViewGroup passErrorLayout;
    public TextView passErrorText;
    public TextView passRecover;
    public ViewGroup repeatPassLayout;
    public ImageView repeatPassBg;
    public ImageView repeatPassImage;
    public EditText repeatPassInput;
    public ViewGroup repeatPassErrorLayout;
    public TextView repeatPassErrorText;
    public ViewGroup codeLayout;
    public ImageView codeBg;
    public ImageView codeImage;
    public EditText codeInput;
    public ViewGroup codeErrorLayout;
    public TextView codeErrorText;
    public TextView codeSend;
    public ViewGroup continueLayout;
    /**
     * Extra key/value pairs added to every auth request. Cleared whenever setScreen switches to
     * the main menu or the e-mail form.
     */
    public final TreeMap<String, String> extraParams = new TreeMap<>();
    /**
     * While above zero, taps on codeSend are ignored in onClick. A RESEND_TIME action sets it to
     * its seconds, and resetHandler sets it back to zero once they have passed.
     */
    public int resendCount = 0;
    /**
     * Screen and step that transactionShow applies before fading the view in.
     */
    public eState targetScreen = eState.NONE;
    public eEmailState targetSubScreen = eEmailState.NONE;
    /**
     * registerForActivityResult must run before the activity starts, so the Google sign-in
     * launcher is registered in the field initializer, while MainActivity.onCreate builds the
     * screens. Its result builds a "google" request from the account's ID token.
     */
    public final ActivityResultLauncher<Intent> googleLauncher = mContext.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                    try {
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        List<NameValuePair> params = new LinkedList<>();
                        params.add(new BasicNameValuePair("type", "google"));
                        params.add(new BasicNameValuePair("token", account.getIdToken()));
                        addExtraParams(params);
                        sendAuthRequest(params);
                    } catch (ApiException apiException) {
                        apiException.printStackTrace();
                        showAlert(mContext.getResources().getString(R.string.launcher_google_error));
                    }
                }
            });
    /**
     * The VK sign-in result: a token builds a "vk" request with the account's e-mail; a failure
     * shows the VK error dialog.
     */
    public final VKAuthCallback vkCallback = new VKAuthCallback() {
        @Override
        public void onLogin(VKAccessToken token) {
            List<NameValuePair> params = new LinkedList<>();
            params.add(new BasicNameValuePair("type", "vk"));
            params.add(new BasicNameValuePair("email", token.getEmail()));
            params.add(new BasicNameValuePair("token", token.getAccessToken()));
            addExtraParams(params);
            sendAuthRequest(params);
        }

        @Override
        public void onLoginFailed(int errorCode) {
            showAlert(mContext.getResources().getString(R.string.launcher_vk_error));
        }
    };

    public AuthFragment(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returning false leaves the result for other screens when this view is not shown or no
        // intent came back.
        if (!isShow() || intent == null) {
            return false;
        }
        // 282 is the request code of the VK login screen: VK.onActivityResult answers false for
        // any other code, and true for every 282 result, whether or not the login succeeded, so
        // that result is consumed here.
        return VK.onActivityResult(requestCode, resultCode, intent, vkCallback);
    }

    @Override
    public boolean onBackPressed() {
        if (!isShow()) {
            return false;
        }
        handleBack();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Clicks on codeSend are ignored while resendCount is above zero; every other view passes
        // this guard whatever the count.
        if (view != codeSend || resendCount <= 0) {
            String action;
            hideKeyboard();

            // Listeners are detached before the request goes out so a second tap cannot send it
            // twice. applySubState attaches them again.
            continueLayout.setOnClickListener(null);
            passRecover.setOnClickListener(null);
            codeSend.setOnClickListener(null);

            if (view == continueLayout) {
                action = "continue";
            } else if (view == passRecover) {
                action = "pass_recover";
            } else if (view == codeSend) {
                action = "code_resend";
            } else {
                action = "none";
            }

            List<NameValuePair> params = new LinkedList<>();
            params.add(new BasicNameValuePair("type", "email"));
            // Locale.ROOT keeps the lowercased subtype the same on every device locale; a Turkish
            // locale, for one, would otherwise turn "I" into a dotless "ı".
            params.add(new BasicNameValuePair("subtype", subState.name().toLowerCase(Locale.ROOT)));
            params.add(new BasicNameValuePair("action", action));
            params.add(new BasicNameValuePair("email", emailInput.getText().toString()));
            params.add(new BasicNameValuePair("pass", passInput.getText().toString()));
            params.add(new BasicNameValuePair("repeat_pass", repeatPassInput.getText().toString()));
            params.add(new BasicNameValuePair("code", codeInput.getText().toString()));
            addExtraParams(params);
            sendAuthRequest(params);
        }
    }

    /**
     * extraParams is a TreeMap, so its pairs follow the fixed fields in key order.
     */
    void addExtraParams(List<NameValuePair> params) {
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
    }

    public void hideKeyboard() {
        if (mContext.getCurrentFocus() != null) {
            ((InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreateView() {
        // Views are inflated only once while shown; a shown screen keeps its tree.
        if (isShow()) {
            return;
        }
        mView = (ViewGroup) ((LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fragment_auth, null);
        // -1 is MATCH_PARENT, set again on the layout params so the root fills the container.
        mContext.getLauncherUI().addView(mView, -1, -1);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        mView.setLayoutParams(layoutParams);

        closeButton = mView.findViewById(R.id.btn_close);
        faqButton = mView.findViewById(R.id.btn_faq);
        bottomLayout = mView.findViewById(R.id.auth_bottom);
        faqText = mView.findViewById(R.id.faq_text);
        mainLayout = mView.findViewById(R.id.auth_layout_main);
        mainEmailButton = mView.findViewById(R.id.main_btn_email);
        mainGoogleButton = mView.findViewById(R.id.main_btn_google);
        mainVkButton = mView.findViewById(R.id.main_btn_vk);
        policyText = mView.findViewById(R.id.policy_text);
        emailLayout = mView.findViewById(R.id.auth_layout_email);
        emailCaption1 = mView.findViewById(R.id.email_caption_1);
        emailCaption2 = mView.findViewById(R.id.email_caption_2);
        emailInfo = mView.findViewById(R.id.email_info);
        emailLayoutEmail = mView.findViewById(R.id.email_layout_email);
        emailBg = mView.findViewById(R.id.email_layout_email_bg);
        emailImage = mView.findViewById(R.id.email_layout_email_image);
        emailInput = mView.findViewById(R.id.email_layout_email_input);
        emailErrorLayout = mView.findViewById(R.id.email_layout_email_error);
        emailErrorText = mView.findViewById(R.id.email_layout_email_error_text);
        passLayout = mView.findViewById(R.id.email_layout_pass);
        passBg = mView.findViewById(R.id.email_layout_pass_bg);
        passImage = mView.findViewById(R.id.email_layout_pass_image);
        passInput = mView.findViewById(R.id.email_layout_pass_input);
        passErrorLayout = mView.findViewById(R.id.email_layout_pass_error);
        passErrorText = mView.findViewById(R.id.email_layout_pass_error_text);
        passRecover = mView.findViewById(R.id.email_layout_pass_recover);
        repeatPassLayout = mView.findViewById(R.id.email_layout_repeat_pass);
        repeatPassBg = mView.findViewById(R.id.email_layout_repeat_pass_bg);
        repeatPassImage = mView.findViewById(R.id.email_layout_repeat_pass_image);
        repeatPassInput = mView.findViewById(R.id.email_layout_repeat_pass_input);
        repeatPassErrorLayout = mView.findViewById(R.id.email_layout_repeat_pass_error);
        repeatPassErrorText = mView.findViewById(R.id.email_layout_repeat_pass_error_text);
        codeLayout = mView.findViewById(R.id.email_layout_code);
        codeBg = mView.findViewById(R.id.email_layout_code_bg);
        codeImage = mView.findViewById(R.id.email_layout_code_image);
        codeInput = mView.findViewById(R.id.email_layout_code_input);
        codeErrorLayout = mView.findViewById(R.id.email_layout_code_error);
        codeErrorText = mView.findViewById(R.id.email_layout_code_error_text);
        codeSend = mView.findViewById(R.id.email_layout_code_send);
        continueLayout = mView.findViewById(R.id.email_layout_continue);

        closeButton.setOnTouchListener(new ButtonAnimator(mContext, closeButton));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScreen(eState.NONE);
            }
        });
        View.OnClickListener openFaq = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.OpenUI(FaqFragment.class);
            }
        };
        faqButton.setOnTouchListener(new ButtonAnimator(mContext, faqButton));
        faqButton.setOnClickListener(openFaq);

        SpannableString faqString = new SpannableString(
                mContext.getResources().getString(R.string.launcher_faq_request));
        // The span start comes from an integer resource and must not exceed the string length, or
        // setSpan throws. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        faqString.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(mContext, R.font.ttnorms_medium)),
                mContext.getResources().getInteger(R.integer.launcher_faq_request_span_start),
                faqString.length(), 33);
        faqString.setSpan(new UnderlineSpan(),
                mContext.getResources().getInteger(R.integer.launcher_faq_request_span_start),
                faqString.length(), 33);
        faqText.setText(faqString);
        faqText.setOnClickListener(openFaq);

        SpannableString forgotString = new SpannableString(
                mContext.getResources().getString(R.string.launcher_forgot_pass));
        forgotString.setSpan(new UnderlineSpan(), 0, forgotString.length(), 33);
        passRecover.setText(forgotString);

        SpannableString resendString = new SpannableString(
                mContext.getResources().getString(R.string.launcher_resend_code));
        resendString.setSpan(new UnderlineSpan(),
                mContext.getResources().getInteger(R.integer.launcher_resend_code_span_start),
                resendString.length(), 33);
        codeSend.setText(resendString);

        emailInput.addTextChangedListener(new FieldTextWatcher(FieldType.EMAIL, emailInput));
        passInput.addTextChangedListener(new FieldTextWatcher(FieldType.PASS, passInput));
        repeatPassInput.addTextChangedListener(new FieldTextWatcher(FieldType.PASS_REPEAT, repeatPassInput));
        codeInput.addTextChangedListener(new FieldTextWatcher(FieldType.CODE, codeInput));

        // State is reset to closed with every panel GONE until a screen is chosen.
        extraParams.clear();
        resendCount = 0;
        mainLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        screenState = eState.NONE;
        subState = eEmailState.NONE;
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        // Pending callbacks are dropped so none can touch views after the screen is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        resetHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        mainHandler.removeCallbacksAndMessages(null);
        Point displaySize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(displaySize);

        // The buttons come in from one display height away, the top ones from above and the
        // bottom row from below.
        closeButton.clearAnimation();
        closeButton.setTranslationY(-displaySize.y);
        closeButton.animate().setDuration(300L).translationY(0.0f).start();

        faqButton.clearAnimation();
        faqButton.setTranslationY(-displaySize.y);
        faqButton.animate().setDuration(300L).translationY(0.0f).start();

        bottomLayout.clearAnimation();
        bottomLayout.setTranslationY(displaySize.y);
        bottomLayout.animate().setDuration(300L).translationY(0.0f).start();

        // Target screen and step are applied before the fade, so the chosen panel is in place
        // as the view appears.
        setScreen(targetScreen);
        applySubState(targetSubScreen);
        mView.clearAnimation();
        mView.setAlpha(0.0f);
        mView.setVisibility(View.VISIBLE);
        return mView.animate().alpha(1.0f).setDuration(300L);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        // Positions are reset to zero before animating, so repeated calls always start from the
        // same place. Offsets equal the display height.
        mainHandler.removeCallbacksAndMessages(null);
        Point displaySize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(displaySize);

        closeButton.clearAnimation();
        closeButton.setTranslationY(0.0f);
        closeButton.animate().setDuration(300L).translationY(-displaySize.y).start();

        faqButton.clearAnimation();
        faqButton.setTranslationY(0.0f);
        faqButton.animate().setDuration(300L).translationY(-displaySize.y).start();

        bottomLayout.clearAnimation();
        bottomLayout.setTranslationY(0.0f);
        bottomLayout.animate().setDuration(300L).translationY(displaySize.y).start();

        hideCurrentPanel();
        mView.clearAnimation();
        mView.setAlpha(1.0f);
        mView.setVisibility(View.VISIBLE);
        return mView.animate().alpha(0.0f).setDuration(300L);
    }

    public void animateText(TextView text, String str) {
        animateTexts(new TextView[]{text}, new String[]{str});
    }

    public void animateTexts(final TextView[] views, final String[] strings) {
        // Arrays of different lengths are ignored without animating anything.
        if (views.length != strings.length) {
            return;
        }
        boolean modified = false;
        for (int i = 0; i < views.length; i++) {
            if (!views[i].getText().toString().equals(strings[i])) {
                modified = true;
                break;
            }
        }
        // If any text differs, every view animates out, unchanged ones too, so a caption pair
        // moves together: each slides out to the left, takes its new text and slides back in
        // from the right.
        if (modified) {
            for (int i = 0; i < views.length; i++) {
                final TextView view = views[i];
                final String text = strings[i];
                view.clearAnimation();
                view.setTranslationX(0.0f);
                view.setAlpha(1.0f);
                view.animate()
                        .alpha(0.0f)
                        .translationX(-view.getWidth())
                        .setDuration(150L)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                view.setText(text);
                                view.setTranslationX(view.getWidth());
                                view.animate().alpha(1.0f).translationX(0.0f).setDuration(150L).start();
                            }
                        })
                        .start();
            }
        }
    }

    public void handleBack() {
        // Back is ignored while a message dialog is showing, so the question dialog cannot stack.
        if (((DialogFragment) mContext.GetUI(DialogFragment.class)).isShow()) {
            return;
        }
        hideKeyboard();
        // On the main menu or when closed, back closes the whole view. The e-mail step returns
        // to the menu with no prompt.
        if (screenState == eState.MAIN || screenState == eState.NONE) {
            setScreen(eState.NONE);
        } else {
            if (subState == eEmailState.MAIN) {
                setScreen(eState.MAIN);
                return;
            }
            String message = "";
            // Each flow asks its own exit question. Any other step shows the dialog with an
            // empty message.
            switch (subState) {
                case AUTH:
                    message = mContext.getResources().getString(R.string.launcher_auth_exit_request1);
                    break;
                case REGISTER:
                case REGISTER_CODE:
                    message = mContext.getResources().getString(R.string.launcher_auth_exit_request2);
                    break;
                case RECOVERY:
                case RECOVERY_CODE:
                case RECOVERY_NEW_PASS:
                    message = mContext.getResources().getString(R.string.launcher_auth_exit_request3);
                    break;
                case CHANGEPASS_OLD:
                case CHANGEPASS_NEW:
                    message = mContext.getResources().getString(R.string.launcher_auth_exit_request4);
                    break;
                default:
                    break;
            }
            // Yes leaves the flow and closes the screen; No only closes the question.
            ((DialogFragment) mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_question,
                    message,
                    mContext.getResources().getString(R.string.launcher_yes),
                    mContext.getResources().getString(R.string.launcher_no),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((DialogFragment) mContext.GetUI(DialogFragment.class)).closeDialog();
                            setScreen(eState.NONE);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((DialogFragment) mContext.GetUI(DialogFragment.class)).closeDialog();
                        }
                    });
        }
    }

    /**
     * A one-button alert ("Понял") that only closes itself.
     */
    void showAlert(String text) {
        ((DialogFragment) mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_alert, text,
                mContext.getResources().getString(R.string.launcher_understand), "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((DialogFragment) mContext.GetUI(DialogFragment.class)).closeDialog();
                    }
                }, null);
    }

    /**
     * The main menu slides out to the left and the e-mail form to the right, each ending GONE.
     * A closed screen has no panel, so nothing happens.
     */
    public void hideCurrentPanel() {
        if (screenState == eState.MAIN) {
            mainLayout.clearAnimation();
            mainLayout.setAlpha(1.0f);
            mainLayout.setTranslationX(0.0f);
            mainLayout.setVisibility(View.VISIBLE);
            mainLayout.animate().alpha(0.0f).translationX(-mainLayout.getWidth()).setDuration(300L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mainLayout.setVisibility(View.GONE);
                }
            }).start();
        } else if (screenState == eState.EMAIL) {
            emailLayout.clearAnimation();
            emailLayout.setAlpha(1.0f);
            emailLayout.setTranslationX(0.0f);
            emailLayout.setVisibility(View.VISIBLE);
            emailLayout.animate().alpha(0.0f).translationX(emailLayout.getWidth()).setDuration(300L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    emailLayout.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    /**
     * Opens the sign-in at its main menu (MainFragment calls it when nobody is signed in).
     */
    public void showAuth() {
        targetScreen = eState.MAIN;
        targetSubScreen = eEmailState.NONE;
        mContext.OpenUI(AuthFragment.class);
    }

    /**
     * Opens the e-mail form at the old-password step of the password change, for the signed-in
     * account (the settings screen calls it).
     */
    public void showChangePassword() {
        targetScreen = eState.EMAIL;
        targetSubScreen = eEmailState.CHANGEPASS_OLD;
        mContext.OpenUI(AuthFragment.class);
    }

    /**
     * Sends the given pairs to the auth endpoint, with the response handled by onAuthResponse.
     */
    public void sendAuthRequest(List<NameValuePair> list) {
        // Any auth request still pending for this screen is cancelled first, so only the latest
        // one can deliver a response.
        mContext.getNetworkManager().removeAllObjectRequests(this);
        mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getAuthUrl(), list,
                false, true, 1000L, new NetworkManager.StringResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        onAuthResponse(response);
                    }
                }, null);
    }

    /**
     * Reads the auth endpoint's answer: errors first, then actions, then next_type/next_subtype.
     */
    void onAuthResponse(String response) {
        JSONObject jsonObject;
        boolean hasErrors;
        try {
            // A reply that is not a JSON object is logged and ignored, and the view keeps its
            // state.
            jsonObject = new JSONObject(response);
            hasErrors = jsonObject.has("errors");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            applySubState(subState);
            return;
        }
        try {
            // A non-empty errors array wins. Every error is shown, the current screen and step
            // are reapplied, and actions and next_type are skipped. An empty or null array falls
            // through.
            if (hasErrors && !jsonObject.isNull("errors")) {
                JSONArray errors = jsonObject.getJSONArray("errors");
                if (errors.length() > 0) {
                    for (int i = 0; i < errors.length(); i++) {
                        JSONObject error = errors.getJSONObject(i);
                        // A missing type means a dialog, and a missing text uses the unknown-error
                        // string. Unknown types are dropped.
                        String type = error.isNull("type") ? "dialog" : error.getString("type");
                        String text = error.isNull("text")
                                ? mContext.getResources().getString(R.string.launcher_unk_error)
                                : error.getString("text");
                        switch (type) {
                            case "dialog":
                                showAlert(text);
                                break;
                            case "email":
                                applyFieldState(FieldType.EMAIL, 2, false, text);
                                break;
                            case "pass":
                                applyFieldState(FieldType.PASS, 2, false, text);
                                break;
                            case "repeat_pass":
                                applyFieldState(FieldType.PASS_REPEAT, 2, false, text);
                                break;
                            case "code":
                                applyFieldState(FieldType.CODE, 2, false, text);
                                break;
                            default:
                                break;
                        }
                    }
                    setScreen(screenState);
                    applySubState(subState);
                    return;
                }
            }
            if (jsonObject.has("actions") && !jsonObject.isNull("actions")) {
                JSONArray actions = jsonObject.getJSONArray("actions");
                for (int i = 0; i < actions.length(); i++) {
                    JSONObject action = actions.getJSONObject(i);
                    // Locale.ROOT keeps upper-casing independent of the device language. A
                    // Turkish locale would otherwise turn "i" into a dotted capital.
                    eAction actionType;
                    try {
                        actionType = eAction.valueOf(action.getString("type").toUpperCase(Locale.ROOT));
                    } catch (IllegalArgumentException unknownType) {
                        continue;
                    }
                    switch (actionType) {
                        case RESEND_TIME:
                            // Actions run in the order given. RESEND_TIME sets the resend
                            // seconds, CLEAR_TEMP_DATA clears extraParams and SAVE_TEMP_DATA
                            // merges data into them.
                            resendCount = action.getInt("seconds");
                            resetHandler.removeCallbacksAndMessages(null);
                            resetHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resendCount = 0;
                                }
                            }, resendCount * 1000L);
                            break;
                        case CLEAR_TEMP_DATA:
                            extraParams.clear();
                            break;
                        case SAVE_TEMP_DATA: {
                            // Duplicate keys overwrite older values. So CLEAR then SAVE replaces
                            // the parameters, while SAVE then CLEAR leaves none.
                            JSONObject data = action.getJSONObject("data");
                            Iterator<String> keys = data.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                extraParams.put(key, data.getString(key));
                            }
                            break;
                        }
                        case SAVE_AUTH:
                            // Saves the session. is_register picks the "REGISTER" or "AUTH"
                            // analytics event. The home screen then reloads its server list for
                            // the signed-in account, and the sign-in closes.
                            mContext.getAuthManager().setAuthData(action.getInt("account_id"), action.getString("session_hash"));
                            if (action.has("is_register") && action.getBoolean("is_register")) {
                                YandexMetrica.reportEvent("REGISTER");
                                AppsFlyerLib.getInstance()
                                        .logEvent(mContext.getApplicationContext(), "register", new HashMap<String, Object>());
                                FirebaseAnalytics.getInstance(mContext.getApplicationContext()).logEvent("register", null);
                            } else {
                                YandexMetrica.reportEvent("AUTH");
                                AppsFlyerLib.getInstance()
                                        .logEvent(mContext.getApplicationContext(), "auth", new HashMap<String, Object>());
                                FirebaseAnalytics.getInstance(mContext.getApplicationContext()).logEvent("auth", null);
                            }
                            mContext.getNetworkManager().removeCacheFromUrl(mContext.getNetworkDatabase().getServersUrl());
                            mContext.notifyDataChangedByUI(MainFragment.class);
                            setScreen(eState.NONE);
                            return;
                    }
                }
            }
            // next_type and next_subtype fall back to the current values when absent or null.
            eState nextScreen = jsonObject.has("next_type") && !jsonObject.isNull("next_type")
                    ? eState.valueOf(jsonObject.getString("next_type").toUpperCase(Locale.ROOT)) : screenState;
            eEmailState nextSubState = jsonObject.has("next_subtype") && !jsonObject.isNull("next_subtype")
                    ? eEmailState.valueOf(jsonObject.getString("next_subtype").toUpperCase(Locale.ROOT)) : subState;
            setScreen(nextScreen);
            applySubState(nextSubState);
        } catch (JSONException | IllegalArgumentException jsonException) {
            jsonException.printStackTrace();
            applySubState(subState);
        }
    }

    /**
     * Applies one visual state to one input row: 1 editable, 2 error shown, 3 locked.
     */
    public void applyFieldState(FieldType type, int state, boolean force, String errorText) {
        ImageView bg, img;
        EditText input;
        View errorLayout;
        TextView errorTextView;

        switch (type) {
            case EMAIL:
                bg = emailBg;
                img = emailImage;
                input = emailInput;
                errorLayout = emailErrorLayout;
                errorTextView = emailErrorText;
                break;
            case PASS:
                bg = passBg;
                img = passImage;
                input = passInput;
                errorLayout = passErrorLayout;
                errorTextView = passErrorText;
                break;
            case PASS_REPEAT:
                bg = repeatPassBg;
                img = repeatPassImage;
                input = repeatPassInput;
                errorLayout = repeatPassErrorLayout;
                errorTextView = repeatPassErrorText;
                break;
            default:
                bg = codeBg;
                img = codeImage;
                input = codeInput;
                errorLayout = codeErrorLayout;
                errorTextView = codeErrorText;
                break;
        }

        // With force the field is cleared and changes jump without animation; otherwise the icon
        // fades over 150 ms and the error row slides over 300 ms.
        if (force) {
            input.setText("");
        }
        // A null errorText keeps the previous message.
        if (errorText != null) {
            errorTextView.setText(errorText);
        }

        // 1 and 3 keep the error row slid down out of its box, 2 slides it into view. 3 also
        // locks the input and dims it with its icon: 0x33FFFFFF is white at about 20% opacity,
        // matching the 0.2 icon alpha.
        bg.setImageResource(state == 2 ? R.drawable.auth_bg_error : R.drawable.auth_bg_email);
        float imageAlpha = state == 3 ? 0.2f : 1.0f;
        img.clearAnimation();
        if (force) {
            img.setAlpha(imageAlpha);
        } else {
            img.animate().alpha(imageAlpha).setDuration(150L).start();
        }
        boolean editable = state != 3;
        input.setEnabled(editable);
        input.setFocusable(editable);
        input.setFocusableInTouchMode(editable);
        input.setTextColor(editable ? 0xFFFFFFFF : 0x33FFFFFF);
        float errorOffset = state == 2 ? 0.0f : (float) mContext.getResources().getDimensionPixelSize(R.dimen._11sdp);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.clearAnimation();
        if (force) {
            errorLayout.setTranslationY(errorOffset);
        } else {
            errorLayout.animate().translationY(errorOffset).setDuration(300L).start();
        }
    }

    /**
     * Measures the full height of a row (at the width its parent gives it) or of a text.
     */
    int measureFullHeight(View view) {
        if (view instanceof TextView) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        } else {
            View parent = (View) view.getParent();
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        }
        return view.getMeasuredHeight();
    }

    public void collapse(View view) {
        // Only a visible view is collapsed; calling this again on a hidden view does nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getAnimation() != null) {
            // The running animation's listener is detached before cancelling, so its end callback
            // cannot undo this one.
            view.getAnimation().setAnimationListener(null);
            view.getAnimation().cancel();
        }
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        int oldHeight = measureFullHeight(view);
        // Text views shrink to zero height; other rows keep a _12sdp strip until they are GONE.
        int newHeight = !(view instanceof TextView) ? mContext.getResources().getDimensionPixelSize(R.dimen._12sdp) : 0;
        HeightAnimation anim = new HeightAnimation(view, oldHeight, newHeight, true);
        anim.setDuration(300L);
        anim.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(anim);
    }

    public void expand(View view) {
        // Only a view that is not yet VISIBLE is expanded. It is made visible first so it can be
        // measured.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (view.getAnimation() != null) {
            view.getAnimation().setAnimationListener(null);
            view.getAnimation().cancel();
        }
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        boolean isText = view instanceof TextView;
        int contentHeight = measureFullHeight(view);
        int startHeight = isText ? 0 : mContext.getResources().getDimensionPixelSize(R.dimen._12sdp);
        HeightAnimation anim = new HeightAnimation(view, contentHeight, startHeight, false);
        // Text views grow in 150 ms; rows take 300 ms, the same as collapse.
        anim.setDuration(isText ? 150L : 300L);
        anim.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(anim);
    }

    /**
     * Any earlier pending action is dropped; 300 ms later the password-recovery link is shown
     * when showRecover is set, and the code-resend link when showResend is set; each is hidden
     * otherwise.
     */
    public void scheduleAction(final boolean showRecover, final boolean showResend) {
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showRecover) expand(passRecover); else collapse(passRecover);
                if (showResend) expand(codeSend); else collapse(codeSend);
            }
        }, 300L);
    }

    public void applySubState(eEmailState state) {
        hideKeyboard();
        mContext.getNetworkManager().removeAllObjectRequests(this);
        // Keyboard hiding and request cancelling happen on any screen, but steps apply only on
        // the e-mail form. So targetSubScreen does nothing when targetScreen is MAIN.
        if (screenState != eState.EMAIL) {
            return;
        }
        eEmailState oldState = subState;
        subState = state;
        continueLayout.setVisibility(View.VISIBLE);
        // Listeners are reattached even when the step is unchanged, which restores the buttons
        // that onClick detached.
        continueLayout.setOnTouchListener(new ButtonAnimator(mContext, continueLayout));
        continueLayout.setOnClickListener(this);
        // Password recovery is clickable only on AUTH and CHANGEPASS_OLD, the two that show the
        // password row without a repeat field.
        passRecover.setOnClickListener(state != eEmailState.AUTH && state != eEmailState.CHANGEPASS_OLD ? null : this);
        // Resend is clickable only on REGISTER_CODE and RECOVERY_CODE, the two that expand the
        // code row.
        codeSend.setOnClickListener(state != eEmailState.REGISTER_CODE && state != eEmailState.RECOVERY_CODE ? null : this);

        if (oldState != state) {
            // delayHandler keeps one pending action. AUTH, REGISTER_CODE, RECOVERY_CODE and
            // CHANGEPASS_OLD call scheduleAction again below, which replaces this one.
            scheduleAction(false, false);
            switch (state) {
                case MAIN:
                    setCaptions(R.string.launcher_enter, R.string.launcher_by_email, R.string.launcher_auth_info);
                    expand(emailLayoutEmail);
                    collapse(passLayout);
                    collapse(repeatPassLayout);
                    collapse(codeLayout);
                    applyFieldState(FieldType.EMAIL, 1, false, null);
                    break;
                case AUTH:
                    setCaptions(R.string.launcher_authorization, R.string.launcher_by_email, R.string.launcher_auth_info2);
                    expand(emailLayoutEmail);
                    expand(passLayout);
                    collapse(repeatPassLayout);
                    collapse(codeLayout);
                    scheduleAction(true, false);
                    applyFieldState(FieldType.EMAIL, 3, false, null);
                    applyFieldState(FieldType.PASS, 1, true, null);
                    break;
                case REGISTER:
                    setCaptions(R.string.launcher_registration, R.string.launcher_by_email, R.string.launcher_auth_info3);
                    expand(emailLayoutEmail);
                    expand(passLayout);
                    expand(repeatPassLayout);
                    collapse(codeLayout);
                    applyFieldState(FieldType.EMAIL, 3, false, null);
                    applyFieldState(FieldType.PASS, 1, true, null);
                    applyFieldState(FieldType.PASS_REPEAT, 1, true, null);
                    break;
                case REGISTER_CODE:
                    setCaptions(R.string.launcher_registration, R.string.launcher_by_email, R.string.launcher_auth_info4);
                    expand(emailLayoutEmail);
                    expand(passLayout);
                    expand(repeatPassLayout);
                    expand(codeLayout);
                    scheduleAction(false, true);
                    applyFieldState(FieldType.EMAIL, 3, false, null);
                    applyFieldState(FieldType.PASS, 3, false, null);
                    applyFieldState(FieldType.PASS_REPEAT, 3, false, null);
                    applyFieldState(FieldType.CODE, 1, true, null);
                    break;
                case RECOVERY:
                    setCaptions(R.string.launcher_recovery, R.string.launcher_passwords, R.string.launcher_auth_info5);
                    expand(emailLayoutEmail);
                    collapse(passLayout);
                    collapse(repeatPassLayout);
                    collapse(codeLayout);
                    applyFieldState(FieldType.EMAIL, 1, false, null);
                    break;
                case RECOVERY_CODE:
                    setCaptions(R.string.launcher_recovery, R.string.launcher_passwords, R.string.launcher_auth_info4);
                    expand(emailLayoutEmail);
                    collapse(passLayout);
                    collapse(repeatPassLayout);
                    expand(codeLayout);
                    scheduleAction(false, true);
                    applyFieldState(FieldType.EMAIL, 3, false, null);
                    applyFieldState(FieldType.CODE, 1, true, null);
                    break;
                case RECOVERY_NEW_PASS:
                    setCaptions(R.string.launcher_recovery, R.string.launcher_passwords, R.string.launcher_auth_info6);
                    expand(emailLayoutEmail);
                    expand(passLayout);
                    expand(repeatPassLayout);
                    collapse(codeLayout);
                    applyFieldState(FieldType.EMAIL, 3, false, null);
                    applyFieldState(FieldType.PASS, 1, true, null);
                    applyFieldState(FieldType.PASS_REPEAT, 1, true, null);
                    break;
                case CHANGEPASS_OLD:
                    setCaptions(R.string.launcher_change, R.string.launcher_passwords, R.string.launcher_auth_info7);
                    collapse(emailLayoutEmail);
                    expand(passLayout);
                    collapse(repeatPassLayout);
                    collapse(codeLayout);
                    scheduleAction(true, false);
                    applyFieldState(FieldType.PASS, 1, true, null);
                    break;
                case CHANGEPASS_NEW:
                    setCaptions(R.string.launcher_change, R.string.launcher_passwords, R.string.launcher_auth_info8);
                    collapse(emailLayoutEmail);
                    expand(passLayout);
                    expand(repeatPassLayout);
                    collapse(codeLayout);
                    applyFieldState(FieldType.PASS, 1, true, null);
                    applyFieldState(FieldType.PASS_REPEAT, 1, true, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Slides the two captions and the info line of the e-mail form to the step's texts.
     */
    void setCaptions(int caption1, int caption2, int info) {
        animateTexts(new TextView[]{emailCaption1, emailCaption2},
                new String[]{mContext.getResources().getString(caption1), mContext.getResources().getString(caption2)});
        animateText(emailInfo, mContext.getResources().getString(info));
    }

    /**
     * NONE closes the whole screen instead of switching panels.
     */
    public void setScreen(eState screen) {
        if (screen == eState.NONE) {
            mContext.HideUI(AuthFragment.class);
            return;
        }
        hideKeyboard();
        mContext.getNetworkManager().removeAllObjectRequests(this);
        // The panel switches only when the screen changes. Re-entering the same screen keeps field
        // contents and step.
        if (screen != screenState) {
            hideCurrentPanel();
            screenState = screen;
            if (screen == eState.MAIN) {
                mainLayout.clearAnimation();
                mainLayout.setAlpha(0.0f);
                mainLayout.setVisibility(View.VISIBLE);
                // The slide-in is posted rather than run directly, so the show and hide animations
                // can drop it with removeCallbacksAndMessages. The menu enters from the left.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mainLayout.setTranslationX(-mainLayout.getWidth());
                        mainLayout.animate().alpha(1.0f).translationX(0.0f).setDuration(300L).start();
                    }
                });
                policyText.setText(Html.fromHtml(mContext.getResources().getString(R.string.launcher_policy_desc_link)));
                policyText.setMovementMethod(LinkMovementMethod.getInstance());
                policyText.setLinkTextColor(-1);
                // A transparent highlight stops a tapped link from leaving a coloured background.
                policyText.setHighlightColor(0);
                extraParams.clear();
                // The main menu sets the step directly, bypassing applySubState, so no field
                // animations run; the e-mail button then opens the form at this step.
                subState = eEmailState.MAIN;
            } else if (screen == eState.EMAIL) {
                emailLayout.clearAnimation();
                emailLayout.setAlpha(0.0f);
                emailLayout.setVisibility(View.VISIBLE);
                // The form enters from the right.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        emailLayout.setTranslationX(emailLayout.getWidth());
                        emailLayout.animate().alpha(1.0f).translationX(0.0f).setDuration(300L).start();
                    }
                });
                emailCaption1.setText(R.string.launcher_enter);
                emailCaption2.setText(R.string.launcher_by_email);
                emailInfo.setText(R.string.launcher_auth_info);
                extraParams.clear();
                emailLayoutEmail.setVisibility(View.VISIBLE);
                passLayout.setVisibility(View.GONE);
                repeatPassLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                // The e-mail form starts with every field cleared and editable. Only the e-mail
                // row is visible until a step is applied.
                applyFieldState(FieldType.EMAIL, 1, true, null);
                applyFieldState(FieldType.PASS, 1, true, null);
                applyFieldState(FieldType.PASS_REPEAT, 1, true, null);
                applyFieldState(FieldType.CODE, 1, true, null);
            }
        }
        // Menu button listeners are reattached on every call for MAIN, even when the screen did
        // not change.
        if (screen == eState.MAIN) {
            mainEmailButton.setOnTouchListener(new ButtonAnimator(mContext, mainEmailButton));
            mainEmailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setScreen(eState.EMAIL);
                    applySubState(eEmailState.MAIN);
                }
            });
            mainGoogleButton.setOnTouchListener(new ButtonAnimator(mContext, mainGoogleButton));
            mainGoogleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    googleLauncher.launch(mContext.getGoogleSignInClient().getSignInIntent());
                }
            });
            mainVkButton.setOnTouchListener(new ButtonAnimator(mContext, mainVkButton));
            mainVkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The e-mail scope: the "vk" request sends the account's e-mail from the token.
                    VK.login(mContext, Collections.singletonList(VKScope.EMAIL));
                }
            });
        }
    }

    /**
     * Typing into a field clears its error: the row goes back to the editable look.
     */
    final class FieldTextWatcher implements TextWatcher {
        final FieldType type;
        final EditText input;

        FieldTextWatcher(FieldType type, EditText input) {
            this.type = type;
            this.input = input;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (input.isEnabled()) {
                applyFieldState(type, 1, false, null);
            }
        }
    }
}
