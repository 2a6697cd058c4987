/*
 * Handles three kinds of clicks, chosen by mode. Mode 0 sends a promo string over RakNet, mode 1
 * opens a link, and both then call show on the owning NotifyDialog. Any other mode treats the
 * click as a tap on a DialogAdapter row. The owner and payload must have the types the mode
 * expects, since each branch casts them without checking.
 */
package dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nornerel.core.raknet.BitStream;
import com.nornerel.core.ui.dialog.DialogManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class DialogClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object payload;

    public DialogClickHandler(int mode, Object owner, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Object owner = this.owner;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                try (BitStream bs = new BitStream()) {
                    // The message is a zero byte, then the string length written as one byte, then
                    // the string itself.
                    bs.writeByte((byte) 0);
                    bs.writeByte((byte) ((String) payload).length());
                    bs.writeString(((String) payload).length(), (String) payload);
                    NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.DIALOG_NOTIFY, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                ((NotifyDialog) owner).show();
                return;
            case 1:
                try {
                    ((NotifyDialog) owner).activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) payload)));
                } catch (Exception unused) {
                    NvEventQueueActivity appContext = ((NotifyDialog) owner).activity;
                    Toast.makeText(appContext, appContext.getResources().getString(R.string.fragment_dialognotify_browser_error), 0).show();
                }
                ((NotifyDialog) owner).show();
                return;
            default:
                DialogItemHolder holder = (DialogItemHolder) payload;
                // A holder with adapter position -1 is not bound to a row, so the click is
                // ignored.
                if (holder.getAdapterPosition() == -1) {
                    return;
                }
                int position = holder.getAdapterPosition();
                DialogAdapter dialogAdapter = (DialogAdapter) owner;
                // Tapping the already selected row confirms it. With a primaryManager set, it
                // plays the select animation and responds with code 1 using the stored index and
                // text; without one, nothing happens.
                if (position == dialogAdapter.selectedIndex) {
                    if (dialogAdapter.primaryManager != null) {
                        view.startAnimation(dialogAdapter.selectAnimation);
                        DialogManager dialogManager = dialogAdapter.primaryManager.manager;
                        dialogManager.respond(1, dialogManager.selectedIndex, dialogManager.inputText);
                        return;
                    }
                    return;
                }
                // Otherwise the selection moves. The old highlight animates out and hides, the new
                // row's highlight animates in, and its index and first-field text go into
                // secondaryManager's DialogManager, which must not be null.
                View previousView = dialogAdapter.selectedView;
                if (previousView != null) {
                    previousView.startAnimation(dialogAdapter.hideAnimation);
                    dialogAdapter.selectedView.setVisibility(View.GONE);
                }
                dialogAdapter.selectedIndex = holder.getAdapterPosition();
                dialogAdapter.selectedView = holder.background;
                holder.background.startAnimation(dialogAdapter.showAnimation);
                holder.background.setVisibility(View.VISIBLE);
                String string = holder.fieldViews[0].getText().toString();
                DialogButtonListener listener = dialogAdapter.secondaryManager;
                int newPosition = holder.getAdapterPosition();
                DialogManager selectionManager = listener.manager;
                if (newPosition != -1) {
                    selectionManager.selectedIndex = newPosition;
                    selectionManager.inputText = string;
                }
                return;
        }
    }
}
