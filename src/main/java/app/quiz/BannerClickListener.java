/*
 * Handles clicks on the school lesson banner, choosing the action from the mode fixed at
 * construction. Mode 0 and the default case both send an EVENT_SCHOOL_LESSON_BANNER RPC holding a
 * leading byte (1 for mode 0, 0 otherwise) and then the owner's current checkerOn flag. Mode 1
 * sends nothing: it only flips checkerOn and swaps the checker button's image, so the new value
 * goes out on the next send.
 */
package app.quiz;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import rpc.RpcId;

public final class BannerClickListener implements View.OnClickListener {

    // 0: draw route, 1: toggle checker, otherwise: close
    public final int mode;
    public final SchoolBannerScreen owner;

    public BannerClickListener(SchoolBannerScreen owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        RpcId rpcId;
        switch(this.mode) {
            case 0:
                rpcId = RpcId.EVENT_SCHOOL_LESSON_BANNER;
                // try-with-resources closes the BitStream once SendRPC returns.
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte) 1);
                    bs.writeBoolean(this.owner.checkerOn);
                    this.owner.activity.getRakClient().SendRPC(rpcId, bs);
                }
                return;
            case 1:
                boolean checked;
                checked = owner.checkerOn;
                // Each tap flips the flag and sets the image that matches its new value.
                if (!checked) {

                    io.sentry.util.a_2.a(this.owner.checkerButton, "ic_check_accept", this.owner.activity);
                    this.owner.checkerOn = true;
                } else {
                    io.sentry.util.a_2.a(this.owner.checkerButton, "ic_check_empty", this.owner.activity);
                    this.owner.checkerOn = false;
                }

                return;
            default:
                rpcId = RpcId.EVENT_SCHOOL_LESSON_BANNER;
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte) 0);
                    bs.writeBoolean(this.owner.checkerOn);
                    this.owner.activity.getRakClient().SendRPC(rpcId, bs);
                }
        }

    }
}
