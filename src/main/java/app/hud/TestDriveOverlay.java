/*
 * Test-drive overlay with a name, a timer and a stop button. Construction registers a
 * PacketHandler for the TEST_DRIVE RPC, so server packets can reach this overlay before its view
 * exists. The view is built once and placed near the top-left. hide drops every pending task on
 * handler2 before the base class hides the overlay.
 */
package app.hud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import rpc.RpcId;
import com.melmemex.core.managers.ButtonAnimator;
import app.buylog.BuyLogClickListener;
import app.views.BaseInterface;
import lorvidor.PacketHandler;

public final class TestDriveOverlay extends BaseInterface {
    public final Handler handler2 = new Handler(Looper.getMainLooper());
    public TextView stopView;
    public TextView timerView;
    public TextView nameView;
    public long startTime;

    public TestDriveOverlay(NvEventQueueActivity activity) {
        super(activity);
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.TEST_DRIVE, new PacketHandler(this, 14));
    }

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void createView() {
        if (hasView()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = (ViewGroup) inflater.inflate(R.layout.testdrive, null);
        // -2 is WRAP_CONTENT; the cast below assumes the back UI layout gives its children
        // FrameLayout.LayoutParams.
        NvEventQueueActivity.getInstance().getBackUILayout().addView(view, -2, -2);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen._150sdp);
        params.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen._10sdp);
        view.setLayoutParams(params);

        nameView = view.findViewById(R.id.name);
        timerView = view.findViewById(R.id.timer);
        stopView = view.findViewById(R.id.btn_end);
        stopView.setOnTouchListener(new ButtonAnimator(activity, stopView));
        // The stop button animates on touch through ButtonAnimator and handles the click through a
        // BuyLogClickListener bound to this overlay.
        stopView.setOnClickListener(new BuyLogClickListener(this, 16));
    }

    @Override
    public final void hide() {
        // A null token removes every queued callback and message, so nothing posted earlier runs
        // after the overlay is hidden.
        handler2.removeCallbacksAndMessages(null);
        super.hide();
    }
}
