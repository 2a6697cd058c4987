/*
 * Shows a modal panel with three social-bonus entries and opens links for them in a browser.
 * onCreateView inflates the panel, attaches it to the launcher container and hides it.
 * notifyDataChanged runs only while the panel is shown. It fetches the bonus-info JSON and wires
 * each entry. An unclaimed entry asks for confirmation, posts its key to the bonus-request URL,
 * and opens the returned link through mResultLauncher. A claimed entry shows its check mark and
 * opens the entry's fixed URL. When the launched activity returns, the cached info is dropped and
 * this panel and MainFragment are notified again, which refetches the bonus status.
 */
package com.calledor.game.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.NameValuePair;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;
import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.NetworkManager;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialFragment extends LauncherUI {
    private ImageView mBtnClose;
    private ImageView mBtnFaq;
    private LinearLayout mCenterLayout;
    private LinearLayout mBottomLayout;
    private FrameLayout mFrameVk;
    private ImageView mBtnVk;
    private ImageView mMarkVk;
    private FrameLayout mFrameTelegram;
    private ImageView mBtnTelegram;
    private ImageView mMarkTelegram;
    private FrameLayout mFrameMedia;
    private ImageView mBtnMedia;
    private ImageView mMarkMedia;

    /**
     * Field initialisers run after super(context), so mContext is already set when this registers.
     * Only links opened through this launcher trigger the refresh below; the plain links of
     * claimed entries use startActivity and do not.
     */
    private ActivityResultLauncher<Intent> mResultLauncher = mContext.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Drops the cached bonus-info response so the refresh that follows fetches the
                    // current claim state. Without this, a just-claimed entry could still show as
                    // unclaimed.
                    mContext.getNetworkManager().removeCacheFromUrl(mContext.getNetworkDatabase().getSocialBonusInfoUrl());
                    mContext.notifyDataChangedByUI(MainFragment.class);
                    // Notifying this class reruns notifyDataChanged here, which hides the frames
                    // and requests the info URL again.
                    mContext.notifyDataChangedByUI(SocialFragment.class);
                }
            });

    public SocialFragment(MainActivity context) {
        super(context);
    }

    @Override
    protected void onCreateView() {
        // An already shown panel keeps its views, so inflating again would add a second copy to
        // the launcher container.
        if(isShow()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_social, null);
        mContext.getLauncherUI().addView(mView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The cast only holds because the container created FrameLayout params in addView. Width
        // and height are set to MATCH_PARENT again after that.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(layoutParams);

        mBtnClose = mView.findViewById(R.id.btn_close);
        mBtnFaq = mView.findViewById(R.id.btn_faq);
        mCenterLayout = mView.findViewById(R.id.social_center);
        mBottomLayout = mView.findViewById(R.id.social_bottom);
        mFrameVk = mView.findViewById(R.id.frame_vk);
        mBtnVk = mView.findViewById(R.id.btn_social_vk);
        mMarkVk = mView.findViewById(R.id.btn_social_vk_check);
        mFrameTelegram = mView.findViewById(R.id.frame_telegram);
        mBtnTelegram = mView.findViewById(R.id.btn_social_telegram);
        mMarkTelegram = mView.findViewById(R.id.btn_social_telegram_check);
        mFrameMedia = mView.findViewById(R.id.frame_media);
        mBtnMedia = mView.findViewById(R.id.btn_social_media);
        mMarkMedia = mView.findViewById(R.id.btn_social_media_check);

        // ButtonAnimator handles the touch feedback, while the click listener does the action.
        // Each button here and in notifyDataChanged gets both.
        mBtnClose.setOnTouchListener(new ButtonAnimator(mContext, mBtnClose));
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.HideUI(SocialFragment.class);
            }
        });
        mBtnFaq.setOnTouchListener(new ButtonAnimator(mContext, mBtnFaq));
        mBtnFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.OpenUI(FaqFragment.class);
            }
        });

        // Every frame stays hidden until the info response arrives and marks it visible. An entry
        // whose data fails to parse therefore never appears.
        mFrameVk.setVisibility(View.GONE);
        mFrameTelegram.setVisibility(View.GONE);
        mFrameMedia.setVisibility(View.GONE);

        // The root stays GONE until transactionShow makes it visible and fades it in.
        mView.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataChanged() {
        // The refresh is skipped while the panel is hidden. Opening the panel is expected to
        // trigger it later.
        if(isShow()) {
            // These arrays are parallel: index 0, 1 and 2 refer to the same entry in each one. The
            // loops below use a fixed bound of 3, so adding an entry means extending every array
            // and both loops.
            final String[] types = new String[] { "vk", "tg", "media" };
            final FrameLayout[] mFrames = new FrameLayout[] { mFrameVk, mFrameTelegram, mFrameMedia };
            final ImageView[] mMarks = new ImageView[] { mMarkVk, mMarkTelegram, mMarkMedia };
            final ImageView[] mButtons = new ImageView[] { mBtnVk, mBtnTelegram, mBtnMedia };
            final String[] mBasicUrls = new String[] {
                    mContext.getNetworkDatabase().getSocialVkUrl(),
                    mContext.getNetworkDatabase().getSocialTelegramUrl(),
                    mContext.getNetworkDatabase().getSocialMediaUrl()
            };
            final String[] mInfoTexts = new String[] {
                    "Для получения бонуса вам требуется написать \"Хочу приз\" нашему сообществу",
                    "Для получения бонуса вам требуется написать \"/start\" нашему боту",
                    "Для получения бонуса вам требуется написать \"Хочу приз\" нашему сообществу"
            };

            // Frames are hidden again before each request so stale state is not shown while
            // waiting.
            for(int i = 0; i < 3; i ++) {
                mFrames[i].setVisibility(View.GONE);
            }
            // This clears the earlier requests registered under this fragment before the new info
            // request is queued with the same first argument.
            mContext.getNetworkManager().removeAllObjectRequests(this);
            mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getSocialBonusInfoUrl(), null, true, true, new NetworkManager.StringResponseListener() {
                @Override
                public void onResponse(String response) {
                    for(int i = 0; i < 3; i ++) {
                        try {
                            // The whole response is parsed again on each pass. If the text is not
                            // valid JSON, every pass throws, and all three frames stay hidden.
                            JSONObject json = new JSONObject(response);
                            // A key that is missing or false counts as unclaimed. For example,
                            // with the response {"vk":true,"tg":false}, entry 0 shows its mark and
                            // opens its fixed URL. Entry 1 gets the claim flow, and "media", being
                            // absent, is also treated as unclaimed.
                            if (!json.has(types[i]) || !json.getBoolean(types[i])) {
                                mMarks[i].setVisibility(View.GONE);
                                mButtons[i].setOnTouchListener(new ButtonAnimator(mContext, mButtons[i]));
                                // The listeners need an effectively final copy of the loop index
                                // to pick the matching text, type and URL later.
                                final int finalI = i;
                                mButtons[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((DialogFragment)mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_alert, mInfoTexts[finalI], "Далее", "Отмена", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((DialogFragment)mContext.GetUI(DialogFragment.class)).closeDialog();

                                                // The claim request sends one parameter, "social",
                                                // holding this entry's key ("vk", "tg" or "media").
                                                List<NameValuePair> params = new LinkedList<>();
                                                params.add(new BasicNameValuePair("social", types[finalI]));
                                                mContext.getNetworkManager().addStringRequestToQueue(SocialFragment.this, mContext.getNetworkDatabase().getSocialBonusRequestUrl(), params, false, true, new NetworkManager.StringResponseListener() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        try {
                                                            JSONObject json = new JSONObject(response);
                                                            // A reply counts as success when "error" is absent
                                                            // or JSON null. If a success reply lacks "url",
                                                            // getString throws, and the catch below only prints
                                                            // the trace, so nothing opens.
                                                            if(!json.has("error") || json.isNull("error")) {
                                                                String url = json.getString("url");
                                                                try {
                                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                                    // Launching through mResultLauncher means the bonus
                                                                    // status is refreshed when the user comes back from
                                                                    // the browser.
                                                                    mResultLauncher.launch(browserIntent);
                                                                } catch (Exception e) {
                                                                    Toast.makeText(mContext, "Ошибка запуска браузера!", Toast.LENGTH_SHORT).show();
                                                                }
                                                            } else {
                                                                // The server's error text is shown as is, in a
                                                                // dialog that offers only the close button.
                                                                String error = json.getString("error");
                                                                ((DialogFragment)mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_alert, error, "", "Закрыть", null, new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        ((DialogFragment)mContext.GetUI(DialogFragment.class)).closeDialog();
                                                                    }
                                                                });
                                                            }
                                                        } catch (JSONException e) {
                                                            // A malformed claim reply is only printed, and the
                                                            // user sees no feedback.
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, null);
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((DialogFragment)mContext.GetUI(DialogFragment.class)).closeDialog();
                                            }
                                        });
                                    }
                                });
                            } else {
                                // A claimed entry shows its check mark and just opens the fixed
                                // URL for that index. It does not send a bonus request.
                                mMarks[i].setVisibility(View.VISIBLE);
                                mButtons[i].setOnTouchListener(new ButtonAnimator(mContext, mButtons[i]));
                                final int finalI = i;
                                mButtons[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mBasicUrls[finalI]));
                                            mContext.startActivity(browserIntent);
                                        } catch (Exception e) {
                                            Toast.makeText(mContext, "Ошибка запуска браузера!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                            // This is reached only when the key check above did not throw. A value
                            // that is neither a boolean nor "true" or "false" makes getBoolean
                            // throw, and that frame stays hidden.
                            mFrames[i].setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, null);
        }
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        // point_.y is the display height in pixels and serves as the slide distance. On a
        // 1920-pixel-high screen, the close and FAQ buttons start 1920 above their place, the
        // centre and bottom layouts start 1920 below, and all of them slide to 0 over 300 ms.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point point_ = new Point();
        display.getSize(point_);

        // clearAnimation and the explicit start offset make a show that interrupts a hide begin
        // from the same position every time.
        mBtnClose.clearAnimation();
        mBtnClose.setTranslationY(-point_.y);
        mBtnClose.animate().setDuration(300).translationY(0.0f).start();

        mBtnFaq.clearAnimation();
        mBtnFaq.setTranslationY(-point_.y);
        mBtnFaq.animate().setDuration(300).translationY(0.0f).start();

        mCenterLayout.clearAnimation();
        mCenterLayout.setTranslationY(point_.y);
        mCenterLayout.animate().setDuration(300).translationY(0.0f).start();

        mBottomLayout.clearAnimation();
        mBottomLayout.setTranslationY(point_.y);
        mBottomLayout.animate().setDuration(300).translationY(0.0f).start();

        mView.clearAnimation();
        mView.setAlpha(0.0f);
        mView.setVisibility(View.VISIBLE);
        // Only the root fade is returned, unstarted. This lets the caller attach listeners and
        // start it, while the child slides run on their own with the same 300 ms duration.
        return mView.animate().alpha(1.0f).setDuration(300);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        // The hide mirrors transactionShow: the buttons slide up by the display height, the
        // layouts slide down by it, and the root fades from 1 to 0.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point point_ = new Point();
        display.getSize(point_);

        mBtnClose.clearAnimation();
        mBtnClose.setTranslationY(0.0f);
        mBtnClose.animate().setDuration(300).translationY(-point_.y).start();

        mBtnFaq.clearAnimation();
        mBtnFaq.setTranslationY(0.0f);
        mBtnFaq.animate().setDuration(300).translationY(-point_.y).start();

        mCenterLayout.clearAnimation();
        mCenterLayout.setTranslationY(0.0f);
        mCenterLayout.animate().setDuration(300).translationY(point_.y).start();

        mBottomLayout.clearAnimation();
        mBottomLayout.setTranslationY(0.0f);
        mBottomLayout.animate().setDuration(300).translationY(point_.y).start();

        mView.clearAnimation();
        mView.setAlpha(1.0f);
        // The root is set VISIBLE so the fade-out can be seen even if the view was not visible.
        // Hiding it at the end is left to whoever runs the returned animator.
        mView.setVisibility(View.VISIBLE);
        return mView.animate().alpha(0.0f).setDuration(300);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while the panel is shown. It closes the panel through the activity
        // the same way the close button does.
        if (isShow()) {
            mContext.HideUI(SocialFragment.class);
            return true;
        }
        return false;
    }

    @Override
    public boolean isModal() {
        // The panel always reports itself as modal to the launcher UI.
        return true;
    }
}
