/*
 * Click handler for speedometer controls, with mode fixed at creation. Modes 0 to 2 pass mode plus
 * one to onSpeedometerClicked. Mode 3 may advance the showcase stage and then sends a SPEEDOMETER
 * RPC carrying byte 0; any higher mode sends the same RPC carrying byte 1. Both RPCs go reliably
 * at high priority.
 */
package app.hud;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import com.nornerel.core.ui.hud.SpeedometerManager;
import com.jalnozo.devtech.NvEventQueueActivity;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class SpeedometerClickListener implements View.OnClickListener {
    public final int mode;

    public final SpeedometerManager manager;

    public SpeedometerClickListener(SpeedometerManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        final PacketReliability reliability = PacketReliability.RELIABLE;
        final PacketPriority priority = PacketPriority.HIGH_PRIORITY;
        final RpcId rpc = RpcId.SPEEDOMETER;

        switch (mode) {
            case 0:
                manager.onSpeedometerClicked(1);
                break;
            case 1:
                manager.onSpeedometerClicked(2);
                break;
            case 2:
                manager.onSpeedometerClicked(3);
                break;
            case 3: {
                final SpeedometerManager manager1 = manager;

                final int stage = manager1.activity.getClientVars().getInt("showcase_stage");
                final NvEventQueueActivity activity = manager1.activity;
                // Only stage 41 moves to 42; any other stage is left as it is, and the RPC is sent
                // either way.
                if (stage == 41) {
                    activity.getClientVars().setInt(42, "showcase_stage");
                }

                // try-with-resources closes the BitStream once SendRPC returns, including when it
                // throws.
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte) 0);
                    activity.getRakClient().SendRPC(rpc, bs, priority, reliability);
                }
                break;
            }
            default:
                final SpeedometerManager manager2 = manager;

                try (BitStream bs2 = new BitStream()) {
                    bs2.writeByte((byte) 1);
                    manager2.activity.getRakClient().SendRPC(rpc, bs2, priority, reliability);
                }
                break;
        }
    }
}
