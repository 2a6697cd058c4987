/*
 * Full-screen strike dialog that talks to the server through the strike remote procedure call. The
 * constructor registers a PacketHandler for incoming calls. createView inflates the layout once,
 * fills the window, loads the background image and wires btn2 and premBtn to StrikeClickListener,
 * which sends action codes 2 and 3 through sendStrike. The view starts hidden and onShown shows
 * it. hide first drops anything queued on mainHandler, then runs the base hide.
 */
package app.strike;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import audio.ResourceUtils;
import lorvidor.PacketHandler;
import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import app.views.BaseInterface;

public final class StrikeDialog extends BaseInterface {

    public TextView attackText;
    public TextView btn1Text;
    public TextView btn1;
    public LinearLayout btn2;
    public LinearLayout premBtn;

    public int attackCount;
    /**
     * Bound to the main looper. hide clears all of its pending callbacks and messages, so none of
     * them fire after the dialog closes.
     */
    public final Handler mainHandler;

    public StrikeDialog(NvEventQueueActivity activity) {
        super(activity);
        mainHandler = new Handler(Looper.getMainLooper());
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.STRIKE, new PacketHandler(this, 20));
    }

    /**
     * The payload is a single int action code. The stream is closed once the send returns.
     */
    public static void sendStrike(StrikeDialog dialog, int action) {
        try (BitStream stream = new BitStream()) {
            stream.writeInt(action);

            dialog.activity.getRakClient().SendRPC(RpcId.STRIKE, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
        }
    }

    @Override
    public final void createView() {
        // Built only once. A second call keeps the existing view and listeners.
        if (hasView()) {
            return;
        }
        view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater")).inflate(R.layout.strike, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // -1 is MATCH_PARENT, so the dialog covers the whole front layout.
        layoutParams.width = -1;
        layoutParams.height = -1;
        view.setLayoutParams(layoutParams);
        ImageView background = (ImageView) view.findViewById(R.id.strike_bg);
        io.sentry.util.a_2.a(background, "strike_bg_2", activity);
        attackText = (TextView) view.findViewById(R.id.strike_attack_text);
        btn1Text = (TextView) view.findViewById(R.id.strike_btn1_text);
        btn1 = (TextView) view.findViewById(R.id.strike_btn1);
        btn2 = (LinearLayout) view.findViewById(R.id.strike_btn2);
        ResourceUtils.attachLayoutTouch(activity, btn2);
        btn2.setOnClickListener(new StrikeClickListener(this, 0));
        premBtn = (LinearLayout) view.findViewById(R.id.strike_prem_btn);
        ResourceUtils.attachLayoutTouch(activity, premBtn);
        premBtn.setOnClickListener(new StrikeClickListener(this, 1));
        // Stays hidden until onShown calls show.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void hide() {
        // A null token removes every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null);
        super.hide();
    }
}
