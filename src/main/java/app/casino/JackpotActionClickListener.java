/*
 * Sends the CASINO_JACKPOT RPC for the dialog's start or close button, with the action code fixed
 * at construction.
 */
package app.casino;

import android.view.View;

import com.nornerel.core.raknet.BitStream;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class JackpotActionClickListener implements View.OnClickListener
{
    private final int action;
    private final JackpotDialog dialog;

    public JackpotActionClickListener(JackpotDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        // START
        if (action == 0)
        {
            // The start payload is byte 1 followed by the bet as an int; dialog.bet is read at
            // click time, and setSpinning attaches this start listener only when the bet is from
            // 1000 to 10000000.
            try (BitStream bs = new BitStream())
            {
                bs.writeByte((byte) 1);
                bs.writeInt(dialog.bet);

                dialog.activity.getRakClient().SendRPC(RpcId.CASINO_JACKPOT, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
            }
        }
        // CLOSED
        else
        {
            // The close payload is the single byte 0, and try-with-resources closes the stream
            // once SendRPC returns.
            try (BitStream bs = new BitStream())
            {
                bs.writeByte((byte) 0);

                dialog.activity.getRakClient().SendRPC(RpcId.CASINO_JACKPOT, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
            }
        }
    }
}
