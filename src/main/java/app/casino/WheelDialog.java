/*
 * Builds the casino wheel screen and sets up its spin button from the state and timeString fields.
 * createView inflates the layout once, loads the wheel images by name, wires the spin, close and
 * close-text listeners, and then applies timeString and state. Because of the early return, values
 * changed later are not applied again through this method. hide tears down any spin animator.
 */
package app.casino;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.d_2;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import io.sentry.util.a_2;

import rpc.RpcId;

import lorvidor.PacketHandler;

import app.views.BaseInterface;

import audio.ResourceUtils;

public final class WheelDialog extends BaseInterface
{
    /**
     * The spin button mode is read in createView: 0 disables the button, 1 enables it, and 2
     * enables it with the buy text and purple tint; other values leave the button as it was wired.
     */
    public int state;
    public int spinTarget;
    public int spinCount;
    public int spinOffset;
    public String timeString;
    public FrameLayout btn;
    public TextView timeText;
    public TextView btnText;
    public TextView prizeText;
    public TextView closeText;
    public LinearLayout prizeFrame;
    public FrameLayout btnClose;
    public FrameLayout prizeBlackFrame;
    public ImageView spinImage;
    public ImageView prizeImage;
    public ObjectAnimator spinAnimator;
    public int prizeIndex;
    public int spinStep;

    public WheelDialog(NvEventQueueActivity activity)
    {
        super(activity);

        // The handler for CASINO_WHEEL is registered at construction, before any view exists.
        NvEventQueueActivity.getInstance()
                        .getRakClient()
                        .RegisterAsCustomRemoteProcedureCall(RpcId.CASINO_WHEEL, new PacketHandler(this, 3));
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
        if (hasView())
        {
            return;
        }

        view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.casino_wheel, null);

        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);

        ImageView bgView = view.findViewById(R.id.casino_wheel_bg);

        a_2.a(bgView, "casino_wheel_bg", activity);

        ImageView arrowView = view.findViewById(R.id.casino_wheel_arrow);

        a_2.c(arrowView, "casino_wheel_arrow", activity);

        ImageView spinView = view.findViewById(R.id.casino_wheel_spin);

        a_2.c(spinView, "casino_wheel_circle", activity);

        ImageView logoView = view.findViewById(R.id.casino_wheel_logo);

        a_2.c(logoView, "casino_wheel_logo", activity);

        btnClose = view.findViewById(R.id.casino_wheel_btn_close);
        btn = view.findViewById(R.id.casino_wheel_btn);
        spinImage = view.findViewById(R.id.casino_wheel_spin);
        prizeFrame = view.findViewById(R.id.casino_wheel_prize_frame);
        prizeBlackFrame = view.findViewById(R.id.casino_wheel_prize_frame_black);
        prizeImage = view.findViewById(R.id.casino_wheel_prize_image);
        timeText = view.findViewById(R.id.casino_wheel_text_time);
        btnText = view.findViewById(R.id.casino_wheel_text_btn);
        prizeText = view.findViewById(R.id.casino_wheel_prize_frame_text);
        closeText = view.findViewById(R.id.casino_wheel_prize_close);

        d_2.x(activity, btn);

        btn.setOnClickListener(new WheelClickListener(this, 0));

        d_2.x(activity, btnClose);

        btnClose.setOnClickListener(new WheelClickListener(this, 1));

        ResourceUtils.attachTextTouch(activity, closeText);

        closeText.setOnClickListener(new WheelClickListener(this, 2));

        // timeString is copied into the text when the view is built, and null leaves the text
        // empty.
        timeText.setText(timeString);

        // This runs after the click listener was set, so state 0 removes the listener again and
        // the button stays inactive.
        switch (state)
        {
            case 0:
            {
                btn.setOnTouchListener(null);
                btn.setOnClickListener(null);
                btn.setAlpha(0.4F);

                break;
            }
            case 1:
            {
                btn.setAlpha(1.0F);

                break;
            }
            case 2:
            {
                // Only state 2 changes the tint and button text; states 0 and 1 keep the ones from
                // the layout.
                btn.setBackgroundTintList(activity.getResources().getColorStateList(R.color.nbp_purple_blur));

                ResourceUtils.setTextFromResource(activity, R.string.wheel_buy_plus, btnText);

                btn.setAlpha(1.0F);

                break;
            }
        }
    }

    @Override
    public final void hide()
    {
        super.hide();

        if (spinAnimator != null)
        {
            // Listeners are removed before cancel because ObjectAnimator.cancel notifies cancel
            // and end listeners, and clearing the field lets a second hide skip this block.
            spinAnimator.removeAllListeners();
            spinAnimator.removeAllUpdateListeners();
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }
}
