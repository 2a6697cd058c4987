/*
 * Modal settings screen of the launcher. onCreateView inflates and binds the layout once and
 * leaves it hidden. transactionShow and transactionHide slide the panel in from, or out to, the
 * bottom of the display while the root view fades. While the screen is shown, notifyDataChanged
 * rebuilds the account area through showAuthState, fetching account details when signed in, and
 * wires the reinstall buttons to a yes/no dialog that starts a DownloadFragment download. Logout
 * goes through the same dialog and clears the login whatever the server answers.
 */
package com.calledor.game.fragment;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.VolleyError;
import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.NetworkManager;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CustomTypefaceSpan;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The back press, the close button and logout all hide the screen through HideUI.
 */
public final class SettingsFragment extends LauncherUI {
    /**
     * State of the account area. NONE is the blank state while the account details load.
     */
    public enum eAuthType {
        /**
         * Values are found by upper-casing the reply's type field with Locale.ROOT, so "vk" gives
         * VK. With a Turkish default locale, "email" would become EMAİL and fail to match.
         */
        NONE, UNAUTHORIZED, EMAIL, GOOGLE, VK
    }

    /**
     * All view fields stay null until onCreateView binds them. showAuthState and both transitions
     * use them, so the view must be built before those are called.
     */
    public ImageView accountBackground;
    public ImageView accountImage;
    public FrameLayout accountLayout;
    public TextView accountText;
    public TextView authNotAuthText;
    public FrameLayout changePassButton;
    public ImageView closeButton;
    public TextView faqText;
    public ConstraintLayout footerLayout;
    /**
     * Bound to the main looper. Each transition starts by removing all of its pending callbacks
     * and messages.
     */
    public final Handler handler;
    public FrameLayout logoutButton;
    public FrameLayout reinstallClientButton;
    public FrameLayout reinstallDataButton;
    public FrameLayout reinstallDataDevButton;
    public ConstraintLayout settingsLayout;

    public SettingsFragment(MainActivity activity) {
        super(activity);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    @Override
    public final void notifyDataChanged() {
        // A logged-out launcher shows the signed-out state. Otherwise the account area is blanked
        // (NONE) while the account details load, and their reply fills it in.
        if (isShow()) {
            if (!mContext.getAuthManager().isAuthorized()) {
                showAuthState(eAuthType.UNAUTHORIZED, "");
            } else {
                showAuthState(eAuthType.NONE, "");
                // No error listener is passed, so as far as this code goes, a failed request
                // leaves the blank NONE state in place.
                mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getAccountDetailsUrl(), null,
                        false, true, new NetworkManager.StringResponseListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // A reply such as {"type":"email","text":"..."} becomes EMAIL
                                    // with that text. A missing field, bad JSON or an unknown type
                                    // is only logged, and the blank state stays.
                                    showAuthState(eAuthType.valueOf(json.getString("type").toUpperCase(Locale.ROOT)), json.getString("text"));
                                } catch (JSONException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, null);
            }
            // These listeners are set again on every refresh. Each setter replaces the previous
            // listener, so repeated calls do not stack handlers.
            reinstallClientButton.setOnTouchListener(new ButtonAnimator(mContext, reinstallClientButton));
            reinstallClientButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The download starts only after the user confirms. DownloadFragment is looked
                    // up at that moment, not when the listener is created.
                    confirm("Вы действительно хотите переустановить клиент?", new Runnable() {
                        @Override
                        public void run() {
                            ((DownloadFragment) mContext.GetUI(DownloadFragment.class)).beginDownload(DownloadFragment.eDownloadType.REINSTALL_CLIENT);
                        }
                    });
                }
            });
            reinstallDataButton.setOnTouchListener(new ButtonAnimator(mContext, reinstallDataButton));
            reinstallDataButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirm("Вы действительно хотите переустановить файлы игры?", new Runnable() {
                        @Override
                        public void run() {
                            ((DownloadFragment) mContext.GetUI(DownloadFragment.class)).beginDownload(DownloadFragment.eDownloadType.REINSTALL_DATA);
                        }
                    });
                }
            });
        }
    }

    @Override
    public final boolean onBackPressed() {
        // While hidden it returns false so the back press goes to other handlers; when shown it
        // hides settings and consumes the press.
        if (!isShow()) {
            return false;
        }
        mContext.HideUI(SettingsFragment.class);
        return true;
    }

    @Override
    protected final void onCreateView() {
        // Builds the view only when isShow() is false.
        if (!isShow()) {
            // Inflated with no parent. addView with -1, -1 then sizes it to match the parent, and
            // the same sizes are written into its params again below.
            mView = (ViewGroup) ((LayoutInflater) mContext.getSystemService("layout_inflater")).inflate(R.layout.fragment_settings, (ViewGroup) null);
            mContext.getLauncherUI().addView(mView, -1, -1);
            // This cast requires the launcher container to create FrameLayout.LayoutParams;
            // otherwise a ClassCastException is thrown.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
            params.width = -1;
            params.height = -1;
            mView.setLayoutParams(params);
            this.settingsLayout = (ConstraintLayout) mView.findViewById(R.id.settings_layout);
            this.closeButton = (ImageView) mView.findViewById(R.id.btn_close);
            this.authNotAuthText = (TextView) mView.findViewById(R.id.account_not_auth_text);
            this.accountLayout = (FrameLayout) mView.findViewById(R.id.account_layout);
            this.accountBackground = (ImageView) mView.findViewById(R.id.account_background);
            this.accountImage = (ImageView) mView.findViewById(R.id.account_image);
            this.accountText = (TextView) mView.findViewById(R.id.account_text);
            this.reinstallClientButton = (FrameLayout) mView.findViewById(R.id.btn_reinstall_client);
            this.reinstallDataButton = (FrameLayout) mView.findViewById(R.id.btn_reinstall_data);
            this.reinstallDataDevButton = (FrameLayout) mView.findViewById(R.id.btn_reinstall_data_dev);
            this.changePassButton = (FrameLayout) mView.findViewById(R.id.btn_changepass);
            this.faqText = (TextView) mView.findViewById(R.id.faq_text);
            this.footerLayout = (ConstraintLayout) mView.findViewById(R.id.footer_layout);
            this.logoutButton = (FrameLayout) mView.findViewById(R.id.btn_logout);
            closeButton.setOnTouchListener(new ButtonAnimator(mContext, closeButton));
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.HideUI(SettingsFragment.class);
                }
            });
            SpannableString s = new SpannableString(mContext.getResources().getString(R.string.launcher_faq_request));
            Typeface mediumFont = ResourcesCompat.getFont(mContext, R.font.ttnorms_medium);
            int integer = mContext.getResources().getInteger(R.integer.launcher_faq_request_span_start);
            // The medium font and the underline cover from the resource start index to the end.
            // For example, start 10 on a 30-char string styles chars 10 to 29, and a start past
            // the length makes setSpan throw.
            s.setSpan(new CustomTypefaceSpan(mediumFont), integer, s.length(), 33);
            int integer2 = mContext.getResources().getInteger(R.integer.launcher_faq_request_span_start);
            s.setSpan(new UnderlineSpan(), integer2, s.length(), 33);
            this.faqText.setText(s);
            this.faqText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.OpenUI(FaqFragment.class);
                }
            });
            // The dev reinstall button is hidden, client reinstall is shown, and the whole view stays
            // hidden until animated.
            this.reinstallDataDevButton.setVisibility(View.GONE);
            this.reinstallClientButton.setVisibility(View.VISIBLE);
            // The root stays GONE so nothing shows until transactionShow makes it visible at alpha
            // 0.
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final ViewPropertyAnimator transactionHide() {
        // Cancels anything posted to the handler, so none of it runs during or after the
        // transition.
        this.handler.removeCallbacksAndMessages(null);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        this.settingsLayout.clearAnimation();
        // Setting translation 0 first means the slide always covers the full distance, even if it
        // cuts short a show.
        this.settingsLayout.setTranslationY(0.0f);
        // Slides down by the display height, for example 1920 px on a 1080x1920 display, which
        // moves the panel one full screen down.
        this.settingsLayout.animate().setDuration(300L).translationY((float) point.y).start();
        mView.clearAnimation();
        mView.setAlpha(1.0f);
        // The root is made visible and opaque first, so the fade-out can be seen even if the view
        // was GONE.
        mView.setVisibility(View.VISIBLE);
        // The fade animator is returned without start(), so the caller can add to it before it
        // runs. The panel slide has already been started with the same 300 ms.
        return mView.animate().alpha(0.0f).setDuration(300L);
    }

    @Override
    protected final ViewPropertyAnimator transactionShow() {
        this.handler.removeCallbacksAndMessages(null);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        this.settingsLayout.clearAnimation();
        // The panel starts a full display height below and slides up to 0 while the root fades
        // from 0 to 1, mirroring transactionHide.
        this.settingsLayout.setTranslationY((float) point.y);
        this.settingsLayout.animate().setDuration(300L).translationY(0.0f).start();
        mView.clearAnimation();
        mView.setAlpha(0.0f);
        mView.setVisibility(View.VISIBLE);
        return mView.animate().alpha(1.0f).setDuration(300L);
    }

    /**
     * Asks before logging out. The backend is told to end the session; whatever it answers, the
     * login is cleared here, settings close and every screen reloads without the request cache.
     */
    private void requestLogout() {
        confirm("Вы действительно хотите выйти из аккаунта?", new Runnable() {
            @Override
            public void run() {
                mContext.getNetworkManager().addStringRequestToQueue(SettingsFragment.this, mContext.getNetworkDatabase().getLogoutUrl(), null,
                        false, true, new NetworkManager.StringResponseListener() {
                            @Override
                            public void onResponse(String response) {
                                onLogout();
                            }
                        }, new NetworkManager.StringErrorListener() {
                            @Override
                            public boolean onError(VolleyError volleyError) {
                                onLogout();
                                return false;
                            }
                        });
            }
        });
    }

    /**
     * A yes/no question; both answers close the dialog first, and only "yes" goes on with onYes.
     */
    private void confirm(String question, final Runnable onYes) {
        ((DialogFragment) mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_question,
                question,
                mContext.getResources().getString(R.string.launcher_yes),
                mContext.getResources().getString(R.string.launcher_no),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((DialogFragment) mContext.GetUI(DialogFragment.class)).closeDialog();
                        // onYes runs only after closeDialog, so any screen or dialog it opens
                        // appears with this dialog already closed.
                        onYes.run();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((DialogFragment) mContext.GetUI(DialogFragment.class)).closeDialog();
                    }
                });
    }

    /**
     * Success and failure of the logout request are handled the same way and the response body is
     * ignored.
     */
    private void onLogout() {
        // Auth data and the request cache are cleared before mContext.notifyDataChanged, so
        // screens that refresh then see a logged-out user and no cached data.
        mContext.getAuthManager().clearAuthData();
        mContext.HideUI(SettingsFragment.class);
        mContext.getNetworkManager().clearCachedData();
        mContext.notifyDataChanged();
    }

    /**
     * Every account widget and listener is reset first, so no earlier state leaves a listener or
     * visible element behind. NONE keeps this reset result.
     */
    public final void showAuthState(eAuthType state, String text) {
        this.authNotAuthText.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the account area's space in the layout, so the panel
        // does not shift while the blank NONE state waits for the reply.
        this.accountLayout.setVisibility(View.INVISIBLE);
        this.accountLayout.setOnTouchListener(null);
        this.accountLayout.setOnClickListener(null);
        this.accountBackground.setImageResource(R.drawable.auth_bg_email);
        this.accountImage.setImageResource(R.drawable.ic_launcher_mail);
        // The account image and the footer stay hidden for UNAUTHORIZED, so a signed-out user sees
        // no logout button.
        this.accountImage.setVisibility(View.GONE);
        this.accountText.setTypeface(ResourcesCompat.getFont(mContext, R.font.ttnorms_regular));
        this.accountText.setText("");
        this.changePassButton.setVisibility(View.GONE);
        this.changePassButton.setOnTouchListener(null);
        this.changePassButton.setOnClickListener(null);
        this.footerLayout.setVisibility(View.GONE);
        this.logoutButton.setOnTouchListener(null);
        this.logoutButton.setOnClickListener(null);
        // Signed out, the account area becomes an auth button that opens sign-in.
        if (state == eAuthType.UNAUTHORIZED) {
            this.authNotAuthText.setVisibility(View.VISIBLE);
            this.accountLayout.setVisibility(View.VISIBLE);
            accountLayout.setOnTouchListener(new ButtonAnimator(mContext, accountLayout));
            this.accountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AuthFragment) mContext.GetUI(AuthFragment.class)).showAuth();
                }
            });
            this.accountBackground.setImageResource(R.drawable.auth_bg_button);
            this.accountText.setTypeface(ResourcesCompat.getFont(mContext, R.font.ttnorms_medium));
            this.accountText.setText(R.string.launcher_auth);
        } else if (state != eAuthType.NONE) {
            this.accountLayout.setVisibility(View.VISIBLE);
            this.accountImage.setVisibility(View.VISIBLE);
            this.accountText.setText(text);
            this.footerLayout.setVisibility(View.VISIBLE);
            logoutButton.setOnTouchListener(new ButtonAnimator(mContext, logoutButton));
            this.logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestLogout();
                }
            });
            // EMAIL shows the email style with change password, GOOGLE and VK their own style.
            switch (state) {
                case EMAIL:
                    this.accountBackground.setImageResource(R.drawable.auth_bg_email);
                    this.accountImage.setImageResource(R.drawable.ic_launcher_mail);
                    // Only EMAIL accounts get the change-password button. For GOOGLE and VK it
                    // stays hidden from the reset.
                    this.changePassButton.setVisibility(View.VISIBLE);
                    changePassButton.setOnTouchListener(new ButtonAnimator(mContext, changePassButton));
                    this.changePassButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((AuthFragment) mContext.GetUI(AuthFragment.class)).showChangePassword();
                        }
                    });
                    return;
                case GOOGLE:
                    this.accountBackground.setImageResource(R.drawable.auth_bg_google);
                    this.accountImage.setImageResource(R.drawable.ic_launcher_google);
                    return;
                case VK:
                    this.accountBackground.setImageResource(R.drawable.auth_bg_vk);
                    this.accountImage.setImageResource(R.drawable.ic_launcher_vk);
                    return;
                default:
                    return;
            }
        }
    }
}
