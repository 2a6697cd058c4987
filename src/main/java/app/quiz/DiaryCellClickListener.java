/*
 * Sends an EVENT_SCHOOL_DIARY request with sub-code 3 for one diary cell, identified by its
 * absolute position across pages and its day value.
 */
package app.quiz;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import rpc.RpcId;

public final class DiaryCellClickListener implements View.OnClickListener {

    public final SchoolDiaryOverlay owner;
    public final int index;
    public final int day;
    public DiaryCellClickListener(SchoolDiaryOverlay owner, int index, int day) {
        this.owner = owner;
        this.index = index;
        this.day = day;
    }

    @Override
    public final void onClick(View view) {
        // Each page of the diary holds 7 cells.
        int dayIndex = owner.monthIndex * 7 + index;
        RpcId rpcId = RpcId.EVENT_SCHOOL_DIARY;
        try (BitStream bs = new BitStream()) {
            // Payload is byte 3, then dayIndex, then day. For example, monthIndex 2 and index 3
            // give dayIndex 2*7+3 = 17.
            bs.writeByte((byte) 3);
            bs.writeInt(dayIndex);
            bs.writeInt(day);
            owner.activity.getRakClient().SendRPC(rpcId, bs);
        }
    }
}
