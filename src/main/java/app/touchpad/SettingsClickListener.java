/*
 * Dispatches clicks in TouchpadSettingsPanel by a fixed action code. Code 0 toggles an add
 * sub-panel and code 1 sends the typed label as a number in a TOUCHPAD RPC. Codes 2 and 3 set the
 * display theme, code 6 shows a notification, and the remaining codes select a frame. Every case
 * reads the owner's fields at click time.
 */
package app.touchpad;

import android.view.View;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import audio.ResourceUtils;
import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final TouchpadSettingsPanel owner;

    public SettingsClickListener(TouchpadSettingsPanel fragment, int option) {
        this.action = option;
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        TouchpadSettingsPanel fragment;
        NvEventQueueActivity activity;
        switch (this.action) {
            case 0: {
                fragment = this.owner;
                // Both branches fade blackAddSub in from zero. When built is already true it is
                // hidden again at once, so only the other branch leaves it visible and switches
                // the button to the back text.
                if (!fragment.built) {
                    fragment.blackAddSub.setAlpha(0.0f);
                    fragment.blackAddSub.setVisibility(View.VISIBLE);
                    fragment.blackAddSub.animate().alpha(1.0f).setDuration(300);
                    ResourceUtils.setTextFromResource(fragment.activity, R.string.fragment_touchpad_settings_back, fragment.blackAddButton);
                    fragment.blackAddButton.setTextColor(-1421763);
                    fragment.blackAddSub.setVisibility(View.VISIBLE);
                } else {
                    fragment.blackAddSub.setAlpha(0.0f);
                    fragment.blackAddSub.setVisibility(View.VISIBLE);
                    fragment.blackAddSub.animate().alpha(1.0f).setDuration(300);
                    ResourceUtils.setTextFromResource(fragment.activity, R.string.fragment_touchpad_settings_add, fragment.blackAddButton);
                    fragment.blackAddButton.setTextColor(-13338378);
                    fragment.blackAddSub.setVisibility(View.GONE);
                }
                // built flips on each click, so the two branches alternate.
                fragment.built = !fragment.built;
                break;
            }
            case 1: {
                String text = this.owner.label;
                // The isEmpty check already covers the equals("") test; a null label sends
                // nothing.
                if (text != null && !text.isEmpty() && !this.owner.label.equals("")) {
                    try (BitStream bs = new BitStream()) {
                        bs.writeByte((byte) 17);
                        // A non-numeric label such as "12a" makes parseInt throw before the send.
                        // The catch swallows it, so no RPC goes out, and the stream is still
                        // closed.
                        bs.writeInt(Integer.parseInt(this.owner.label));
                        this.owner.activity.getRakClient().SendRPC(RpcId.TOUCHPAD, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                    } catch (NumberFormatException nfe) {
                    }
                }
                break;
            }
            case 2: {
                this.owner.setDisplayTheme(0);
                break;
            }
            case 3: {
                this.owner.setDisplayTheme(1);
                break;
            }
            case 4: {
                this.owner.selectFrame(0);
                break;
            }
            case 5: {
                this.owner.selectFrame(1);
                break;
            }
            case 6: {
                // The notice goes through the application-wide activity instance rather than the
                // panel's own activity.
                activity = NvEventQueueActivity.getInstance();
                String closedMsg = owner.activity.getResources().getString(R.string.fragment_touchpad_settings_closed);
                activity.getNotyManager().ShowNoty(0, 2, closedMsg, "", "", 3500);
                break;
            }
            case 7: {
                this.owner.selectFrame(3);
                break;
            }
            case 8: {
                this.owner.selectFrame(4);
                break;
            }
            // The default covers every code above 8 and selects frame 5.
            default: {
                this.owner.selectFrame(5);
                break;
            }
        }
    }
}
