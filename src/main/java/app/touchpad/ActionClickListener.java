/*
 * Routes clicks on a DepositPanel's controls by a fixed action code. Codes 0 to 6 change the panel
 * state, press the confirm button or show one of three deposit info views. Code 2 and every code
 * above 6 also send a TOUCHPAD RPC through the activity's RakNet client. The listener keeps no
 * state beyond its code and owner, so each click reads the owner's current fields.
 */
package app.touchpad;

import android.view.View;

import com.nornerel.core.raknet.BitStream;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final DepositPanel owner;

    public ActionClickListener(DepositPanel fragment, int i) {
        this.action = i;
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        int i;
        // Action 1 forwards to confirmYes, so the same handler runs as for a real tap on that
        // button.
        switch (this.action) {
            case 0: {
                this.owner.setPanelState(2);
                return;
            }
            case 1: {
                this.owner.confirmYes.performClick();
                return;
            }
            case 2: {
                this.owner.setPanelState(0);
                // The try-with-resources closes the BitStream after the send; this stream carries
                // only one leading byte.
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte) 32);
                    owner.activity.getRakClient().SendRPC(RpcId.TOUCHPAD, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                break;
            }
            case 3: {
                this.owner.setPanelState(0);
                break;
            }
            case 4: {
                this.owner.showDepositInfo(1);
                break;
            }
            case 5: {
                this.owner.showDepositInfo(2);
                break;
            }
            case 6: {
                this.owner.showDepositInfo(3);
                break;
            }
            // The default covers every code above 6. It writes a byte, the owner's selectedType
            // and then the parsed amount.
            default: {
                this.owner.setPanelState(0);
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte) 31);
                    bs.writeInt(owner.selectedType);
                    // A null, blank or non-numeric pendingInput makes parseInt throw, and that is
                    // mapped to 0, the same as a literal "0".
                    try {
                        i = Integer.parseInt(owner.pendingInput);
                    } catch (NumberFormatException nfe) {
                        i = 0;
                    }
                    // For 0 the stream is built but never sent, so input "abc" closes the panel
                    // without sending anything; negative amounts are still sent.
                    if (i != 0) {
                        bs.writeInt(i);
                        owner.activity.getRakClient().SendRPC(RpcId.TOUCHPAD, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                    }
                }
                break;
            }
        }
    }
}
