package app.hud;

import com.nornerel.core.raknet.BitStream;
import com.jalnozo.devtech.NvEventQueueActivity;

import clientvars.ValueListener;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import app.showcase.ShowcaseHelper;

/**
 * Reacts to client var changes. Every type expects an Integer value, and the type picks the action
 * in handleValue.
 */
public final class HudRpcListener implements ValueListener {
    public final int type;

    public HudRpcListener(int type) {
        this.type = type;
    }

    /**
     * All branches do the same thing. A value that is not an Integer throws a ClassCastException
     * here.
     */
    @Override // clientvars.ValueListener
    public final void onValueChanged(Object obj, String str) {
        switch (this.type) {
            case 0:
                handleValue(str, (Integer) obj);
                return;
            case 1:
                handleValue(str, (Integer) obj);
                return;
            case 2:
                handleValue(str, (Integer) obj);
                return;
            case 3:
                handleValue(str, (Integer) obj);
                return;
            default:
                handleValue(str, (Integer) obj);
                return;
        }
    }

    /**
     * num must not be null, because it is unboxed in every branch.
     */
    public final void handleValue(String str, final Integer num) {
        PacketReliability packetReliability = PacketReliability.RELIABLE;
        RpcId rpcId = RpcId.HUD;
        PacketPriority packetPriority = PacketPriority.HIGH_PRIORITY;
        int type = this.type;
        switch (type) {
            case 0:
                // Any positive value shows the back layer fully. Zero and negatives make it fully
                // transparent.
                NvEventQueueActivity.getInstance().getBackUILayout().setAlpha(num.intValue() > 0 ? 1.0f : 0.0f);
                return;
            case 1:
                // Only positive values trigger a keyboard state report.
                if (num.intValue() <= 0) {
                    return;
                }
                try (BitStream bitStream = new BitStream()) {
                    bitStream.writeByte((byte) 2);
                    int keyboardState = 1;
                    // Expanded is checked first, so it takes priority: 2 expanded, 1 shown, 0
                    // hidden.
                    if (NvEventQueueActivity.getInstance().getKeyboardManager().isExpanded()) {
                        keyboardState = 2;
                    } else if (!NvEventQueueActivity.getInstance().getKeyboardManager().isActive()) {
                        keyboardState = 0;
                    }
                    bitStream.writeInt(keyboardState);
                    NvEventQueueActivity.getInstance().getRakClient().SendRPC(rpcId, bitStream, packetPriority, packetReliability);
                }
                return;
            case 2:
                // Nothing is sent until client_net_inited is positive. Changes made before that
                // are not sent later.
                if (NvEventQueueActivity.getInstance().getClientVars().getInt("client_net_inited") <= 0) {
                    return;
                }
                try (BitStream bitStream = new BitStream()) {
                    // This is the same subcommand byte 2 that type 1 sends, followed by the raw
                    // value.
                    bitStream.writeByte((byte) 2);
                    bitStream.writeInt(num);
                    NvEventQueueActivity.getInstance().getRakClient().SendRPC(rpcId, bitStream, packetPriority, packetReliability);
                }
                return;
            case 3:
                if (NvEventQueueActivity.getInstance().getClientVars().getInt("client_net_inited") <= 0) {
                    return;
                }
                try (BitStream bitStream = new BitStream()) {
                    bitStream.writeByte((byte) 3);
                    bitStream.writeInt(num);
                    NvEventQueueActivity.getInstance().getRakClient().SendRPC(rpcId, bitStream, packetPriority, packetReliability);
                }
                return;
            default:
                // Stage 0 cancels pending showcase tasks, then hides the showcase.
                if (num.intValue() == 0) {
                    ShowcaseHelper.mainHandler.removeCallbacksAndMessages(null);
                    NvEventQueueActivity.getInstance().getShowcaseManager().hide();
                    return;
                } else if (num.intValue() % 2 == 1) {
                    ShowcaseHelper.showStage(num);
                    NvEventQueueActivity.getInstance().getDonateManager().onExitMenu();
                    NvEventQueueActivity.getInstance().getDialogManager().OnDialogResponse(0, 228, 0, null);
                    NvEventQueueActivity.getInstance().getKeyboardManager().hide();
                    NvEventQueueActivity.getInstance().getSettingsDialogManager().Hide();
                    NvEventQueueActivity.getInstance().getUserMenuManager().OnResponse(-1);
                    // Stages 23 and 25 keep the inventory open, and stages 7, 21, 33 and 43 keep
                    // the radial menu open.
                    if (num.intValue() != 23 && num.intValue() != 25) {
                        NvEventQueueActivity.getInstance().getInventoryManager().show();
                    }
                    if (num.intValue() != 7 && num.intValue() != 21 && num.intValue() != 33 && num.intValue() != 43) {
                        NvEventQueueActivity.getInstance().getRadialHudManager().show();
                        return;
                    }
                    return;
                } else {
                    ShowcaseHelper.mainHandler.removeCallbacksAndMessages(null);
                    NvEventQueueActivity.getInstance().getShowcaseManager().show();
                    try (BitStream bitStream = new BitStream()) {
                        bitStream.writeByte((byte) 0);
                        bitStream.writeInt(num);
                        // Showcase updates go on their own channel with ordered reliability, so
                        // the server receives stages in the order they were sent.
                        NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.SHOWCASE, bitStream, packetPriority, PacketReliability.RELIABLE_ORDERED);
                    }
                    return;
                }
        }
    }
}
