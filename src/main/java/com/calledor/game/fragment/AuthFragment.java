package app.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Pair;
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

import androidx.activity.result.ActivityResultLauncher;

import anim.HeightAnimation;
import app.util.EnumUtils;
import app.util.Outcome;
import contract.StartForResultContract;
import credentials.TokenCredentialsSupplier;
import fonts.FontLoader;
import lazy.LazyFactory;
import spans.CustomTypefaceSpan;
import stats.StatsTracker;
import touch.TouchFeedbackListener;
import vk.BackgroundScheduler;
import vk.ExecuteTask;
import vk.PreferencesStorage;
import vk.VkService;
import vkapi.ApiUtils;
import vkapi.RequestExecutor;
import vkauth.AccessToken;
import vkauth.AuthManager;

import com.calledor.game.MainActivity;
import com.calledor.game.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

public final class AuthView extends BaseScreen implements View.OnClickListener {
    /**
     * Each handler is cleared on its own: mainHandler by the show and hide animations,
     * delayHandler by scheduleAction, and all three in onDestroy.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final Handler resetHandler = new Handler(Looper.getMainLooper());
    /**
     * 1 means closed, 2 the main sign-in menu, 3 the email form, as setScreen and handleBack treat
     * them.
     */
    public int screenState = 1;
    /**
     * Email sub-step 2..10. Captions: 2 enter by email, 3 login, 4-5 registration, 6-8 recovery,
     * 9-10 password change.
     */
    public int subState = 1;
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
     * the main menu or the email form.
     */
    public final TreeMap extraParams = new TreeMap();
    /**
     * While above zero, taps on codeSend are ignored in onClick.
     */
    public int resendCount = 0;
    /**
     * Screen and sub-state that hideAnimation applies before fading the view in.
     */
    public int targetScreen = 1;
    public int targetSubScreen = 1;
    /**
     * registerForActivityResult must run before the activity starts, so the launcher is registered
     * in the field initializer, during construction.
     */
    public final ActivityResultLauncher vkLauncher = activity.registerForActivityResult(new StartForResultContract(), new AuthResponseHandler(this));
    public final AuthResponseHandler vkCallback = new AuthResponseHandler(this);

    public AuthView(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returning false leaves the result for other screens when this view is not built or no
        // intent came back.
        if (!isCreated() || intent == null) {
            return false;
        }
        // 282 is the request code of the VK login screen
        if (requestCode != 282) {
            return false;
        }
        AuthManager authManager = VkService.authManager;

        HashMap tokenData = null;
        // Token data comes either from one serialized extra or, failing that, from every extra
        // turned into a string. String.valueOf turns a null extra into the text "null".
        if (intent.hasExtra("extra-token-data")) {
            tokenData = ApiUtils.parseTokenData(intent.getStringExtra("extra-token-data"));
        } else if (intent.getExtras() != null) {
            tokenData = new HashMap();
            BaseBundle extras = intent.getExtras();
            for (String key : extras.keySet()) {
                tokenData.put(key, String.valueOf(intent.getExtras().get(key)));
            }
        }

        Outcome result = null;
        // An "error" key marks a failed login. A token whose constructor throws is logged and then
        // handled like a failure.
        if (tokenData != null && tokenData.get("error") == null) {
            try {
                result = new Outcome(new AccessToken(tokenData), 0);
            } catch (Exception e) {
                io.sentry.android.core.d_2.d(AuthManager.class.getSimpleName(), "Failed to get VK token", e);
            }
        }

        // -1 is Activity.RESULT_OK. Every other result code, a missing token or an error shows the
        // VK error dialog below.
        if (resultCode == -1 && result != null && result.status == 0) {
            AccessToken token = (AccessToken) result.value;
            HashMap values = new HashMap();
            String accessToken = token.accessToken;
            values.put("access_token", accessToken);
            String secret = token.secret;
            values.put("secret", secret);
            // The boolean is stored as "1" or "0" because storage takes only strings.
            values.put("https_required", token.httpsRequired ? "1" : "0");
            values.put("created", String.valueOf(token.created));
            values.put("expires_in", String.valueOf(token.expiresIn));
            values.put("user_id", String.valueOf(token.userId));
            String email = token.email;
            values.put("email", email);
            values.put("phone", token.phone);
            values.put("phone_access_key", token.phoneAccessKey);

            // Persist the token; keys without a value are removed
            for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                PreferencesStorage preferencesStorage = (PreferencesStorage) authManager.storage;
                if (value != null) {
                    // Each key is its own edit; apply() writes asynchronously and does not report
                    // failures.
                    preferencesStorage.preferences.edit().putString(key, value).apply();
                } else {
                    preferencesStorage.preferences.edit().remove(key).apply();
                }
            }

            RequestExecutor executor = (RequestExecutor) VkService.apiManager.executorLazy.getValue();
            // Credentials are replaced before the auth request below, so later API calls use the
            // new token and secret.
            executor.credentials = LazyFactory.create(new TokenCredentialsSupplier(accessToken, secret));

            LinkedList params = new LinkedList();
            params.add(new Pair("type", "vk"));
            params.add(new Pair("email", email));
            params.add(new Pair("token", accessToken));
            AuthView view = vkCallback.authView;
            for (Map.Entry entry : (Set<Map.Entry>) view.extraParams.entrySet()) {
                params.add(new Pair((String) entry.getKey(), (String) entry.getValue()));
            }
            view.sendAuthRequest(params);
        } else {
            BaseScreen screen = vkCallback.authView;
            ((MessageDialog) screen.activity.getScreen(MessageDialog.class)).showMessage(R.drawable.ic_launcher_alert,
                    screen.activity.getResources().getString(R.string.launcher_vk_error),
                    screen.activity.getResources().getString(R.string.launcher_understand), "",
                    new ResponseHandlerAction(vkCallback, 2), null);
        }

        // This runs after both branches, so a session that was already logged in is tracked even
        // when this login failed.
        if (VkService.isLoggedIn()) {
            StatsTracker tracker = new StatsTracker();
            ((ExecutorService) BackgroundScheduler.executorLazy.getValue()).submit(new ExecuteTask(1, tracker, null));
        }
        // Returns true for every result with request code 282, whether or not login succeeded, so
        // the result is consumed here.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        if (!isCreated()) {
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

            LinkedList params = new LinkedList();
            params.add(new Pair("type", "email"));
            // Locale.ROOT keeps the lowercased subtype the same on every device locale; a Turkish
            // locale, for one, would otherwise turn "I" into a dotless "ı".
            params.add(new Pair("subtype", EnumUtils.authStateName(subState).toLowerCase(Locale.ROOT)));
            params.add(new Pair("action", action));
            params.add(new Pair("email", emailInput.getText().toString()));
            params.add(new Pair("pass", passInput.getText().toString()));
            params.add(new Pair("repeat_pass", repeatPassInput.getText().toString()));
            params.add(new Pair("code", codeInput.getText().toString()));

            // extraParams is a TreeMap, so these pairs follow the fixed fields in key order. Keys
            // and values must be Strings, or the casts throw ClassCastException.
            for (Map.Entry entry : (Set<Map.Entry>) extraParams.entrySet()) {
                params.add(new Pair((String) entry.getKey(), (String) entry.getValue()));
            }
            sendAuthRequest(params);
        }
    }

    public void hideKeyboard() {
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void initViews() {
        // Views are inflated only once; later calls keep the existing tree.
        if (isCreated()) {
            return;
        }
        rootView = (ViewGroup) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(R.layout.fragment_auth, null);
        // -1 is MATCH_PARENT, set again on the layout params so the root fills the container.
        activity.container.addView(rootView, -1, -1);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        rootView.setLayoutParams(layoutParams);

        closeButton = rootView.findViewById(R.id.btn_close);
        faqButton = rootView.findViewById(R.id.btn_faq);
        bottomLayout = rootView.findViewById(R.id.auth_bottom);
        faqText = rootView.findViewById(R.id.faq_text);
        mainLayout = rootView.findViewById(R.id.auth_layout_main);
        TextView caption1 = rootView.findViewById(R.id.main_caption_1);
        TextView caption2 = rootView.findViewById(R.id.main_caption_2);
        TextView info = rootView.findViewById(R.id.main_info);
        mainEmailButton = rootView.findViewById(R.id.main_btn_email);
        mainGoogleButton = rootView.findViewById(R.id.main_btn_google);
        mainVkButton = rootView.findViewById(R.id.main_btn_vk);
        policyText = rootView.findViewById(R.id.policy_text);
        emailLayout = rootView.findViewById(R.id.auth_layout_email);
        emailCaption1 = rootView.findViewById(R.id.email_caption_1);
        emailCaption2 = rootView.findViewById(R.id.email_caption_2);
        emailInfo = rootView.findViewById(R.id.email_info);
        emailLayoutEmail = rootView.findViewById(R.id.email_layout_email);
        emailBg = rootView.findViewById(R.id.email_layout_email_bg);
        emailImage = rootView.findViewById(R.id.email_layout_email_image);
        emailInput = rootView.findViewById(R.id.email_layout_email_input);
        emailErrorLayout = rootView.findViewById(R.id.email_layout_email_error);
        emailErrorText = rootView.findViewById(R.id.email_layout_email_error_text);
        passLayout = rootView.findViewById(R.id.email_layout_pass);
        passBg = rootView.findViewById(R.id.email_layout_pass_bg);
        passImage = rootView.findViewById(R.id.email_layout_pass_image);
        passInput = rootView.findViewById(R.id.email_layout_pass_input);
        passErrorLayout = rootView.findViewById(R.id.email_layout_pass_error);
        passErrorText = rootView.findViewById(R.id.email_layout_pass_error_text);
        passRecover = rootView.findViewById(R.id.email_layout_pass_recover);
        repeatPassLayout = rootView.findViewById(R.id.email_layout_repeat_pass);
        repeatPassBg = rootView.findViewById(R.id.email_layout_repeat_pass_bg);
        repeatPassImage = rootView.findViewById(R.id.email_layout_repeat_pass_image);
        repeatPassInput = rootView.findViewById(R.id.email_layout_repeat_pass_input);
        repeatPassErrorLayout = rootView.findViewById(R.id.email_layout_repeat_pass_error);
        repeatPassErrorText = rootView.findViewById(R.id.email_layout_repeat_pass_error_text);
        codeLayout = rootView.findViewById(R.id.email_layout_code);
        codeBg = rootView.findViewById(R.id.email_layout_code_bg);
        codeImage = rootView.findViewById(R.id.email_layout_code_image);
        codeInput = rootView.findViewById(R.id.email_layout_code_input);
        codeErrorLayout = rootView.findViewById(R.id.email_layout_code_error);
        codeErrorText = rootView.findViewById(R.id.email_layout_code_error_text);
        codeSend = rootView.findViewById(R.id.email_layout_code_send);
        continueLayout = rootView.findViewById(R.id.email_layout_continue);

        closeButton.setOnTouchListener(new TouchFeedbackListener(activity, closeButton));
        closeButton.setOnClickListener(new ActionClickListener(this, 3));
        faqButton.setOnTouchListener(new TouchFeedbackListener(activity, faqButton));
        faqButton.setOnClickListener(new ActionClickListener(this, 4));

        SpannableString faqString = new SpannableString(
                activity.getResources().getString(R.string.launcher_faq_request));
        // The span start comes from an integer resource and must not exceed the string length, or
        // setSpan throws. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        faqString.setSpan(new CustomTypefaceSpan(FontLoader.load(activity, R.font.ttnorms_medium)),
                activity.getResources().getInteger(R.integer.launcher_faq_request_span_start),
                faqString.length(), 33);
        faqString.setSpan(new UnderlineSpan(),
                activity.getResources().getInteger(R.integer.launcher_faq_request_span_start),
                faqString.length(), 33);
        faqText.setText(faqString);
        faqText.setOnClickListener(new ActionClickListener(this, 5));

        SpannableString forgotString = new SpannableString(
                activity.getResources().getString(R.string.launcher_forgot_pass));
        forgotString.setSpan(new UnderlineSpan(), 0, forgotString.length(), 33);
        passRecover.setText(forgotString);

        SpannableString resendString = new SpannableString(
                activity.getResources().getString(R.string.launcher_resend_code));
        resendString.setSpan(new UnderlineSpan(),
                activity.getResources().getInteger(R.integer.launcher_resend_code_span_start),
                resendString.length(), 33);
        codeSend.setText(resendString);

        emailInput.addTextChangedListener(new FieldTextWatcher(this, FieldType.EMAIL, 0));
        passInput.addTextChangedListener(new FieldTextWatcher(this, FieldType.PASS, 0));
        repeatPassInput.addTextChangedListener(new FieldTextWatcher(this, FieldType.PASS_REPEAT, 0));
        codeInput.addTextChangedListener(new FieldTextWatcher(this, FieldType.CODE, 0));

        // State is reset to closed (1) with every panel GONE (8) until a screen is chosen.
        extraParams.clear();
        resendCount = 0;
        mainLayout.setVisibility(8);
        emailLayout.setVisibility(8);
        screenState = 1;
        subState = 1;
        rootView.setVisibility(8);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks are dropped so none can touch views after the screen is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        resetHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public ViewPropertyAnimator showAnimation() {
        // Positions are reset to zero before animating, so repeated calls always start from the
        // same place. Offsets equal the display height.
        mainHandler.removeCallbacksAndMessages(null);
        Point displaySize = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());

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
        rootView.clearAnimation();
        rootView.setAlpha(1.0f);
        rootView.setVisibility(0);
        return EnumUtils.fadeView(rootView, 0.0f, 300L);
    }

    @Override
    public ViewPropertyAnimator hideAnimation() {
        mainHandler.removeCallbacksAndMessages(null);
        Point displaySize = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());

        closeButton.clearAnimation();
        closeButton.setTranslationY(-displaySize.y);
        closeButton.animate().setDuration(300L).translationY(0.0f).start();

        faqButton.clearAnimation();
        faqButton.setTranslationY(-displaySize.y);
        faqButton.animate().setDuration(300L).translationY(0.0f).start();

        bottomLayout.clearAnimation();
        bottomLayout.setTranslationY(displaySize.y);
        bottomLayout.animate().setDuration(300L).translationY(0.0f).start();

        // Target screen and sub-state are applied before the fade, so the chosen panel is in place
        // as the view appears.
        setScreen(targetScreen);
        applySubState(targetSubScreen);
        rootView.clearAnimation();
        rootView.setAlpha(0.0f);
        rootView.setVisibility(0);
        return EnumUtils.fadeView(rootView, 1.0f, 300L);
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
            if (!views[i].getText().equals(strings[i])) {
                modified = true;
                break;
            }
        }
        // If any text differs, every view animates out, unchanged ones too, so a caption pair
        // moves together.
        if (modified) {
            for (int i = 0; i < views.length; i++) {
                views[i].clearAnimation();
                views[i].setTranslationX(0.0f);
                views[i].setAlpha(1.0f);
                ViewPropertyAnimator animator = views[i].animate();
                animator.alpha(0.0f)
                        .translationX(-views[i].getWidth())
                        .setDuration(150L)
                        .withEndAction(new androidx.appcompat.widget.x0_2(this, views, i, strings, 4))
                        .start();
            }
        }
    }

    public void handleBack() {
        // Back is ignored while a message dialog is showing, so the question dialog cannot stack.
        if (((MessageDialog) activity.getScreen(MessageDialog.class)).isShowing()) {
            return;
        }
        hideKeyboard();
        int currentScreen = screenState;
        // On the main menu or when closed, back closes the whole view. Sub-state 2 returns to the
        // menu with no prompt.
        if (currentScreen == 2 || currentScreen == 1) {
            setScreen(1);
        } else {
            int currentSubScreen = subState;
            if (currentSubScreen == 2) {
                setScreen(2);
                return;
            }
            String message = "";
            // Each flow asks its own exit question. An unknown sub-state shows the dialog with an
            // empty message.
            if (currentSubScreen == 3) {
                message = activity.getResources().getString(R.string.launcher_auth_exit_request1);
            } else if (currentSubScreen == 4 || currentSubScreen == 5) {
                message = activity.getResources().getString(R.string.launcher_auth_exit_request2);
            } else if (currentSubScreen == 6 || currentSubScreen == 7 || currentSubScreen == 8) {
                message = activity.getResources().getString(R.string.launcher_auth_exit_request3);
            } else if (currentSubScreen == 9 || currentSubScreen == 10) {
                message = activity.getResources().getString(R.string.launcher_auth_exit_request4);
            }
            ((MessageDialog) activity.getScreen(MessageDialog.class)).showMessage(R.drawable.ic_launcher_question,
                    message,
                    activity.getResources().getString(R.string.launcher_yes),
                    activity.getResources().getString(R.string.launcher_no),
                    new ActionClickListener(this, 1),
                    new ActionClickListener(this, 2));
        }
    }

    /**
     * The main menu slides out to the left and the email form to the right. Screen 1 has no panel,
     * so nothing happens.
     */
    public void hideCurrentPanel() {
        int currentScreen = screenState;
        if (currentScreen == 2) {
            mainLayout.clearAnimation();
            mainLayout.setAlpha(1.0f);
            mainLayout.setTranslationX(0.0f);
            mainLayout.setVisibility(0);
            mainLayout.animate().alpha(0.0f).translationX(-mainLayout.getWidth()).setDuration(300L).withEndAction(new ViewAnimStep(this, 0)).start();
        } else if (currentScreen == 3) {
            emailLayout.clearAnimation();
            emailLayout.setAlpha(1.0f);
            emailLayout.setTranslationX(0.0f);
            emailLayout.setVisibility(0);
            emailLayout.animate().alpha(0.0f).translationX(emailLayout.getWidth()).setDuration(300L).withEndAction(new ViewAnimStep(this, 1)).start();
        }
    }

    /**
     * A built view is destroyed first, so open() rebuilds it through initViews and starts from a
     * clean state.
     */
    public void openEmailAuth() {
        if (isCreated()) {
            onDestroy();
        }
        targetScreen = 2;
        targetSubScreen = 1;
        open();
    }

    /**
     * Sends the given pairs as one auth request of the type set in the activity config, with its
     * response handled by AuthResponseHandler.
     */
    public void sendAuthRequest(List list) {
        // Any auth request still pending for this screen is cancelled first, so only the latest
        // one can deliver a response.
        activity.requestManager.cancelRequests(this);
        if (activity.session.token != null) {
            // This mutates the caller's list. The session token is added as "p" only when one
            // exists.
            list.add(new Pair("p", activity.session.token));
        }
        int type = activity.config.authRequestType;
        activity.requestManager.sendRequest(this, type, list, false, true, 1000L, new AuthResponseHandler(this), null);
    }

    /**
     * Applies one visual state to one input row: 1 editable, 2 error shown, 3 locked. An unknown
     * field type returns without changes.
     */
    public void applyFieldState(FieldType type, int state, boolean force, String errorText) {
        ImageView bg, img;
        EditText input;
        View errorLayout;
        TextView errorTextView;

        if (type == FieldType.EMAIL) {
            bg = emailBg;
            img = emailImage;
            input = emailInput;
            errorLayout = emailErrorLayout;
            errorTextView = emailErrorText;
        } else if (type == FieldType.PASS) {
            bg = passBg;
            img = passImage;
            input = passInput;
            errorLayout = passErrorLayout;
            errorTextView = passErrorText;
        } else if (type == FieldType.PASS_REPEAT) {
            bg = repeatPassBg;
            img = repeatPassImage;
            input = repeatPassInput;
            errorLayout = repeatPassErrorLayout;
            errorTextView = repeatPassErrorText;
        } else if (type == FieldType.CODE) {
            bg = codeBg;
            img = codeImage;
            input = codeInput;
            errorLayout = codeErrorLayout;
            errorTextView = codeErrorText;
        } else {
            return;
        }

        // With force the field is cleared and changes jump without animation; otherwise the icon
        // fades over 150 ms and the error row slides over 300 ms.
        if (force) {
            input.setText("");
        }
        // A null errorText keeps the previous message. State values other than 1..3 still get the
        // text and clearing but no visual change.
        if (errorText != null) {
            errorTextView.setText(errorText);
        }

        // 1: editable, 2: error shown, 3: locked
        if (state == 1) {
            bg.setImageResource(R.drawable.auth_bg_email);
            img.clearAnimation();
            if (force) {
                img.setAlpha(1.0f);
            } else {
                androidx.activity.d_2.z(img, 1.0f, 150L);
            }
            input.setEnabled(true);
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            // -1 is 0xFFFFFFFF, opaque white.
            input.setTextColor(-1);
            errorLayout.setVisibility(0);
            errorLayout.clearAnimation();
            if (force) {
                errorLayout.setTranslationY((float) activity.getResources().getDimensionPixelSize(R.dimen._11sdp));
            } else {
                errorLayout.animate().translationY((float) activity.getResources().getDimensionPixelSize(R.dimen._11sdp)).setDuration(300L).start();
            }
        } else if (state == 2) {
            bg.setImageResource(R.drawable.auth_bg_error);
            img.clearAnimation();
            if (force) {
                img.setAlpha(1.0f);
            } else {
                androidx.activity.d_2.z(img, 1.0f, 150L);
            }
            input.setEnabled(true);
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.setTextColor(-1);
            errorLayout.setVisibility(0);
            errorLayout.clearAnimation();
            if (force) {
                errorLayout.setTranslationY(0.0f);
            } else {
                errorLayout.animate().translationY(0.0f).setDuration(300L).start();
            }
        } else if (state == 3) {
            bg.setImageResource(R.drawable.auth_bg_email);
            img.clearAnimation();
            if (force) {
                img.setAlpha(0.2f);
            } else {
                androidx.activity.d_2.z(img, 0.2f, 150L);
            }
            input.setEnabled(false);
            input.setFocusable(false);
            input.setFocusableInTouchMode(false);
            // 872415231 is 0x33FFFFFF: white at 0x33/0xFF, about 20% opacity, matching the 0.2
            // icon alpha.
            input.setTextColor(872415231);
            errorLayout.setVisibility(0);
            errorLayout.clearAnimation();
            if (force) {
                errorLayout.setTranslationY((float) activity.getResources().getDimensionPixelSize(R.dimen._11sdp));
            } else {
                errorLayout.animate().translationY((float) activity.getResources().getDimensionPixelSize(R.dimen._11sdp)).setDuration(300L).start();
            }
        }
    }

    public void collapse(View view) {
        // Only a visible view is collapsed; calling this again on a hidden view does nothing.
        if (view.getVisibility() != 0) {
            return;
        }
        if (view.getAnimation() != null) {
            // The running animation's listener is detached before cancelling, so its end callback
            // cannot undo this one.
            view.getAnimation().setAnimationListener(null);
            view.getAnimation().cancel();
        }
        view.clearAnimation();
        view.setVisibility(0);
        boolean isText = view instanceof TextView;
        if (isText) {
            view.measure(-2, -2);
        } else {
            view.measure(-1, -2);
        }
        int oldHeight = view.getMeasuredHeight();
        // Text views shrink to zero height; other rows keep a _12sdp strip.
        int newHeight = !isText ? activity.getResources().getDimensionPixelSize(R.dimen._12sdp) : 0;
        HeightAnimation anim = new HeightAnimation(view, oldHeight, newHeight, true);
        anim.setDuration(300L);
        anim.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(anim);
    }

    public void expand(View view) {
        // Only a view that is not yet VISIBLE is expanded. It is made visible first so it can be
        // measured.
        if (view.getVisibility() == 0) {
            return;
        }
        if (view.getAnimation() != null) {
            view.getAnimation().setAnimationListener(null);
            view.getAnimation().cancel();
        }
        view.clearAnimation();
        view.setVisibility(0);
        boolean isText = view instanceof TextView;
        if (isText) {
            view.measure(-2, -2);
        } else {
            view.measure(-1, -2);
        }
        int contentHeight = view.getMeasuredHeight();
        int startHeight = isText ? 0 : activity.getResources().getDimensionPixelSize(R.dimen._12sdp);
        HeightAnimation anim = new HeightAnimation(view, contentHeight, startHeight, false);
        // Text views grow in 150 ms; rows take 300 ms, the same as collapse.
        anim.setDuration(isText ? 150L : 300L);
        anim.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(anim);
    }

    /**
     * Any earlier pending action is dropped; the new one runs 300 ms later on the main thread.
     */
    public void scheduleAction(boolean flag1, boolean flag2) {
        Handler handler = delayHandler;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DelayedAction(this, flag1, flag2, 0), 300L);
    }

    public void applySubState(int state) {
        int oldState;
        hideKeyboard();
        activity.requestManager.cancelRequests(this);
        // Keyboard hiding and request cancelling happen on any screen, but sub-state changes apply
        // only on the email screen (3). So targetSubScreen is a no-op when targetScreen is 2.
        if (screenState != 3) {
            return;
        }
        oldState = subState;
        subState = state;
        continueLayout.setVisibility(0);
        // Listeners are reattached even when the sub-state is unchanged, which restores the
        // buttons that onClick detached.
        continueLayout.setOnTouchListener(new TouchFeedbackListener(activity, continueLayout));
        continueLayout.setOnClickListener(this);
        // Password recovery is clickable only in sub-states 3 and 9, the two that show the
        // password row without a repeat field.
        passRecover.setOnClickListener(state != 3 && state != 9 ? null : this);
        // Resend is clickable only in sub-states 5 and 7, the two that expand the code row.
        codeSend.setOnClickListener((state != 5 && state != 7) ? null : this);

        if (oldState != state) {
            // delayHandler keeps one pending action. Sub-states 3, 5, 7 and 9 call scheduleAction
            // again below, which replaces this (false, false) call.
            scheduleAction(false, false);
            switch (state) {
                case 2:
                    animateTexts(new TextView[]{emailCaption1, emailCaption2}, new String[]{activity.getResources().getString(R.string.launcher_enter), activity.getResources().getString(R.string.launcher_by_email)});
                    animateText(emailInfo, activity.getResources().getString(R.string.launcher_auth_info));
                    expand(emailLayoutEmail);
                    collapse(passLayout);
                    collapse(repeatPassLayout);
                    collapse(codeLayout);
                    applyFieldState(FieldType.EMAIL, 1, false, null);
                    break;
                case 3:
                    animateTexts(new TextView[]{emailCaption1, emailCaption2}, new String[]{activity.getResources().getString(R.string.launcher_authorization), activity.getResources().getString(R.string.launcher_by_email)});
                    animateText(emailInfo, activity.getResources().getString(R.string.launcher_auth_info2));
                    expand(emailLayoutEmail);
                    expand(passLayout);
                    collapse(repeatPassLayout);
                    collapse(codeLayout);
                    scheduleAction(true, false);
                    applyFieldState(FieldType.EMAIL, 3, false, null);
                    applyFieldState(FieldType.PASS, 1, true, null);
                    break;
                case 4:
                    animateTexts(new TextView[]{emailCaption1, emailCaption2}, new String[]{activity.getResources().getString(R.string.launcher_registration), activity.getResources().getString(R.string.launcher_by_email)});
                    animateText(emailInfo, activity.getResources().getString(R.string.launcher_auth_info3));
                    expand(emailLayoutEmail);
                    expand(passLayout);
                    expand(repeatPassLayout);
                    collapse(codeLayout);
                    applyFieldState(FieldType.EMAIL, 3, false, null);
                    applyFieldState(FieldType.PASS, 1, true, null);
                    applyFieldState(FieldType.PASS_REPEAT, 1, true, null);
                    break;
                case 5:
                    animateTexts(new TextView[]{emailCaption1, emailCaption2}, new String[]{activity.getResources().getString(R.string.launcher_registration), activity.getResources().getString(R.string.launcher_by_email)});
                    animateText(emailInfo, activity.getResources().getString(R.string.launcher_auth_info4));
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
                case 6:
                    animateTexts(new TextView[]{emailCaption1, emailCaption2}, new String[]{activity.getResources().getString(R.string.launcher_recovery), activity.getResources().getString(R.string.launcher_passwords)});
                    animateText(emailInfo, activity.getResources().getString(R.string.launcher_auth_info5));
                    expand(emailLayoutEmail);
                    collapse(passLayout);
                    collapse(repeatPassLayout);
                    collapse(codeLayout);
                    applyFieldState(FieldType.EMAIL, 1, false, null);
                    break;
                case 7:
                    animateTexts(new TextView[]{emailCaption1, emailCaption2}, new String[]{activity.getResources().getString(R.string.launcher_recovery), activity.getResources().getString(R.string.launcher_passwords)});
                    animateText(emailInfo, activity.getResources().getString(R.string.launcher_auth_info4));
                    expand(emailLayoutEmail);
                    collapse(passLayout);
                    collapse(repeatPassLayout);
                    expand(codeLayout);
                    scheduleAction(false, true);
                    applyFieldState(FieldType.EMAIL, 3, false, null);
                    applyFieldState(FieldType.CODE, 1, true, null);
                    break;
                case 8:
                    animateTexts(new TextView[]{emailCaption1, emailCaption2}, new String[]{activity.getResources().getString(R.string.launcher_recovery), activity.getResources().getString(R.string.launcher_passwords)});
                    animateText(emailInfo, activity.getResources().getString(R.string.launcher_auth_info6));
                    expand(emailLayoutEmail);
                    expand(passLayout);
                    expand(repeatPassLayout);
                    collapse(codeLayout);
                    applyFieldState(FieldType.EMAIL, 3, false, null);
                    applyFieldState(FieldType.PASS, 1, true, null);
                    applyFieldState(FieldType.PASS_REPEAT, 1, true, null);
                    break;
                case 9:
                    animateTexts(new TextView[]{emailCaption1, emailCaption2}, new String[]{activity.getResources().getString(R.string.launcher_change), activity.getResources().getString(R.string.launcher_passwords)});
                    animateText(emailInfo, activity.getResources().getString(R.string.launcher_auth_info7));
                    collapse(emailLayoutEmail);
                    expand(passLayout);
                    collapse(repeatPassLayout);
                    collapse(codeLayout);
                    scheduleAction(true, false);
                    applyFieldState(FieldType.PASS, 1, true, null);
                    break;
                case 10:
                    animateTexts(new TextView[]{emailCaption1, emailCaption2}, new String[]{activity.getResources().getString(R.string.launcher_change), activity.getResources().getString(R.string.launcher_passwords)});
                    animateText(emailInfo, activity.getResources().getString(R.string.launcher_auth_info8));
                    collapse(emailLayoutEmail);
                    expand(passLayout);
                    expand(repeatPassLayout);
                    collapse(codeLayout);
                    applyFieldState(FieldType.PASS, 1, true, null);
                    applyFieldState(FieldType.PASS_REPEAT, 1, true, null);
                    break;
            }
        }
    }

    /**
     * Screen 1 closes the whole view instead of switching panels.
     */
    public void setScreen(int screen) {
        if (screen == 1) {
            activity.closeScreen(AuthView.class);
            return;
        }
        hideKeyboard();
        activity.requestManager.cancelRequests(this);
        // The panel switches only when the screen changes. Re-entering the same screen keeps field
        // contents and sub-state.
        if (screen != screenState) {
            hideCurrentPanel();
            screenState = screen;
            if (screen == 2) {
                mainLayout.clearAnimation();
                mainLayout.setAlpha(0.0f);
                mainLayout.setVisibility(0);
                // The fade-in is posted rather than run directly, so show and hide animations can
                // drop it with removeCallbacksAndMessages.
                mainHandler.post(new ViewAnimStep(this, 2));
                policyText.setText(Html.fromHtml(activity.getResources().getString(R.string.launcher_policy_desc_link)));
                policyText.setMovementMethod(LinkMovementMethod.getInstance());
                policyText.setLinkTextColor(-1);
                // A transparent highlight stops a tapped link from leaving a coloured background.
                policyText.setHighlightColor(0);
                extraParams.clear();
                // The main menu sets subState directly, bypassing applySubState, so no field
                // animations run.
                subState = 2;
            } else if (screen == 3) {
                emailLayout.clearAnimation();
                emailLayout.setAlpha(0.0f);
                emailLayout.setVisibility(0);
                mainHandler.post(new ViewAnimStep(this, 3));
                emailCaption1.setText(R.string.launcher_enter);
                emailCaption2.setText(R.string.launcher_by_email);
                emailInfo.setText(R.string.launcher_auth_info);
                extraParams.clear();
                emailLayoutEmail.setVisibility(0);
                passLayout.setVisibility(View.GONE);
                repeatPassLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                // The email form starts with every field cleared and editable. Only the email row
                // is visible until a sub-state is applied.
                applyFieldState(FieldType.EMAIL, 1, true, null);
                applyFieldState(FieldType.PASS, 1, true, null);
                applyFieldState(FieldType.PASS_REPEAT, 1, true, null);
                applyFieldState(FieldType.CODE, 1, true, null);
            }
        }
        // Menu button listeners are reattached on every call for screen 2, even when the screen
        // did not change.
        if (screen == 2) {
            mainEmailButton.setOnTouchListener(new TouchFeedbackListener(activity, mainEmailButton));
            mainEmailButton.setOnClickListener(new ActionClickListener(this, 6));
            mainGoogleButton.setOnTouchListener(new TouchFeedbackListener(activity, mainGoogleButton));
            mainGoogleButton.setOnClickListener(new ActionClickListener(this, 7));
            mainVkButton.setOnTouchListener(new TouchFeedbackListener(activity, mainVkButton));
            mainVkButton.setOnClickListener(new ActionClickListener(this, 0));
        }
    }
}
