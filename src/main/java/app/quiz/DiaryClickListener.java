/*
 * Handles the diary overlay's buttons. Modes 0 to 2 send an EVENT_SCHOOL_DIARY request whose
 * single byte equals the mode. Mode 3 and the default case move monthIndex back or forward by one
 * page and update the back/next buttons' alpha and enabled state. Both then call hideLayouts, but
 * only when the months list is not empty.
 */
package app.quiz;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import rpc.RpcId;

public final class DiaryClickListener implements View.OnClickListener {

    // 0-2: send a diary request, 3: previous page, otherwise: next page
    public final int mode;
    public final SchoolDiaryOverlay owner;

    public DiaryClickListener(SchoolDiaryOverlay owner, int mode) {
     
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        RpcId type;
        switch(this.mode) {
            case 0:
                type = RpcId.EVENT_SCHOOL_DIARY;
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte) 0);
                    this.owner.activity.getRakClient().SendRPC(type, bs);
                }
                return;
            case 1:
                // The layout's listener is removed before sending, so further taps send nothing
                // until a listener is set on it again.
                this.owner.avtoritetLayout.setOnClickListener(null);
                type = RpcId.EVENT_SCHOOL_DIARY;
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte) 1);
                    this.owner.activity.getRakClient().SendRPC(type, bs);
                }
                return;
            case 2:
                this.owner.starsStoreLayout.setOnClickListener(null);
                type = RpcId.EVENT_SCHOOL_DIARY;
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte) 2);
                    this.owner.activity.getRakClient().SendRPC(type, bs);
                }
                return;
            case 3:
                // monthIndex is decremented with no lower-bound check. Only the enabled state of
                // the buttons limits how far it goes.
                this.owner.monthIndex--;
                if (!this.owner.months.isEmpty()) {
                    // Leaving the last page makes "next" usable again. For example, with 3 months,
                    // going from 2 to 1 re-enables it.
                    if (this.owner.monthIndex != this.owner.months.size() - 1) {
                        SchoolDiaryOverlay.fadeTo(this.owner.goNextLayout, 1.0F);
                        this.owner.goNextLayout.setEnabled(true);
                    }

                    // Reaching page 0 or below dims the back button to half alpha and disables it.
                    if (this.owner.monthIndex <= 0) {
                        SchoolDiaryOverlay.fadeTo(this.owner.goBackLayout, 0.5F);
                        this.owner.goBackLayout.setEnabled(false);
                    }

                    this.owner.hideLayouts();
                    return;
                }

                return;
            default:
                // When months is empty, only the index changes: no button state is updated and
                // hideLayouts is not called.
                this.owner.monthIndex++;
                if (!this.owner.months.isEmpty()) {
                    if (this.owner.monthIndex == this.owner.months.size() - 1) {
                        // This fades the clicked view itself, so the default mode is expected on
                        // the "next" control. For example, with 3 months, going from 1 to 2
                        // disables it.
                        SchoolDiaryOverlay.fadeTo(view, 0.5F);
                        view.setEnabled(false);
                    }

                    // Any page other than 0 re-enables and fully shows the back button.
                    if (this.owner.monthIndex != 0) {
                        SchoolDiaryOverlay.fadeTo(this.owner.goBackLayout, 1.0F);
                        this.owner.goBackLayout.setEnabled(true);
                    }

                    this.owner.hideLayouts();
                    return;
                }

        }
    }
}
