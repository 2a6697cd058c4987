/*
 * Sends the CASINO_WHEEL RPC for the dialog's buttons: action 0 requests a spin, and every other
 * action sends a close.
 */
package app.casino;

import android.view.View;

import com.nornerel.core.raknet.BitStream;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class WheelClickListener implements View.OnClickListener
{
    private final int action;
    private final WheelDialog dialog;

    public WheelClickListener(WheelDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        // wheel button
        if (action == 0)
        {
            // After byte 1 is sent, the spin and close buttons lose their touch and click
            // listeners and drop to alpha 0.4, so further taps on either button send nothing.
            try (BitStream bs = new BitStream())
            {
                bs.writeByte((byte) 1);

                dialog.activity.getRakClient().SendRPC(RpcId.CASINO_WHEEL, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);

                dialog.btn.setOnTouchListener(null);
                dialog.btn.setOnClickListener(null);
                dialog.btn.setAlpha(0.4F);

                dialog.btnClose.setOnTouchListener(null);
                dialog.btnClose.setOnClickListener(null);
                dialog.btnClose.setAlpha(0.4F);
            }
        }
        // close buttons
        else
        {
            // Codes 1 and 2, from the close button and the close text, both send the single byte
            // 0.
            try (BitStream bs = new BitStream())
            {
                bs.writeByte((byte) 0);

                dialog.activity.getRakClient().SendRPC(RpcId.CASINO_WHEEL, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
            }
        }
    }
}
