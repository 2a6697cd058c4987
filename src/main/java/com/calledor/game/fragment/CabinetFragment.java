package com.calledor.game.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.NetworkManager;
import com.calledor.game.structures.ServerInfo;
import com.calledor.game.structures.ServersDatabase;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CustomTypefaceSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the selected server and, when that server has a character, the character's details. The
 * view fields are null until onCreateView runs; transactionShow, transactionHide and updateInfo
 * are only reached after it.
 */
public final class CabinetFragment extends LauncherUI {
    // Internal object instances.
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Bundle savedState = new Bundle();
    public final ServersDatabase cache = new ServersDatabase();

    // Viewable resource UI elements.
    public LinearLayout headerLayout;
    public ConstraintLayout serverLayout;
    public ScrollView detailsScroll;
    public ConstraintLayout footerLayout;
    public ImageView settingsButton;
    public ImageView faqButton;
    public FrameLayout selectServerLayout;
    public ImageView serverBackground;
    public LinearLayout selectLayout;
    public LinearLayout serverInfoLayout;
    public ImageView serverItemImage;
    public LinearLayout serverAlert;
    public TextView serverInfoName;
    public CardView personCard;
    public TextView personText;
    public TextView personName;
    public ImageView skinImage;
    public TextView levelText;
    public TextView expText;
    public TextView moneyText;
    public TextView bankText;
    public TextView fractionText;
    public TextView houseText;
    public TextView biz1Text;
    public View biz2Divider;
    public LinearLayout biz2Layout;
    public TextView biz2Text;
    public TextView donateText;
    public TextView phoneText;
    public FrameLayout backButton;

    public CabinetFragment(MainActivity activity) {
        super(activity);
    }

    @Override
    public final boolean isModal() {
        return false;
    }

    @Override
    public final void notifyDataChanged() {
        if (!isShow()) {
            return;
        }

        // The cache is reset before the new request.
        this.cache.clear();

        this.selectServerLayout.clearAnimation();
        // INVISIBLE keeps the panel's space, so the layout does not shift when the cabinet reply
        // fades it back in. The details panel is GONE until the character reply arrives.
        this.selectServerLayout.setVisibility(View.INVISIBLE);

        this.detailsScroll.clearAnimation();
        this.detailsScroll.setVisibility(View.GONE);

        // Requests made for this screen are cancelled before the new cabinet request is sent.
        this.mContext.getNetworkManager().removeAllObjectRequests(this);
        //noinspection ConstantConditions
        this.mContext.getNetworkManager().addStringRequestToQueue(this, this.mContext.getNetworkDatabase().getCabinetUrl(), null,
                true, true, new NetworkManager.StringResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If the reply does not parse, the error is only logged. The
                            // select-server panel then stays INVISIBLE, as notifyDataChanged left
                            // it.
                            JSONObject data = new JSONObject(response);

                            cache.putData(data);
                            // When the selected server has a character, updateInfo sends a
                            // second request for its details.
                            updateInfo();

                            // Alpha is reset to 0 after the panel is made visible. The 300 ms fade
                            // then starts from transparent even when clearAnimation cut an earlier
                            // fade short.
                            selectServerLayout.clearAnimation();
                            selectServerLayout.setVisibility(View.VISIBLE);
                            selectServerLayout.setAlpha(0f);
                            selectServerLayout.animate().alpha(1f).setDuration(300).start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    @Override
    public final boolean onBackPressed() {
        // Before onCreateView the back press is not consumed. After it, back always leads to the
        // home screen.
        if (!isShow()) {
            return false;
        }

        this.mContext.OpenUI(MainFragment.class);
        return true;
    }

    @Override
    protected final void onCreateView() {
        // This guard makes onCreateView run only once per view tree.
        if (isShow()) {
            return;
        }

        // Inflating with a null parent drops the root's XML layout params. addView with -1, -1
        // (MATCH_PARENT) supplies new ones.
        this.mView = (ViewGroup) ((LayoutInflater) this.mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_cabinet, null);
        this.mContext.getLauncherUI().addView(this.mView, -1, -1);

        // addView gives the child params of its container's type, a FrameLayout here.
        FrameLayout.LayoutParams fittingParams = (FrameLayout.LayoutParams) this.mView.getLayoutParams();
        fittingParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fittingParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.mView.setLayoutParams(fittingParams);

        this.headerLayout = this.mView.findViewById(R.id.header_layout);
        this.serverLayout = this.mView.findViewById(R.id.server_layout);
        this.detailsScroll = this.mView.findViewById(R.id.details_layout);
        this.footerLayout = this.mView.findViewById(R.id.footer_layout);
        this.settingsButton = this.mView.findViewById(R.id.btn_settings);
        this.faqButton = this.mView.findViewById(R.id.btn_faq);
        this.selectServerLayout = this.mView.findViewById(R.id.select_server_layout);
        this.serverBackground = this.mView.findViewById(R.id.server_background);
        this.selectLayout = this.mView.findViewById(R.id.select_layout);
        this.serverInfoLayout = this.mView.findViewById(R.id.serverinfo_layout);
        this.serverItemImage = this.mView.findViewById(R.id.server_item_image);
        this.serverAlert = this.mView.findViewById(R.id.server_alert);
        this.serverInfoName = this.mView.findViewById(R.id.serverinfo_name);
        this.personCard = this.mView.findViewById(R.id.serverinfo_person_card);
        this.personText = this.mView.findViewById(R.id.serverinfo_person_text);
        this.personName = this.mView.findViewById(R.id.serverinfo_person_name);
        this.skinImage = this.mView.findViewById(R.id.info_skin);
        this.levelText = this.mView.findViewById(R.id.info_level);
        this.expText = this.mView.findViewById(R.id.info_exp);
        this.moneyText = this.mView.findViewById(R.id.info_money);
        this.bankText = this.mView.findViewById(R.id.info_bank);
        this.fractionText = this.mView.findViewById(R.id.info_fraction);
        this.houseText = this.mView.findViewById(R.id.info_house);
        this.biz1Text = this.mView.findViewById(R.id.info_biz1);
        this.biz2Divider = this.mView.findViewById(R.id.info_biz2_divider);
        this.biz2Layout = this.mView.findViewById(R.id.info_biz2_layout);
        this.biz2Text = this.mView.findViewById(R.id.info_biz2);
        this.donateText = this.mView.findViewById(R.id.info_donate);
        this.phoneText = this.mView.findViewById(R.id.info_phone);
        this.backButton = this.mView.findViewById(R.id.btn_back);

        // Each button gets touch feedback plus its click: settings, FAQ, server selection and
        // back.
        this.settingsButton.setOnTouchListener(new ButtonAnimator(this.mContext, this.settingsButton));
        this.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.OpenUI(SettingsFragment.class);
            }
        });
        this.faqButton.setOnTouchListener(new ButtonAnimator(this.mContext, this.faqButton));
        this.faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.OpenUI(FaqFragment.class);
            }
        });
        this.selectServerLayout.setOnTouchListener(new ButtonAnimator(this.mContext, this.selectServerLayout));
        this.selectServerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server list opens only while selectServerLayout is visible. Otherwise the
                // click is ignored.
                if (selectServerLayout.getVisibility() == View.VISIBLE) {
                    mContext.OpenUI(ServerListFragment.class);
                }
            }
        });
        this.backButton.setOnTouchListener(new ButtonAnimator(this.mContext, this.backButton));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.OpenUI(MainFragment.class);
            }
        });

        // The screen starts in the same no-server state that updateInfo applies when no server is
        // selected. The root stays GONE until transactionShow shows it.
        this.serverBackground.setColorFilter(0xff7c33d9);
        this.selectLayout.setVisibility(View.VISIBLE);
        this.serverInfoLayout.setVisibility(View.GONE);

        this.detailsScroll.setVisibility(View.GONE);
        this.mView.setVisibility(View.GONE);

        this.savedState.clear();
    }

    @Override
    protected final void onDestroyView() {
        // Pending animation runnables are dropped before super.onDestroyView, so none runs after
        // the screen is destroyed.
        this.handler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }

    @Override
    protected final ViewPropertyAnimator transactionShow() {
        this.handler.removeCallbacksAndMessages(null);

        this.headerLayout.clearAnimation();
        this.headerLayout.setAlpha(0.0f);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The header first goes off-screen above, then slides back to 0 while fading in.
                headerLayout.setTranslationY(-(headerLayout.getY() + headerLayout.getHeight()));
                headerLayout.animate().setDuration(150L).translationY(0.0f).alpha(1.0f).start();
            }
        });

        this.serverLayout.clearAnimation();
        this.serverLayout.setAlpha(0.0f);
        // The serverLayout slide runs 150 ms after the header and footer ones, which are posted
        // without delay.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                serverLayout.setTranslationY(-serverLayout.getHeight());
                serverLayout.animate().setDuration(150L).translationY(0.0f).alpha(1.0f).start();
            }
        }, 150L);

        this.footerLayout.clearAnimation();
        this.footerLayout.setAlpha(0.0f);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The footer's slide-in takes 300 ms, twice the 150 ms of the other rows.
                footerLayout.setTranslationY(footerLayout.getHeight());
                footerLayout.animate().setDuration(300L).translationY(0.0f).alpha(1.0f).start();
            }
        });

        this.mView.clearAnimation();
        this.mView.setVisibility(View.VISIBLE);
        return this.mView.animate().setDuration(300L);
    }

    @Override
    protected final ViewPropertyAnimator transactionHide() {
        // This clears runnables left by an earlier show or hide, so the two sequences never
        // interleave.
        this.handler.removeCallbacksAndMessages(null);

        this.headerLayout.clearAnimation();
        this.headerLayout.setAlpha(1.0f);
        this.headerLayout.setTranslationY(0f);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The offset is y plus height, so the header's bottom edge clears the top. For
                // example, y=20 and height=80 give -100.
                headerLayout.animate().setDuration(150L).translationY(-(headerLayout.getY() + headerLayout.getHeight())).alpha(0.0f).start();
            }
        });

        this.serverLayout.clearAnimation();
        this.serverLayout.setAlpha(1.0f);
        this.serverLayout.setTranslationY(0f);
        this.serverLayout.animate().setDuration(150L).alpha(0.0f).start();

        this.detailsScroll.clearAnimation();
        this.detailsScroll.setAlpha(1.0f);
        this.detailsScroll.setTranslationY(0f);
        this.detailsScroll.animate().setDuration(150L).alpha(0.0f).start();

        this.footerLayout.clearAnimation();
        this.footerLayout.setAlpha(1.0f);
        this.footerLayout.setTranslationY(0f);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                footerLayout.animate().setDuration(150L).translationY(footerLayout.getHeight()).alpha(0.0f).start();
            }
        });

        this.mView.clearAnimation();
        this.mView.setVisibility(View.VISIBLE);
        // 150 ms matches the row animations started above.
        return this.mView.animate().setDuration(150L);
    }

    public final void updateInfo() {
        // A null selected server means there is no server to show. That branch restores the state
        // onCreateView sets up.
        ServerInfo server = this.cache.getSelectedServer();

        if (server == null) {
            this.serverBackground.setColorFilter(0xff7c33d9);
            this.selectLayout.setVisibility(View.VISIBLE);
            this.serverInfoLayout.setVisibility(View.GONE);
            this.serverAlert.setVisibility(View.GONE);
        } else {
            // Server colors are plain RGB; subtracting 0x1000000 makes them fully opaque.
            this.serverBackground.setColorFilter(server.colorBackground - 0x1000000);
            // Example: 0x336699 - 0x1000000 wraps to 0xFF336699 in a 32-bit int. This holds only
            // for colors from 0 to 0xFFFFFF.
            this.serverItemImage.setColorFilter(server.colorAccent - 0x1000000);

            this.selectLayout.setVisibility(View.GONE);
            this.serverInfoLayout.setVisibility(View.VISIBLE);

            this.serverInfoName.setText(server.name);

            if (server.auth == 3) {
                this.serverAlert.setVisibility(View.VISIBLE);
                this.serverAlert.setBackgroundTintList(ColorStateList.valueOf(server.colorAccent - 0x1000000));
            } else {
                this.serverAlert.setVisibility(View.GONE);
            }

            // An empty name shows the create-character prompt and sends no request. Otherwise the
            // name is shown and the character details are requested. personName is cleared as
            // well as hidden, so a later server does not briefly show the old name.
            if (server.personName.isEmpty()) {
                this.personCard.setCardBackgroundColor(0x99ffc120);
                this.personText.setText(R.string.launcher_click_and_create_char);

                this.personName.setText("");
                this.personName.setVisibility(View.GONE);
            } else {
                this.personCard.setCardBackgroundColor(0x99259223);
                this.personText.setText(R.string.launcher_character);

                this.personName.setText(server.personName);
                this.personName.setVisibility(View.VISIBLE);

                //noinspection ConstantConditions
                this.mContext.getNetworkManager().addStringRequestToQueue(this, this.mContext.getNetworkDatabase().getCharacterUrl(), null,
                        false, true, new NetworkManager.StringResponseListener() {
                            @Override
                            public void onResponse(String response) {
                                loadDetails(response);
                            }
                        }, null);
            }
        }
    }

    /**
     * Fills the detail rows from the character reply. Only JSONException is caught, so any other
     * runtime error goes up to the caller.
     */
    void loadDetails(String response) {
        try {
            // Every field is read before any view is touched. A missing key or a non-numeric value
            // throws JSONException here and leaves the previous details on screen unchanged.
            JSONObject data = new JSONObject(response);
            int skin = data.getInt("skin");
            int level = data.getInt("level");
            int exp = data.getInt("exp");
            int expMax = data.getInt("maxExp");
            int money = data.getInt("money");
            int bank = data.getInt("bank");
            String fraction = data.getString("frak");
            int fractionRank = data.getInt("rank");
            String house = data.getString("house");
            String business1 = data.getString("biz1");
            String business2 = data.getString("biz2");
            int donate = data.getInt("donate");
            String phone = data.getString("phone");

            // The old skin is hidden and dropped before the new load starts, so a slow or failed
            // load never shows the previous character's skin.
            this.skinImage.clearAnimation();
            this.skinImage.setAlpha(0f);
            this.skinImage.setImageDrawable(null);

            //noinspection ConstantConditions
            this.mContext.getNetworkManager().addImageRequestToQueue(this, this.mContext.getNetworkDatabase().getSkinUrl(skin), new NetworkManager.ImageResponseListener() {
                @Override
                public void onResponse(Drawable drawable) {
                    skinImage.setImageDrawable(drawable);
                    skinImage.animate().alpha(1f).setDuration(300).start();
                }
            });

            // Each value is bold from the resource offset to the end of the text. In every locale
            // the offset must not exceed the formatted length, or setSpan throws
            // IndexOutOfBoundsException, which the JSONException handler does not catch. For
            // example, start 7 on a 9-char text bolds chars 7 and 8.
            this.levelText.setText(boldTail(this.mContext.getResources().getString(R.string.launcher_level, level), R.integer.launcher_level_span_start));
            this.expText.setText(boldTail(this.mContext.getResources().getString(R.string.launcher_exp, exp, expMax), R.integer.launcher_exp_span_start));

            // formatAmount is applied to money and bank only. Level, exp and donate go into their
            // formats as raw ints.
            this.moneyText.setText(boldTail(this.mContext.getResources().getString(R.string.launcher_money, formatAmount(money)), R.integer.launcher_money_span_start));
            this.bankText.setText(boldTail(this.mContext.getResources().getString(R.string.launcher_money_in_bank, formatAmount(bank)), R.integer.launcher_money_in_bank_span_start));

            SpannableString fractionString = boldTail(this.mContext.getResources().getString(R.string.launcher_fraction, fraction), R.integer.launcher_fraction_span_start);
            // A rank of 0 or below shows the fraction alone. A positive rank appends ". " and the
            // rank with its own bold span, and TextUtils.concat keeps the spans of both parts.
            if (fractionRank <= 0) {
                this.fractionText.setText(fractionString);
            } else {
                SpannableString rankString = boldTail(this.mContext.getResources().getString(R.string.launcher_fraction_rank, String.valueOf(fractionRank)), R.integer.launcher_fraction_rank_span_start);
                this.fractionText.setText(TextUtils.concat(fractionString, ". ", rankString));
            }

            this.houseText.setText(boldTail(this.mContext.getResources().getString(R.string.launcher_house_or_apart, house), R.integer.launcher_house_or_apart_span_start));
            this.biz1Text.setText(boldTail(this.mContext.getResources().getString(R.string.launcher_business, business1), R.integer.launcher_business_span_start));

            // An empty biz2 hides both the divider and the row, and biz2Text keeps its old text
            // while hidden. Both visibilities are set in each branch because the same views serve
            // every reply.
            if (business2.isEmpty()) {
                this.biz2Divider.setVisibility(View.GONE);
                this.biz2Layout.setVisibility(View.GONE);
            } else {
                this.biz2Divider.setVisibility(View.VISIBLE);
                this.biz2Layout.setVisibility(View.VISIBLE);
                this.biz2Text.setText(boldTail(this.mContext.getResources().getString(R.string.launcher_business, business2), R.integer.launcher_business_span_start));
            }

            this.donateText.setText(boldTail(this.mContext.getResources().getString(R.string.launcher_donate, donate), R.integer.launcher_donate_span_start));
            this.phoneText.setText(boldTail(this.mContext.getResources().getString(R.string.launcher_phone, phone), R.integer.launcher_phone_span_start));

            // This runs last, so the panel fades in only once every row is filled.
            this.detailsScroll.clearAnimation();
            this.detailsScroll.setVisibility(View.VISIBLE);
            this.detailsScroll.setAlpha(0f);
            this.detailsScroll.animate().alpha(1f).setDuration(300).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private SpannableString boldTail(String text, int spanStartRes) {
        SpannableString string = new SpannableString(text);
        Typeface typeface = ResourcesCompat.getFont(this.mContext, R.font.ttnorms_bold);
        string.setSpan(new CustomTypefaceSpan(typeface), this.mContext.getResources().getInteger(spanStartRes), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * Groups the digits by thousands with spaces: 1250000 gives "1 250 000".
     */
    private static String formatAmount(int amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        return new DecimalFormat("#,##0", symbols).format(amount);
    }
}
