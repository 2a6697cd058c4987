/*
 * Turns taps on HUD views into actions. Each listener instance serves one button, and the integer
 * type given at construction picks the branch that onClick runs. Most branches either send a HUD
 * RPC through the RakNet client or change client variables and HudManager state directly. An RPC
 * is built as a fresh BitStream that holds a leading byte and sometimes the static hudRpcArgument.
 * Several RPC branches run only while the client variable showcase_stage is 0, so those taps do
 * nothing during any other stage. Each BitStream is opened in try-with-resources, so it is closed
 * after SendRPC returns or throws.
 */
package app.hud;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import com.nornerel.core.ui.hud.HudManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.dispatch.TaskDispatcher;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class HudButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 14 have their own cases, and any other value
     * collapses the HUD.
     */
    public final int type;
    public final HudManager hud;

    public HudButtonClickListener(HudManager manager, int type) {
        this.type = type;
        this.hud = manager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final HudManager hudManager = this.hud;
        switch (this.type) {
            // Runs only when showcase_stage is 0. It sends byte 4 followed by the static
            // hudRpcArgument as an int, and any other stage ignores the tap.
            case 0: {
                int argument = HudManager.hudRpcArgument;
                if (hudManager.activity.getClientVars().getInt("showcase_stage") == 0) {
                    try (BitStream stream = new BitStream()) {
                        stream.writeByte((byte) 4);
                        stream.writeInt(HudManager.hudRpcArgument);
                        NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.HUD, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                    }
                    return;
                }
                return;
            }
            case 1:
                // Queues a TaskDispatcher carrying this listener and code 26 on the await manager,
                // then calls the button handler on HudManager.
                NvEventQueueActivity.getInstance().getAwaitManager().enqueue(new TaskDispatcher(this, 26));
                hudManager.onLorviDorButtonPressed();
                return;
            case 2:
                HudManager.onMenuButtonClick(hudManager);
                return;
            case 3: {
                int argument = HudManager.hudRpcArgument;
                // Shows a notification with the you_in_gz text, empty extra strings and 3000 as
                // the last argument. No RPC is sent.
                hudManager.activity.getNotyManager().ShowNoty(-1, 3, hudManager.activity.getResources().getString(R.string.you_in_gz), "", "", 3000);
                return;
            }
            // Types 4 and 5 both call the same action-button handler.
            case 4:
                HudManager.onActionButtonClick(hudManager);
                return;
            case 5:
                HudManager.onActionButtonClick(hudManager);
                return;
            // Uses the same showcase_stage gate as type 0, but sends only the leading byte 0 with
            // no int after it.
            case 6: {
                int argument = HudManager.hudRpcArgument;
                if (hudManager.activity.getClientVars().getInt("showcase_stage") == 0) {
                    try (BitStream stream = new BitStream()) {
                        stream.writeByte((byte) 0);
                        NvEventQueueActivity activity = hudManager.activity;
                        activity.getRakClient().SendRPC(RpcId.HUD, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                    }
                    return;
                }
                return;
            }
            // Sends byte 5 alone, under the same stage-0 gate.
            case 7: {
                int argument = HudManager.hudRpcArgument;
                if (hudManager.activity.getClientVars().getInt("showcase_stage") == 0) {
                    try (BitStream stream = new BitStream()) {
                        stream.writeByte((byte) 5);
                        NvEventQueueActivity activity = hudManager.activity;
                        activity.getRakClient().SendRPC(RpcId.HUD, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                    }
                    return;
                }
                return;
            }
            // Types 8 and 9 send bytes 6 and 7 with no payload and run regardless of
            // showcase_stage.
            case 8:
                try (BitStream stream = new BitStream()) {
                    stream.writeByte((byte) 6);
                    int argument = HudManager.hudRpcArgument;
                    NvEventQueueActivity activity = hudManager.activity;
                    activity.getRakClient().SendRPC(RpcId.HUD, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                return;
            case 9:
                try (BitStream stream = new BitStream()) {
                    stream.writeByte((byte) 7);
                    int argument = HudManager.hudRpcArgument;
                    NvEventQueueActivity activity = hudManager.activity;
                    activity.getRakClient().SendRPC(RpcId.HUD, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                return;
            case 10: {
                int argument = HudManager.hudRpcArgument;
                // Only stores the flag. HudVarListener handles the key hud_gift_hidden by calling
                // updateGifts.
                hudManager.activity.getClientVars().setInt(1, "hud_gift_hidden");
                return;
            }
            case 11:
                // Runs the local voice handler first, then sends a VOICE_BUTTON RPC with an empty
                // stream.
                HudManager.onVoiceButtonClick(hudManager);
                try (BitStream stream = new BitStream()) {
                    NvEventQueueActivity activity = hudManager.activity;
                    activity.getRakClient().SendRPC(RpcId.VOICE_BUTTON, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                return;
            case 12: {
                int argument = HudManager.hudRpcArgument;
                // the chat mode cycles through three states
                int nextMode = hudManager.activity.getChatManager().chatMode + 1;
                int mode = 0;
                // Modes 0 and 1 advance to 1 and 2. Mode 2 gives nextMode 3, which fails the
                // check, so mode wraps back to 0.
                if (nextMode < 3) {
                    mode = nextMode;
                }
                NvEventQueueActivity activity = hudManager.activity;
                activity.getChatManager().chatMode = mode;
                // Mode 0 shows the active icon, 1 the middle icon, and 2 the inactive icon.
                hudManager.chatButton.setImageResource(mode == 0 ? R.drawable.ic_hud_chat_active : mode == 1 ? R.drawable.ic_hud_chat_middle : R.drawable.ic_hud_chat_inactive);
                // A chat tap during showcase stage 9 moves the showcase on to stage 10. Any other
                // stage is left unchanged.
                if (activity.getClientVars().getInt("showcase_stage") == 9) {
                    activity.getClientVars().setInt(10, "showcase_stage");
                    return;
                }
                return;
            }
            case 13: {
                int argument = HudManager.hudRpcArgument;
                // Sets the open flag first and then refreshes the panel through updateQuestPanel.
                hudManager.activity.getClientVars().setInt(1, "client_quest_isOpen");
                hudManager.updateQuestPanel();
                NvEventQueueActivity activity = hudManager.activity;
                // Any nonzero alert value is set to 0. An alert that is already 0 is left as it
                // is.
                if (activity.getClientVars().getInt("client_quest_isAlert") != 0) {
                    activity.getClientVars().setInt(0, "client_quest_isAlert");
                    hudManager.updateQuestAlert();
                    return;
                }
                return;
            }
            case 14:
                // Sends byte 1 with no payload and no showcase_stage check.
                try (BitStream stream = new BitStream()) {
                    stream.writeByte((byte) 1);
                    int argument = HudManager.hudRpcArgument;
                    NvEventQueueActivity activity = hudManager.activity;
                    activity.getRakClient().SendRPC(RpcId.HUD, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                return;
            default:
                // Any type outside 0 to 14 collapses the HUD by calling setExpanded(false).
                hudManager.setExpanded(false);
                return;
        }
    }
}
