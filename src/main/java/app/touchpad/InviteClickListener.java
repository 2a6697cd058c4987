/*
 * Handles the two buttons of a FriendAddPanel. Mode 0 copies the panel's friendCode to the system
 * clipboard and shows a short toast; any other mode sends a one-byte TOUCHPAD RPC through the
 * activity's RakNet client.
 */
package app.touchpad;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;

import rpc.RpcId;

public final class InviteClickListener implements View.OnClickListener {
    public final int mode;
    public final FriendAddPanel owner;

    public InviteClickListener(FriendAddPanel fragment, int i) {
        this.mode = i;
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                Context context = this.owner.activity;
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // friendCode is read at click time, so whatever it holds then, even an empty code,
                // is copied as is.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied Text", this.owner.friendCode));
                Toast.makeText(context, context.getString(R.string.fragment_touchpad_quest_friend_add_ref_copied), Toast.LENGTH_SHORT).show();
                break;
            default:
                FriendAddPanel fragment = this.owner;
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte) 30);
                    // This send uses the two-argument SendRPC, unlike the other touchpad sends
                    // that pass a priority and reliability.
                    fragment.activity.getRakClient().SendRPC(RpcId.TOUCHPAD, bs);
                }
                break;
        }
    }
}
