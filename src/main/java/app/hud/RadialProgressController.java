/*
 * Drives a RadialProgressOverlay from an animation: each update moves its circular bar, and
 * completion reports the overlay's radial coordinates to the server. Cancellation is ignored, so
 * only an animation that runs to the end sends anything.
 */
package app.hud;

import android.view.View;

import com.nornerel.core.raknet.BitStream;

import anim.AnimationListener;
import anim.AnimationValue;
import anim.EventListener;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class RadialProgressController implements AnimationListener, EventListener {
    public final RadialProgressOverlay overlay;

    public RadialProgressController(RadialProgressOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onFinish() {
        RadialProgressOverlay overlay1 = overlay;
        // The payload is a byte 2 followed by radialX and radialY, sent reliably at high priority;
        // try-with-resources closes the stream after sending.
        try (BitStream bs = new BitStream()) {
            bs.writeByte((byte) 2);
            bs.writeInt(overlay1.radialX);
            bs.writeInt(overlay1.radialY);
            overlay1.activity.getRakClient().SendRPC(
                    RpcId.RADIAL,
                    bs,
                    PacketPriority.HIGH_PRIORITY,
                    PacketReliability.RELIABLE
            );
        }
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onUpdate(AnimationValue animationValue) {
        RadialProgressOverlay overlay1 = overlay;
        // Updates arriving while the overlay has no view are dropped.
        if (!overlay1.hasView()) {
            return;
        }
        final float progress = Float.valueOf(animationValue.getValue());
        // Fade the bar in the first time progress arrives.
        if (overlay1.progressBar.getVisibility() != View.VISIBLE) {
            overlay1.progressBar.clearAnimation();
            overlay1.progressBar.setVisibility(View.VISIBLE);
            overlay1.progressBar.setAlpha(0.0f);
            overlay1.progressBar.animate()
                    .alpha(1.0f)
                    .setDuration(150L)
                    .start();
        }
        // The bar takes whole numbers, so progress is truncated, e.g. 37.9 becomes 37.
        overlay1.progressBar.setValue((int) progress);
    }
}
