/*
 * Applies server replies to the cabinet screen. Mode 0 treats the reply as cabinet data: it loads
 * it into the cabinet's cache, refreshes the screen with updateInfo and fades the select-server
 * panel in. Any other mode treats it as a character record: it reads thirteen fields, starts the
 * skin image load, fills each detail row with a bold trailing value and fades the details panel in
 * last. Invalid JSON only prints the stack trace in both modes; in the character mode a missing or
 * mistyped field does the same before any view is touched.
 */
package app.ui;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import app.dispatch.TaskDispatcher;
import font.FontLoader;
import app.net.ResponseListener;
import com.melmemex.core.views.CustomTypefaceSpan;
import com.calledor.game.R;
import text.ContainerHelpers;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileResponseHandler implements ResponseListener {
    public final int mode;
    public final CabinetScreen cabinet;

    /**
     * Any id other than 0 selects the character mode.
     */
    public ProfileResponseHandler(CabinetScreen cabinet, int id) {
        this.mode = id;
        this.cabinet = cabinet;
    }

    @Override
    public final void onResponse(String response) {
        switch (this.mode) {
            case 0:
                try {
                    JSONObject data = new JSONObject(response);

                    // updateInfo runs only after the cache holds the reply, and the panel fade
                    // runs only if both return normally.
                    this.cabinet.cache.load(data);
                    this.cabinet.updateInfo();

                    // clearAnimation stops any earlier fade, and alpha is set to 0 after VISIBLE
                    // so the 300 ms animation always starts from fully transparent.
                    this.cabinet.selectServerLayout.clearAnimation();
                    this.cabinet.selectServerLayout.setVisibility(View.VISIBLE);
                    this.cabinet.selectServerLayout.setAlpha(0f);
                    this.cabinet.selectServerLayout.animate().alpha(1f).setDuration(300).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    JSONObject data = new JSONObject(response);
                    // All fields are read before any view changes, so a missing key or a
                    // non-numeric value aborts the update with a JSONException and leaves the
                    // previous details on screen.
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
                    String text;
                    SpannableString string;
                    Typeface typeface;

                    // The old skin is hidden and removed before the new image is requested, so the
                    // previous character's skin is not seen while the load is pending.
                    this.cabinet.skinImage.clearAnimation();
                    this.cabinet.skinImage.setAlpha(0f);
                    this.cabinet.skinImage.setImageDrawable(null);

                    // The skin URL is built from the numeric skin id, and the result goes to a
                    // TaskDispatcher built with this handler and 1.
                    this.cabinet.activity.network.loadImage(this.cabinet, this.cabinet.activity.urls.skinUrl(skin), new TaskDispatcher(this, 1));

                    text = this.cabinet.activity.getResources().getString(R.string.launcher_level, level);
                    string = new SpannableString(text);
                    typeface = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                    // The bold span runs from a per-string integer resource offset to the end of
                    // the text. For example, an offset of 8 on a 10-character text bolds
                    // characters 8 and 9. An offset larger than the text length makes setSpan
                    // throw IndexOutOfBoundsException, which the JSONException handler does not
                    // catch.
                    string.setSpan(new CustomTypefaceSpan(typeface), this.cabinet.activity.getResources().getInteger(R.integer.launcher_level_span_start), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    this.cabinet.levelText.setText(string);

                    // One span covers the whole tail from the offset, however long the two
                    // formatted numbers are.
                    text = this.cabinet.activity.getResources().getString(R.string.launcher_exp, exp, expMax);
                    string = new SpannableString(text);
                    typeface = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                    string.setSpan(new CustomTypefaceSpan(typeface), this.cabinet.activity.getResources().getInteger(R.integer.launcher_exp_span_start), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    this.cabinet.expText.setText(string);

                    // Money and bank go through ContainerHelpers.formatAmount before formatting,
                    // so the text length and the span end depend on that result.
                    text = this.cabinet.activity.getResources().getString(R.string.launcher_money, ContainerHelpers.formatAmount(money));
                    string = new SpannableString(text);
                    typeface = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                    string.setSpan(new CustomTypefaceSpan(typeface), this.cabinet.activity.getResources().getInteger(R.integer.launcher_money_span_start), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    this.cabinet.moneyText.setText(string);

                    text = this.cabinet.activity.getResources().getString(R.string.launcher_money_in_bank, ContainerHelpers.formatAmount(bank));
                    string = new SpannableString(text);
                    typeface = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                    string.setSpan(new CustomTypefaceSpan(typeface), this.cabinet.activity.getResources().getInteger(R.integer.launcher_money_in_bank_span_start), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    this.cabinet.bankText.setText(string);

                    text = this.cabinet.activity.getResources().getString(R.string.launcher_fraction, fraction);
                    string = new SpannableString(text);
                    typeface = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                    string.setSpan(new CustomTypefaceSpan(typeface), this.cabinet.activity.getResources().getInteger(R.integer.launcher_fraction_span_start), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // A rank of 0 or below shows only the fraction text; a positive rank appends
                    // ". " and a separately spanned rank string. TextUtils.concat keeps both
                    // spans, so rank 3 gives the fraction line, then ". ", then the rank line
                    // built from "3".
                    if (fractionRank <= 0) {
                        this.cabinet.fractionText.setText(string);
                    } else {
                        String rankString = this.cabinet.activity.getResources().getString(R.string.launcher_fraction_rank, String.valueOf(fractionRank));
                        SpannableString rankSpannable = new SpannableString(rankString);
                        Typeface tf = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                        rankSpannable.setSpan(new CustomTypefaceSpan(tf), this.cabinet.activity.getResources().getInteger(R.integer.launcher_fraction_rank_span_start), rankSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        this.cabinet.fractionText.setText(TextUtils.concat(string, ". ", rankSpannable));
                    }

                    text = this.cabinet.activity.getResources().getString(R.string.launcher_house_or_apart, house);
                    string = new SpannableString(text);
                    typeface = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                    string.setSpan(new CustomTypefaceSpan(typeface), this.cabinet.activity.getResources().getInteger(R.integer.launcher_house_or_apart_span_start), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    this.cabinet.houseText.setText(string);

                    text = this.cabinet.activity.getResources().getString(R.string.launcher_business, business1);
                    string = new SpannableString(text);
                    typeface = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                    string.setSpan(new CustomTypefaceSpan(typeface), this.cabinet.activity.getResources().getInteger(R.integer.launcher_business_span_start), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    this.cabinet.biz1Text.setText(string);

                    // An empty biz2 hides both the divider and the row; the row's text is not
                    // rewritten then, so it keeps whatever it held before.
                    if (business2.isEmpty()) {
                        this.cabinet.biz2Divider.setVisibility(View.GONE);
                        this.cabinet.biz2Layout.setVisibility(View.GONE);
                    } else {
                        this.cabinet.biz2Divider.setVisibility(View.VISIBLE);
                        this.cabinet.biz2Layout.setVisibility(View.VISIBLE);

                        // The second business reuses the first one's format string and span
                        // offset.
                        text = this.cabinet.activity.getResources().getString(R.string.launcher_business, business2);
                        string = new SpannableString(text);
                        typeface = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                        string.setSpan(new CustomTypefaceSpan(typeface), this.cabinet.activity.getResources().getInteger(R.integer.launcher_business_span_start), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        this.cabinet.biz2Text.setText(string);
                    }

                    // The donate value is formatted directly as an int, unlike money and bank.
                    text = this.cabinet.activity.getResources().getString(R.string.launcher_donate, donate);
                    string = new SpannableString(text);
                    typeface = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                    string.setSpan(new CustomTypefaceSpan(typeface), this.cabinet.activity.getResources().getInteger(R.integer.launcher_donate_span_start), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    this.cabinet.donateText.setText(string);

                    text = this.cabinet.activity.getResources().getString(R.string.launcher_phone, phone);
                    string = new SpannableString(text);
                    typeface = FontLoader.getFont(this.cabinet.activity, R.font.ttnorms_bold);
                    string.setSpan(new CustomTypefaceSpan(typeface), this.cabinet.activity.getResources().getInteger(R.integer.launcher_phone_span_start), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    this.cabinet.phoneText.setText(string);

                    // The details panel is revealed only after every row is filled, so the fade
                    // never shows a half-updated record.
                    this.cabinet.detailsScroll.clearAnimation();
                    this.cabinet.detailsScroll.setVisibility(View.VISIBLE);
                    this.cabinet.detailsScroll.setAlpha(0f);
                    this.cabinet.detailsScroll.animate().alpha(1f).setDuration(300).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
