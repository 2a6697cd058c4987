/*
 * Shows a splash view with a pulsing logo while it runs three server requests in a fixed chain:
 * update info, then main data, then an authorization check, after which MainFragment is opened.
 * notifyDataChanged starts both the pulse and the chain, and the retry button of the network error
 * dialog calls it again, so a retry always restarts from the update request. The logo animator is
 * a field shared by every path: showing a dialog, hiding and destroying all stop it, and the pulse
 * restarts itself only through its own end listener.
 */
package com.calledor.game.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;
import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.NetworkManager;
import com.calledor.game.structures.NetworkDatabase;
import com.calledor.game.structures.UpdateDatabase;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashFragment extends LauncherUI {

    /**
     * Bound to the main looper; show, hide and destroy each pass null as the token, which drops
     * all of its pending callbacks and messages at once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final RequestQueue mRequestQueue;

    private ImageView mLogo;
    /**
     * Holds the running pulse cycle. Every teardown removes its listeners before calling cancel,
     * because cancel also fires onAnimationEnd, and the end listener would otherwise start a fresh
     * cycle straight away.
     */
    private ValueAnimator mAnimator;

    public SplashFragment(MainActivity fa) {
        super(fa);
        mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
    }

    @Override
    protected void onCreateView() {
        // When isShow() already reports true, the method returns here, so the layout is not
        // inflated and added to the container a second time.
        if (this.isShow())
            return;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout params come from the addView call below
        // rather than from the layout root.
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_splash, null);
        mContext.getLauncherUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast only works when the container from getLauncherUI() hands out
        // FrameLayout.LayoutParams; any other parent type throws ClassCastException here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(lp);

        mLogo = mView.findViewById(R.id.splash_logo);

        // Starts hidden; transactionShow makes it visible.
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView() {
        // The pulse is stopped before the base teardown runs, so no update callback touches mLogo
        // once the view has been destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }

        super.onDestroyView();
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        mHandler.removeCallbacksAndMessages(null);

        mView.clearAnimation();
        mView.setVisibility(View.VISIBLE);
        mView.setAlpha(1.0f);

        // Alpha was already set to 1 above, and the duration is 0, so the returned animator
        // changes nothing and the splash appears immediately.
        return mView.animate()
                .setDuration(0);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        // The pulse must stop first, or its update listener would keep writing scale values and
        // fight the shrink animation below.
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }

        // Scale and offset are reset first so the shrink always starts from full size. Over 150 ms
        // the logo then scales to 0 while it slides down by its own height, timed to match the
        // fade of the whole view.
        mLogo.clearAnimation();
        mLogo.setScaleX(1);
        mLogo.setScaleY(1);
        mLogo.setTranslationY(0);
        mLogo.animate()
                .setDuration(150)
                .scaleX(0)
                .scaleY(0)
                .translationY(mLogo.getHeight())
                .start();

        mView.clearAnimation();
        mView.setVisibility(View.VISIBLE);
        mView.setAlpha(1.0f);

        // Fades the whole splash from alpha 1 to 0 over the same 150 ms as the logo shrink.
        return mView.animate()
                .alpha(0)
                .setDuration(150);
    }

    @Override
    public void notifyDataChanged() {
        // Does nothing while the splash is hidden, so neither the animation nor the requests start
        // in the background.
        if (!this.isShow())
            return;

        processLogoAnimation();

        // Clears requests registered under this fragment before a new chain starts; a retry from
        // the error dialog comes back through here.
        mContext.getNetworkManager().removeAllObjectRequests(this);
        loadUpdateData();
    }

    void processLogoAnimation() {
        // Any earlier cycle is detached before it is cancelled, so calling this again never leaves
        // two animators driving the logo.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }

        // The logo rests for the first part of each cycle, then pulses twice; the cycle restarts on end
        mAnimator = ValueAnimator.ofFloat(0, 1.6f);
        // Over 1600 ms the value climbs linearly from 0 to 1.6, so it equals elapsed milliseconds
        // divided by 1000. From 0 to 1000 ms the scale stays at 1. At value 1.1 the scale is 1.1,
        // and it peaks at 1.15 at 1150 ms. At 1.3 it is 1.15 - 0.15 = 1.0 again. The same rise and
        // fall repeats between 1.3 and 1.6.
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float)valueAnimator.getAnimatedValue();
                if (value <= 1f) {
                    mLogo.setScaleX(1f);
                    mLogo.setScaleY(1f);
                } else if (value > 1f && value <= 1.15f) {
                    mLogo.setScaleX(1f + (value-1f));
                    mLogo.setScaleY(1f + (value-1f));
                } else if (value > 1.15f && value <= 1.3f) {
                    mLogo.setScaleX(1.15f - (value-1.15f));
                    mLogo.setScaleY(1.15f - (value-1.15f));
                } else if (value > 1.3f && value <= 1.45f) {
                    mLogo.setScaleX(1f + (value-1.3f));
                    mLogo.setScaleY(1f + (value-1.3f));
                } else if (value > 1.45f && value <= 1.6f) {
                    mLogo.setScaleX(1.15f - (value-1.45f));
                    mLogo.setScaleY(1.15f - (value-1.45f));
                }
            }
        });
        // When a cycle ends, the scale is reset to 1 and processLogoAnimation builds a new
        // animator. This ended animator is detached before its cancel runs, so the cancel does not
        // trigger this listener again.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLogo.setScaleX(1f);
                mLogo.setScaleY(1f);
                processLogoAnimation();
            }
        });
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(1600);
        mAnimator.start();
    }

    /**
     * First link of the chain. The JSON is stored before either check runs. The version check
     * comes before the access check, so an outdated client gets the update prompt even when access
     * would be denied. A parse failure or a network error shows the retry dialog.
     */
    void loadUpdateData() {
        mContext.getNetworkManager().addStringRequestToQueue(this, UpdateDatabase.UPDATE_URL, null,
                false, false,
                new NetworkManager.StringResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            mContext.getUpdateDatabase().setData(object);
                            if (!mContext.getUpdateDatabase().isActualClientVersion()) {
                                showUpdateClientRequest();
                            } else if (!mContext.getUpdateDatabase().isAccessed()) {
                                showDenyAccess();
                            } else {
                                loadMainData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNetworkError();
                        }
                    }
                },
                new NetworkManager.StringErrorListener() {
                    @Override
                    public boolean onError(VolleyError error) {
                        showNetworkError();
                        return false;
                    }
                });
    }

    /**
     * Only reached when the client version is current and access is allowed. The stored main data
     * supplies the URL that loadAuthorization uses next.
     */
    void loadMainData() {
        mContext.getNetworkManager().addStringRequestToQueue(this, NetworkDatabase.MAIN_URL, null,
                false, false,
                new NetworkManager.StringResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            mContext.getNetworkDatabase().setMainData(object);
                            loadAuthorization();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNetworkError();
                        }
                    }
                },
                new NetworkManager.StringErrorListener() {
                    @Override
                    public boolean onError(VolleyError error) {
                        showNetworkError();
                        return false;
                    }
                });
    }

    void loadAuthorization() {
        // The URL is read from the main data stored in the previous step, so this must run after
        // setMainData.
        mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getVerifyAuthUrl(), null,
                false, false,
                new NetworkManager.StringResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            // A missing key, a false value or unparsable JSON each clear the saved
                            // auth data, and MainFragment opens in every one of these cases. Only
                            // a network error stops the chain here.
                            if (!object.has("isAuthorized") || !object.getBoolean("isAuthorized"))
                                mContext.getAuthManager().clearAuthData();
                        } catch (JSONException e) {
                            mContext.getAuthManager().clearAuthData();
                        }
                        mContext.OpenUI(MainFragment.class);
                    }
                },
                new NetworkManager.StringErrorListener() {
                    @Override
                    public boolean onError(VolleyError error) {
                        showNetworkError();
                        return false;
                    }
                });
    }

    void showUpdateClientRequest() {
        // The pulse is stopped because this dialog takes the place of further loading.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }

        DialogFragment dlgFragment = (DialogFragment) mContext.GetUI(DialogFragment.class);
        // The first button closes the dialog and starts a client update download. The second
        // closes the dialog and ends the whole task.
        dlgFragment.showDialog(R.drawable.ic_launcher_question,
                "Обнаружена новая версия клиента!\nДля продолжения необходимо нажать \"Обновить\"",
                "Обновить", "Нет",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogFragment dlgFragment = (DialogFragment) mContext.GetUI(DialogFragment.class);
                        dlgFragment.closeDialog();

                        DownloadFragment dlFragment = (DownloadFragment) mContext.GetUI(DownloadFragment.class);
                        dlFragment.beginDownload(DownloadFragment.eDownloadType.UPDATE_CLIENT);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogFragment dlgFragment = (DialogFragment) mContext.GetUI(DialogFragment.class);
                        dlgFragment.closeDialog();
                        mContext.finishAndRemoveTask();
                    }
                });
    }

    void showDenyAccess() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }

        DialogFragment dlgFragment = (DialogFragment) mContext.GetUI(DialogFragment.class);
        // The dialog has one working button, since the first label is empty and its listener is
        // null. That button closes the dialog and ends the task.
        dlgFragment.showDialog(R.drawable.ic_launcher_alert,
                "Тестовая версия клиента закрыта!\nОжидайте следующих тестов...",
                "", "Понял", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogFragment dlgFragment = (DialogFragment) mContext.GetUI(DialogFragment.class);
                        dlgFragment.closeDialog();
                        mContext.finishAndRemoveTask();
                    }
                });
    }

    void showNetworkError() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }

        DialogFragment dlgFragment = (DialogFragment) mContext.GetUI(DialogFragment.class);
        // The one button closes the dialog and calls notifyDataChanged, which restarts the pulse
        // and reruns the chain from the update request.
        dlgFragment.showDialog(R.drawable.ic_launcher_alert,
                "Не удаётся установить соединение с сервером!\n\nПовторите попытку позже.",
                "", "Повторить", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogFragment dlgFragment = (DialogFragment) mContext.GetUI(DialogFragment.class);
                        dlgFragment.closeDialog();
                        notifyDataChanged();
                    }
                });
    }
}
