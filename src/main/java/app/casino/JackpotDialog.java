/*
 * Builds and drives the jackpot screen, which has three vertical reels, a bet input and start and
 * close buttons. createView inflates the layout once and wires each reel's recycler, layout
 * manager and adapter into parallel arrays indexed 0 to 2, which JackpotInputCallback reads to
 * scroll the reels. setSpinning parses the typed bet and decides whether the start button gets a
 * listener, and JackpotActionClickListener sends dialog.bet as parsed there. hide detaches and
 * cancels any tick animation.
 */
package app.casino;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.appcompat.widget.x2_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.AnimationValue;

import com.nornerel.core.views.CustomEditText;
import com.melmemex.core.views.CustomRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import androidx.recyclerview.widget.SimpleItemAnimator;

import font.FontLoader;

import com.melmemex.core.util.Util;

import java.util.Random;

import rpc.RpcId;

import lorvidor.PacketHandler;

import app.util.EnumUtils;

import app.views.BaseInterface;

import audio.ResourceUtils;

import com.melmemex.core.views.CustomTypefaceSpan;

public final class JackpotDialog extends BaseInterface
{
    /**
     * The three arrays are filled together, one reel at a time, in createView and hold nulls until
     * it runs.
     */
    public final CustomRecyclerView[] recyclers;
    public final LinearLayoutManager[] managers;
    public final JackpotAdapter[] adapters;
    /**
     * setSpinning stores this before testing it, so the start button cannot be armed while a spin
     * is flagged.
     */
    public boolean spinning;
    public FrameLayout btnClose;
    public TextView nameText;
    /**
     * Holds the bet parsed from the input; it is 0 when the text is empty, not a number or
     * negative.
     */
    public int bet;
    public LinearLayout betLayout;
    public LinearLayout winLayout;
    public TextView betText;
    public TextView winText;
    public ImageView selectedImage;
    public CustomEditText input;
    public FrameLayout btnStart;
    public ImageView btnStartBg;
    public final Random random;
    /**
     * Kept so hide can detach and cancel the animation; it is null before one is assigned and
     * after hide.
     */
    public AnimationValue tickSubscription;

    public JackpotDialog(NvEventQueueActivity activity)
    {
        super(activity);

        recyclers = new CustomRecyclerView[3];
        managers = new LinearLayoutManager[3];
        adapters = new JackpotAdapter[3];
        spinning = false;
        bet = 0;
        random = new Random();

        // The packet handler for CASINO_JACKPOT is registered at construction, once per dialog
        // instance, and not when the view is built.
        NvEventQueueActivity.getInstance()
                        .getRakClient()
                        .RegisterAsCustomRemoteProcedureCall(RpcId.CASINO_JACKPOT, new PacketHandler(this, 2));
    }

    @Override
    public final boolean isReady()
    {
        return hasView();
    }

    @Override
    public final void onShown()
    {
        show();
    }

    @Override
    public final void createView()
    {
        // The early return stops repeated calls from inflating and adding a second copy of the
        // layout.
        if (hasView())
        {
            return;
        }

        view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.casino_jackpot, null);

        // The view is added with -1 (MATCH_PARENT) for both sides, and then its generated params
        // are cast to FrameLayout.LayoutParams and given a fixed width, wrap-content height and
        // centred gravity; the cast only holds if the front layout produces FrameLayout params.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();

        params.width = ResourceUtils.getPixelDimension(R.dimen._467sdp);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        view.setLayoutParams(params);

        btnClose = view.findViewById(R.id.btn_close);
        nameText = view.findViewById(R.id.name);
        betLayout = view.findViewById(R.id.text_bet_layout);
        betText = view.findViewById(R.id.text_bet);
        winLayout = view.findViewById(R.id.text_win_layout);
        winText = view.findViewById(R.id.text_win);
        selectedImage = view.findViewById(R.id.image_selected);
        input = view.findViewById(R.id.input);
        btnStart = view.findViewById(R.id.btn_start);
        btnStartBg = view.findViewById(R.id.btn_start_bg);

        for (int i = 0; i < 3; i++)
        {
            // Finds reel i by the id name built from "recycler_" and i, so the layout must declare
            // recycler_0 through recycler_2.
            CustomRecyclerView recycler = (CustomRecyclerView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("recycler_", i), "id", view);

            recyclers[i] = recycler;

            SimpleItemAnimator animator = (SimpleItemAnimator) recyclers[i].getItemAnimator();

            if (animator != null)
            {
                // Change animations are turned off so that items changed through the adapter are
                // redrawn without the default change animation.
                animator.setSupportsChangeAnimations(false);

                recyclers[i].setItemAnimator(animator);
            }

            // The layout is vertical with reverseLayout true, so position 0 sits at the bottom and
            // later positions stack upward.
            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true);

            managers[i] = manager;

            recyclers[i].setLayoutManager(manager);

            JackpotAdapter adapter = new JackpotAdapter(this, activity);

            adapters[i] = adapter;

            recyclers[i].setAdapter(adapter);

            // User scrolling is switched off, so the reels are positioned from code through their
            // layout managers.
            recyclers[i].setEnableScrolling(false);
        }

        d_2.x(activity, btnStart);
        d_2.x(activity, btnClose);

        // The close button gets its listener here, while the start button's listener is set or
        // removed in setSpinning.
        btnClose.setOnClickListener(new JackpotActionClickListener(this, 1));

        input.addTextChangedListener(new x2_2(this, 5));
        input.setOnKeyboardOpenListener(new JackpotInputCallback(this));

        SpannableString string = new SpannableString("777ackpot");
        Typeface font = FontLoader.getFont(activity, R.font.ttnorms_bold);

        // Characters from index 3 to the end get the bold font and white colour, and the first
        // three keep the text view's own style.
        string.setSpan(new CustomTypefaceSpan(font), 3, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.WHITE), 3, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        nameText.setText(string);

        // The selected image starts fully transparent.
        selectedImage.setAlpha(0.0f);

        // Reset when the view is first built, so a new view starts idle with no bet.
        spinning = false;
        bet = 0;
    }

    @Override
    public final void hide()
    {
        super.hide();

        // The listener fields are nulled before cancel so the cancelled animation has no callbacks
        // to reach through them, and the field is cleared so a later hide skips this block.
        if (tickSubscription != null)
        {
            tickSubscription.updateListener = null;
            tickSubscription.endListener = null;
            tickSubscription.cancel();
            tickSubscription = null;
        }
    }

    public final void setSpinning(boolean isSpinning)
    {
        spinning = isSpinning;

        // While spinning, the input is disabled and unfocusable and the keyboard is closed, so the
        // bet cannot be edited mid-spin; the else branch restores editing.
        if (isSpinning)
        {
            winLayout.setVisibility(View.INVISIBLE);

            input.setEnabled(false);
            input.setFocusable(false);
            input.setFocusableInTouchMode(false);

            NvEventQueueActivity.getInstance().getKeyboardManager().closeKeyboard();
        }
        else
        {
            input.setEnabled(true);
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
        }

        try
        {
            // Empty, non-numeric or out-of-int text throws and resets the bet to 0; negative
            // values become 0.
            bet = Integer.parseInt(input.getText().toString());

            if (bet < 0)
            {
                bet = 0;
            }
        }
        catch (NumberFormatException e)
        {
            bet = 0;
        }

        winLayout.setVisibility(View.INVISIBLE);

        if (bet < 0)
        {
            betLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            betLayout.setVisibility(View.VISIBLE);

            betText.setText(Util.convertToReadableValue(bet));
        }

        btnStartBg.clearAnimation();

        // Start is armed only for a bet from 1000 to 10000000 while not spinning: the input "500",
        // or any bet during a spin, removes the listener, while "5000" when idle attaches a start
        // listener.
        if (bet >= 1000 && bet <= 10000000 && !spinning)
        {
            d_2.z(btnStartBg, 1.0F, 150L);

            btnStart.setOnClickListener(new JackpotActionClickListener(this, 0));
        }
        else
        {
            d_2.z(btnStartBg, 0.3F, 150L);

            btnStart.setOnClickListener(null);
        }

        selectedImage.clearAnimation();
        d_2.z(selectedImage, 0.0F, 300L);
    }
}
