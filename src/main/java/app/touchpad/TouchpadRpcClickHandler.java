/*
 * Handles clicks in the SMS fragment, with the case index fixed per button. The sending cases
 * build a BitStream whose first byte is a sub-id (6, 9, 10 or 11), followed by ints and strings.
 * They send it as a TOUCHPAD RPC at high priority with reliable delivery, and try-with-resources
 * closes the stream. The other cases switch tabs or reset the new-message form locally.
 */
package app.touchpad;

import android.view.View;

import audio.ResourceUtils;
import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class TouchpadRpcClickHandler implements View.OnClickListener {
    public final TouchpadSmsFragment owner;
    public final int caseIndex;

    public TouchpadRpcClickHandler(TouchpadSmsFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        RpcId rpcId = RpcId.TOUCHPAD;
        PacketReliability reliability = PacketReliability.RELIABLE;
        PacketPriority priority = PacketPriority.HIGH_PRIORITY;
        int caseIndex = this.caseIndex;
        TouchpadSmsFragment owner = this.owner;

        switch (caseIndex) {
            case 0:
                try (BitStream stream = new BitStream()) {
                    stream.writeByte((byte) 6);
                    stream.writeInt(owner.tabIndex);
                    owner.activity.getRakClient().SendRPC(rpcId, stream, priority, reliability);
                }
                break;
            case 1:
                owner.recipients.clear();
                owner.matchAdapter.notifyDataSetChanged();
                try (BitStream stream = new BitStream()) {
                    // recipients is cleared before parsing, so even a number that fails to parse
                    // empties the match list. An empty or non-numeric recipientNumber skips the
                    // send, but pendingText and the input are still cleared below.
                    int number = Integer.parseInt(owner.recipientNumber);
                    stream.writeByte((byte) 10);
                    stream.writeInt(number);
                    // The text is preceded by its length in chars, for example 2 for "Hi".
                    stream.writeInt(owner.pendingText.length());
                    stream.writeString(owner.pendingText.length(), owner.pendingText);
                    owner.activity.getRakClient().SendRPC(rpcId, stream, priority, reliability);
                } catch (NumberFormatException ignored) {
                }
                owner.pendingText = "";
                owner.newMessageInput.setText("");
                break;
            case 2:
                try (BitStream stream = new BitStream()) {
                    stream.writeByte((byte) 11);
                    stream.writeInt(owner.currentThread.id);
                    stream.writeInt(owner.draftText.length());
                    stream.writeString(owner.draftText.length(), owner.draftText);
                    owner.activity.getRakClient().SendRPC(rpcId, stream, priority, reliability);
                    // The draft is cleared only after SendRPC returns, because these lines sit
                    // inside the try block.
                    owner.draftText = "";
                    owner.smsInput.setText("");
                }
                break;
            case 3:
                // Sub-id 9 is not sent while the adapter is in tab 1, the tab that case 4 switches
                // to.
                if (owner.smsAdapter.tab != 1) {
                    try (BitStream stream = new BitStream()) {
                        stream.writeByte((byte) 9);
                        owner.activity.getRakClient().SendRPC(rpcId, stream, priority, reliability);
                    }
                }
                break;
            case 4:
                // Toggles between tab 0 and tab 1; any value other than 0 goes to 0. Tab 1 shows
                // the back label and hides the new-SMS button. The list is redrawn and tab 0 is
                // shown either way.
                if (owner.smsAdapter.tab == 0) {
                    ResourceUtils.setTextFromResource(owner.activity, R.string.fragment_touchpad_settings_back, owner.editSmsButton);
                    owner.newSmsButton.setVisibility(View.INVISIBLE);
                    owner.smsAdapter.tab = 1;
                } else {
                    ResourceUtils.setTextFromResource(owner.activity, R.string.fragment_touchpad_sms_change, owner.editSmsButton);
                    owner.newSmsButton.setVisibility(View.VISIBLE);
                    owner.smsAdapter.tab = 0;
                }

                owner.smsAdapter.notifyDataSetChanged();
                owner.showTab(0);
                break;
            case 5:
                owner.newContactFrame.setBackground(owner.activity.getDrawable(R.drawable.touchpad_sms_new_contact_bg));
                owner.newContactList.setVisibility(View.VISIBLE);
                owner.newNumberFrame.setVisibility(View.GONE);
                owner.newTextView.setVisibility(View.GONE);
                break;
            case 6:
                owner.newNumberInput.setText("");
                owner.recipientNumber = "";
                owner.updateActionButtons();
                break;
            default:
                owner.showTab(0);
        }
    }
}
