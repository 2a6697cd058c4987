/*
 * Collects a donation sum and an email in an in-game form, then opens a confirmation page for the
 * payment in an embedded WebView. Tapping the sum or email row calls showInputLayout, which shows
 * one shared edit field and fades it in through onHeightChanged. The keyboard's Done or Next
 * action passes the field's text to onInputEnd, which writes it back to the tapped row and hides
 * the field. The accept button calls showWebView, which validates the form together with the
 * player name and server number from native code, then swaps the form for the WebView; hideWebView
 * swaps them back. The back button is rebound on each swap, so on the page it returns to the form
 * and on the form it closes the sub-fragments.
 */
package com.melmemex.core.donate;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.Util;

import java.net.URLEncoder;

public class DonateCoinAddFragment extends Fragment implements DonateFragmentHeightInterface
{
    @NonNull
    public static final Companion Companion = new Companion();

    private View mView = null;
    private ConstraintLayout mMainLayout = null;
    private WebView mWebView;

    private LinearLayout      mBackButton = null;
    private ConstraintLayout mSumButton    = null;
    private ConstraintLayout mEmailButton  = null;

    TextView         mSum   = null;
    private TextView mSumResult = null;
    TextView         mEmail = null;

    private CardView mButtonAccept   = null;
    private CardView mButtonCancel   = null;

    DonateEditText   mAdaptiveInputEt = null;
    private CardView mRightBlock      = null;

    /**
     * Pending fade-in for the input field, posted by onHeightChanged; it is kept so that a newer
     * height or hiding the field can cancel it.
     */
    private Runnable mAnimRun = null;

    /**
     * The row (mSum or mEmail) that the shared input field is editing; it is null while the field
     * is hidden, so onInputEnd then only hides.
     */
    private TextView mCurrentEditableText = null;

    /**
     * Stored so that setX2Enabled can be called before the view exists; onCreateView applies it to
     * mRightBlock.
     */
    private boolean  mX2Enabled = false;

    /**
     * Places the root view one screen height above its position and makes it fully transparent,
     * then slides it down over 150 ms and fades it in.
     */
    private void animateOpen()
    {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        mView.setTranslationY(-outPoint.y);
        mView.setAlpha(0.0F);
        mView.clearAnimation();
        mView.animate().setDuration(150).translationY(0.0F).start();
        mView.animate().setDuration(300).alpha(1.0F).start();
    }

    final void hideInputLayout()
    {
        // The keyboard is hidden only when some view holds focus, because its window token is
        // needed for the call.
        if (getActivity().getCurrentFocus() != null)
        {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        mAdaptiveInputEt.setVisibility(View.GONE);
        // Cancelling the pending fade-in stops a hidden field from being faded back in 100 ms
        // later.
        if (mAnimRun != null)
        {
            mAdaptiveInputEt.removeCallbacks(mAnimRun);
            mAnimRun = null;
        }
        mAdaptiveInputEt.clearAnimation();
        mCurrentEditableText = null;
    }

    /**
     * Each call starts with an empty field, so earlier text is cleared. The field stays
     * transparent until the posted step calls onHeightChanged(0), which fades it in with a bottom
     * margin of 0.
     */
    final void showInputLayout(TextView currentEditableText, int inputType)
    {
        mCurrentEditableText = currentEditableText;

        mAdaptiveInputEt.setInputType(inputType);
        mAdaptiveInputEt.clearAnimation();
        mAdaptiveInputEt.setVisibility(View.VISIBLE);
        mAdaptiveInputEt.setText("");
        mAdaptiveInputEt.setAlpha(0.0f);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mAdaptiveInputEt.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mAdaptiveInputEt.setLayoutParams(layoutParams);

        // Focus and the keyboard request are posted so that they run after the field's visibility
        // and layout changes.
        mAdaptiveInputEt.post(new Runnable()
        {
            public final void run()
            {
                mAdaptiveInputEt.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(mAdaptiveInputEt, InputMethodManager.SHOW_IMPLICIT);
                onHeightChanged(0);
            }
        });
    }

    /**
     * Returns false without touching the UI when any value fails to parse or fails a check, so the
     * accept handler can show an error dialog. On true, the WebView replaces the form.
     */
    final boolean showWebView()
    {
      int sum;
      String email;
      String name;
      int serverNumber;
      try
      {
          // Spaces are stripped because onInputEnd writes the sum back in formatted form, so "1
          // 000" parses as 1000. An empty row throws NumberFormatException into the catch.
          sum = Integer.parseInt(mSum.getText().toString().replace(" ", ""));
          email = mEmail.getText().toString().trim();
          // Native code returns the player name as windows-1251 bytes; decoding them here gives
          // the text that is then percent-encoded.
          name  = new String(getPlayerName(), "windows-1251");
          serverNumber = getServerNumber();
          // Throwing sends every failed check into the same catch. A sum of 0, an email shorter
          // than three characters, a name shorter than three characters or a server number of 0
          // all return false.
          if (sum <= 0 || email.length() < 3 || name.length() < 3 || serverNumber <= 0) throw new Exception("Pizdec!");
          // query values are percent-encoded so they cannot add or override parameters
          email = URLEncoder.encode(email, "UTF-8");
          name  = URLEncoder.encode(name, "UTF-8");
      }
      catch (Exception e)
      {
        return false;
      }
      mMainLayout.setVisibility(View.GONE);
      mWebView.setVisibility(View.VISIBLE);
      // The back button now leaves the web page and returns to the form instead of closing the
      // sub-fragments.
      mBackButton.setOnTouchListener(new ButtonAnimator(this.getContext(), mBackButton));
      mBackButton.setOnClickListener(new View.OnClickListener()
      {
          public final void onClick(View it)
          {
              hideWebView();
          }
      });
      // Cookies and cache are cleared before each load, so the page starts with no earlier
      // session.
      clearCookies();
      mWebView.setSoundEffectsEnabled(false);
      mWebView.getSettings().setJavaScriptEnabled(true);
      mWebView.getSettings().setLoadWithOverviewMode(false);
      mWebView.getSettings().setUseWideViewPort(false);

      mWebView.getSettings().setAppCacheEnabled(true);
      mWebView.getSettings().setAllowContentAccess(true);
      mWebView.getSettings().setDisplayZoomControls(true);
      mWebView.getSettings().setSupportZoom(true);
      mWebView.getSettings().setDomStorageEnabled(true);
      mWebView.getSettings().setGeolocationEnabled(true);
      mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
      mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
      mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

      mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      mWebView.getSettings().setDatabaseEnabled(true);
      mWebView.getSettings().setDomStorageEnabled(true);
      mWebView.setWebViewClient(new WebViewClient());
      CookieSyncManager.createInstance(getActivity());
      CookieManager cookieManager = CookieManager.getInstance();

      // Third-party cookie acceptance exists only from API 21; older versions fall back to
      // accepting cookies in general.
      if (Build.VERSION.SDK_INT >= 21)
      {
          cookieManager.setAcceptThirdPartyCookies(mWebView, true);
      } else
      {
          cookieManager.setAcceptCookie(true);
      }


      mWebView.clearCache(true);
      mWebView.clearHistory();

      // The sum is an int and the server number comes from native code as an int, so only the name
      // and email need encoding.
      mWebView.loadUrl("https://game.example/donate-confirm?account=" + name + "&sum=" + sum + "&server=" + serverNumber + "&email=" + email);
      return true;
    }

    /**
     * Also called in onCreateView to set the initial state: form shown, WebView gone and back
     * button closing the sub-fragments.
     */
    final void hideWebView()
    {
        mMainLayout.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        mBackButton.setOnTouchListener(new ButtonAnimator(this.getContext(), mBackButton));
        mBackButton.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View it)
            {
                hideInputLayout();
                NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments(false);
            }
        });
        hideInputLayout();
    }

    /**
     * Receives the trimmed keyboard text. Only the sum row is parsed and reformatted; any other
     * row gets the text as typed.
     */
    final void onInputEnd(String newVal)
    {
        if (mCurrentEditableText != null)
        {
            if (mCurrentEditableText == mSum)
            {
                // sum stays 0 when parsing fails, but the row is then empty, so the result line is
                // hidden and the 0 is never shown.
                int sum = 0;
                try
                {
                    // The input type allows a decimal point, so "1.5" throws and clears the row,
                    // as does a value above Integer.MAX_VALUE. "0" and negative values are cleared
                    // by the branch below.
                    sum = Integer.parseInt(newVal);
                    if (sum > 0)
                    {
                        mCurrentEditableText.setText(Util.convertToReadableValue(sum));
                    } else
                    {
                        mCurrentEditableText.setText("");
                    }
                } catch (NumberFormatException nfEx)
                {
                    mCurrentEditableText.setText("");
                }
                if (mCurrentEditableText.getText().toString().equals(""))
                {
                    mSumResult.setVisibility(View.GONE);
                } else
                {
                    mSumResult.setVisibility(View.VISIBLE);
                    // The result line shows the amount from DonateManager.CalculateDonationResult
                    // for the parsed sum, formatted with the same helper as the sum.
                    mSumResult.setText(new StringBuilder("= ").append(Util.convertToReadableValue(DonateManager.CalculateDonationResult(sum))).append(" донат-рублей").toString());
                }
            } else
            {
                mCurrentEditableText.setText(newVal);
            }
        }
        hideInputLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.donate_fragment_coin_add, container, false);

        mMainLayout = mView.findViewById(R.id.donate_coin_add_layout);

        mBackButton = mView.findViewById(R.id.button_back);

        mSumButton = mView.findViewById(R.id.donate_coin_sum_button);
        mEmailButton = mView.findViewById(R.id.donate_coin_email_button);

        mSum = mView.findViewById(R.id.donate_coin_sum);
        mSumResult = mView.findViewById(R.id.donate_coin_result);
        mEmail = mView.findViewById(R.id.donate_coin_email);

        mButtonAccept = mView.findViewById(R.id.donate_coin_accept);
        mButtonCancel = mView.findViewById(R.id.donate_coin_cancel);

        mAdaptiveInputEt = mView.findViewById(R.id.donate_input_et);

        mRightBlock = mView.findViewById(R.id.donate_coin_right_card);
        mWebView = mView.findViewById(R.id.webView);
        // Sets the initial back-button binding and visibility, and hides the input field, before
        // any other wiring.
        hideWebView();

        mSumResult.setVisibility(View.GONE);
        mAdaptiveInputEt.setVisibility(View.GONE);

        // Applies a value set through setX2Enabled before the view was created.
        mRightBlock.setVisibility(mX2Enabled ? View.VISIBLE : View.GONE);

        mButtonAccept.setOnTouchListener(new ButtonAnimator(this.getContext(), mButtonAccept));
        mButtonAccept.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View it)
            {
                hideInputLayout();
                // hideInputLayout runs first, so a half-edited field is closed whether or not the
                // page opens.
                if(!showWebView())
                    NvEventQueueActivity.getInstance().getDonateManager().showDialog("Произошла ошибка!", "{C28FFC}Проверьте правильность введённых данных.", "Принять", "", new View.OnClickListener()
                    {
                        public final void onClick(View v)
                        {
                            NvEventQueueActivity.getInstance().getDonateManager().closeDialog(null);
                        }
                    }, new View.OnClickListener()
                    {
                        public final void onClick(View v)
                        {
                            NvEventQueueActivity.getInstance().getDonateManager().closeDialog(null);
                        }
                    });
            }
        });

        mButtonCancel.setOnTouchListener(new ButtonAnimator(this.getContext(), mButtonCancel));
        mButtonCancel.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View it)
            {
                hideInputLayout();
                NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments(false);
            }
        });

        mSumButton.setOnTouchListener(new ButtonAnimator(this.getContext(), mSumButton));
        mSumButton.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View it)
            {
                showInputLayout(mSum, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        });
        mEmailButton.setOnTouchListener(new ButtonAnimator(this.getContext(), mEmailButton));
        mEmailButton.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View it)
            {
                showInputLayout(mEmail, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
        });

        mAdaptiveInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            public boolean onEditorAction(TextView et, int actionId, KeyEvent event)
            {
                // 6 and 5 are EditorInfo.IME_ACTION_DONE and IME_ACTION_NEXT; any other action
                // leaves the field open.
                if (actionId == 6 || actionId == 5)
                {
                    Editable text = mAdaptiveInputEt.getText();
                    if (text != null)
                        onInputEnd(text.toString().trim());
                }
                // Returning false lets the editor still apply its default handling for the action.
                return false;
            }
        });

        // Sends the back key, caught before the keyboard handles it, to onEventBackPressed, so
        // back closes the field rather than the screen.
        mAdaptiveInputEt.SetBackListener(this);

        animateOpen();
        return mView;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancels any pending fade-in and hides the keyboard when the view is torn down.
        hideInputLayout();
    }

    public static final class Companion
    {
        @NonNull
        public final DonateCoinAddFragment newInstance()
        {
            DonateCoinAddFragment fragment = new DonateCoinAddFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onHeightChanged(int height)
    {
        if (mAdaptiveInputEt.getVisibility() != View.GONE)
        {
            // Only the newest height is applied, because any earlier pending runnable is removed
            // before the new one is posted.
            if (mAnimRun != null)
            {
                mAdaptiveInputEt.removeCallbacks(mAnimRun);
                mAnimRun = null;
            }
            mAnimRun = new Runnable()
            {
                public final void run()
                {
                    ConstraintLayout.LayoutParams lP = (ConstraintLayout.LayoutParams) mAdaptiveInputEt.getLayoutParams();
                    lP.setMargins(0, 0, 0, height);
                    mAdaptiveInputEt.setLayoutParams(lP);

                    mAdaptiveInputEt.setAlpha(0.0f);
                    mAdaptiveInputEt.clearAnimation();
                    mAdaptiveInputEt.animate().alpha(1.0f).setDuration(100).start();
                }
            };
            mAdaptiveInputEt.postDelayed(mAnimRun, 100);
        }
    }

    @Override
    public void onEventBackPressed()
    {
       hideInputLayout();
    }

    /**
     * Can be called before onCreateView; the flag is then applied when the view is created.
     */
    public void setX2Enabled(boolean enabled)
    {
        mX2Enabled = enabled;
        if(mRightBlock != null)
            mRightBlock.setVisibility(mX2Enabled ? View.VISIBLE : View.GONE);
    }

    private void clearCookies()
    {
        // API 22 and later clear cookies through CookieManager directly; older versions go through
        // CookieSyncManager and sync the removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else
        {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getActivity().getApplication());
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * showWebView requires the decoded name to have at least three characters and the server
     * number to be above 0.
     */
    private native byte[] getPlayerName();
    private native int getServerNumber();
}
