/*
 * Owns the tutorial overlay views that ShowcaseBuilder fills in, and tracks whether a hint is on
 * screen. The constructor registers a handler for the SHOWCASE remote procedure call. createView
 * inflates the layout once into the front UI layout, with the container hidden. hideShowcase fades
 * the container out and forgets the current hint, skipStep advances the stored tutorial stage, and
 * createHighlightDrawable paints the dimmed overlay with its hole.
 */
package app.showcase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.k2_2;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.donate.AnimationRunnable;

import app.views.BaseInterface;

import lorvidor.PacketHandler;

import app.buylog.BuyLogClickListener;

import com.melmemex.core.managers.ButtonAnimator;

import rpc.RpcId;

public final class ShowcaseManager extends BaseInterface {

    /**
     * Public so ShowcaseBuilder can read and change them directly; all are null until createView
     * runs.
     */
    public FrameLayout container;
    public ImageView highlight;
    public LinearLayout layout;
    public ImageView arrowLeft;
    public ImageView arrowRight;
    public ImageView arrowTop;
    public ImageView arrowBottom;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView imageView;
    public TextView continueButton;

    /**
     * Set by ShowcaseBuilder.show and cleared by hideShowcase, which also resets showing.
     */
    public ShowcaseParams currentParams;
    public Rect currentTarget;
    public boolean showing;

    public ShowcaseManager(NvEventQueueActivity activity) {
        super(activity);

        activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.SHOWCASE, new PacketHandler(this, 18));
    }

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void createView() {
        // Stops repeated calls from adding a second copy of the layout to the front UI layout.
        if (this.hasView())
            return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = (ViewGroup) inflater.inflate(R.layout.showcase, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        container = view.findViewById(R.id.container);
        highlight = view.findViewById(R.id.highlight);
        layout = view.findViewById(R.id.layout);
        arrowLeft = view.findViewById(R.id.arrow_left);
        arrowRight = view.findViewById(R.id.arrow_right);
        arrowTop = view.findViewById(R.id.arrow_top);
        arrowBottom = view.findViewById(R.id.arrow_bottom);
        titleText = view.findViewById(R.id.text_0);
        descriptionText = view.findViewById(R.id.text_1);
        imageView = view.findViewById(R.id.image);
        continueButton = view.findViewById(R.id.btn_continue);
        continueButton.setOnTouchListener(new ButtonAnimator(activity, continueButton));
        continueButton.setOnClickListener(new BuyLogClickListener(this, 20));

        // Touch anywhere
        view.setOnTouchListener(new k2_2(this, 2));

        // The container starts hidden; only ShowcaseBuilder.show reveals it.
        container.setVisibility(View.GONE);
        showing = false;
    }

    @Override
    public final ViewPropertyAnimator fadeOutAnimator() {
        return view.animate().alpha(0).setDuration(150);
    }

    @Override
    public final ViewPropertyAnimator fadeInAnimator() {
        view.setVisibility(View.VISIBLE);
        // Zero duration makes the root view appear at once, while fading out takes 150 ms.
        return view.animate().alpha(1).setDuration(0);
    }

    public final void hideShowcase() {
        // A call while nothing is showing does nothing.
        if(!showing)
            return;

        currentParams = null;
        currentTarget = null;
        container.clearAnimation();
        // The container is made visible first so the fade to zero runs on a visible view, with the
        // end action firing after 150 ms. The current params and target are dropped immediately,
        // not when the fade ends.
        container.setVisibility(View.VISIBLE);
        container.animate().alpha(0).setDuration(150).withEndAction(new AnimationRunnable(this, 22));
        showing = false;
    }

    /**
     * Moves the tutorial on past a step whose hint can't be shown (or is done with): the next
     * stage, which the stage listener hands to the server.
     */
    public final void skipStep() {
        // Reads the current stage and writes it back plus one, so 3 becomes 4.
        activity.getClientVars().setInt(activity.getClientVars().getInt("showcase_stage") + 1, "showcase_stage");
    }

    public final BitmapDrawable createHighlightDrawable(RectF rectF, float radius) {
        // The bitmap takes the front UI layout's current size, so that layout must already be laid
        // out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(
                NvEventQueueActivity.getInstance().getFrontUILayout().getWidth(),
                NvEventQueueActivity.getInstance().getFrontUILayout().getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Alpha 179 of 255 gives a black veil about 70% opaque.
        paint.setAlpha(179);
        canvas.drawRect(0, 0,
                NvEventQueueActivity.getInstance().getFrontUILayout().getWidth(),
                NvEventQueueActivity.getInstance().getFrontUILayout().getHeight(),
                paint
        );

        // CLEAR makes the pixels it paints transparent, so the round rect punches a see-through
        // hole in the veil over the target.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

}
